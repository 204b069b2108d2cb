// Stand-in for Minecraft's Enchantment: a named enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only an id, without Minecraft's rarity, category or slots.
 */
public class Enchantment {
    private final ResourceLocation id;

    protected Enchantment(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment{" + id + "}";
    }
}
