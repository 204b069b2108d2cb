// Stand-in for Minecraft's BlockTags: the block tags this mod tests (members filled by the block owners and tag files).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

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

    /** Adds the blocks a tag file <ns>/tags/blocks/<path>.json lists to the tag <ns>:<path>, beside the built-in members. */
    public static void read(String rel, InputStream in) {
        // Minecraft's BlockTags has no reader like this; the game loads tag files itself and
        // honours "replace" and "#tag" entries, which this method ignores or treats as plain block
        // ids.
        String[] parts = rel.split("/tags/blocks/", 2);
        if (parts.length < 2 || parts[0].contains("/")) return;
        TagKey<Block> tag = TagKey.m_203882_(REGISTRY, new ResourceLocation(parts[0], parts[1].substring(0, parts[1].length() - ".json".length())));
        for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(value.getAsString()));
            if (block != null) tag.members.add(block);
        }
    }
}
