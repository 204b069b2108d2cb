// Stand-in for Minecraft's Potion: a named brew.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public class Potion {
    private final ResourceLocation id;

    Potion(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() {
        return id;
    }
}
