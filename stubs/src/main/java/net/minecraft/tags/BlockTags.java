// Stand-in for Minecraft's BlockTags: the block tags this mod tests (members filled by the block owners).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<Registry<Block>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));

    public static final TagKey<Block> f_13029_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("sand"));
    public static final TagKey<Block> f_144274_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("dirt"));
    public static final TagKey<Block> f_13051_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("coral_blocks"));
    public static final TagKey<Block> f_13064_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("coral_plants"));
    public static final TagKey<Block> f_13052_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("wall_corals"));
    public static final TagKey<Block> f_13035_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("leaves"));
    public static final TagKey<Block> f_13061_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("base_stone_overworld"));
    public static final TagKey<Block> f_144285_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("needs_iron_tool"));

    private BlockTags() {
    }
}
