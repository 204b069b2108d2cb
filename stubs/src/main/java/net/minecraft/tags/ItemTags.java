// Stand-in for Minecraft's ItemTags: the item tags this mod tests (members filled by the item owners).
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final ResourceKey<Registry<Item>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("item"));

    public static final TagKey<Item> f_13166_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("stone_tool_materials"));
    public static final TagKey<Item> f_13165_ = TagKey.m_203882_(REGISTRY, new ResourceLocation("stone_crafting_materials"));

    private ItemTags() {
    }
}
