package com.ixnonex.block;

import net.minecraft.world.level.material.MapColor;

/**
 * The three meadow grass variants. {@code maxHeight} caps how tall a
 * {@link MeadowGrassBlock} stack grows; {@code emergent} variants may grow
 * up out of the water into air.
 */
public enum MeadowVariant {
    NEPTUNE_GRASS("neptune_grass", 2, false, MapColor.f_283784_),
    EELGRASS("eelgrass", 3, false, MapColor.f_283784_),
    COMMON_REED("common_reed", 5, true, MapColor.f_283915_);

    private final String name;
    private final int maxHeight;
    private final boolean emergent;
    private final MapColor mapColor;

    MeadowVariant(String name, int maxHeight, boolean emergent, MapColor mapColor) {
        this.name = name;
        this.maxHeight = maxHeight;
        this.emergent = emergent;
        this.mapColor = mapColor;
    }

    public String getName() {
        return name;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /** True for variants that may grow up out of the water into air. */
    public boolean isEmergent() {
        return emergent;
    }

    public MapColor getMapColor() {
        return mapColor;
    }
}
