/*
 * Lists five floating-leaf plants. Each pairs a name string with a sinkable flag and a map colour.
 * Only GIANT_LILY sets the flag, and all five share the same map colour.
 */
package com.ixnonex.block;

import net.minecraft.world.level.material.MapColor;

/**
 * The five floating-leaf plant variants; only the giant lily is sinkable.
 */
public enum LeafVariant {
    GIANT_LILY("giant_lily", true, MapColor.f_283784_),
    AMERICAN_LOTUS("american_lotus", false, MapColor.f_283784_),
    WATER_HAWTHORN("water_hawthorn", false, MapColor.f_283784_),
    FLOATING_HEART("floating_heart", false, MapColor.f_283784_),
    POND_LILY("pond_lily", false, MapColor.f_283784_);

    private final String name;
    private final boolean sinkable;
    private final MapColor mapColor;

    LeafVariant(String name, boolean sinkable, MapColor mapColor) {
        this.name = name;
        this.sinkable = sinkable;
        this.mapColor = mapColor;
    }

    public String getName() { return name; }
    public boolean isSinkable() { return sinkable; }
    public MapColor getMapColor() { return mapColor; }
}
