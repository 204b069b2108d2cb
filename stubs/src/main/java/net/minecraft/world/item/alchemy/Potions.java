// Stand-in for Minecraft's Potions: the potions this mod names.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public final class Potions {
    public static final Potion f_43621_ = new Potion(new ResourceLocation("minecraft", "water_breathing"));
    public static final Potion f_43622_ = new Potion(new ResourceLocation("minecraft", "long_water_breathing"));

    private Potions() {
    }
}
