/*
 * Lists six seaweed variants, each pairing a name string with a map colour. MERMAIDS_FAN and
 * DEAD_MANS_FINGERS share the same colour, and the other four each use a different one.
 */
package com.ixnonex.block;

import net.minecraft.world.level.material.MapColor;

/**
 * The six bushy underwater seaweed variants, all sharing the
 * {@link SeaweedBlock} form.
 */
public enum SeaweedVariant {
    MERMAIDS_FAN("mermaids_fan", MapColor.f_283784_),
    SEA_CABBAGE("sea_cabbage", MapColor.f_283895_),
    RED_FAN_ALGA("red_fan_alga", MapColor.f_283913_),
    DEAD_MANS_FINGERS("dead_mans_fingers", MapColor.f_283784_),
    STAGHORN_KELP("staghorn_kelp", MapColor.f_283774_),
    IRISH_MOSS("irish_moss", MapColor.f_283889_);

    private final String name;
    private final MapColor mapColor;

    SeaweedVariant(String name, MapColor mapColor) {
        this.name = name;
        this.mapColor = mapColor;
    }

    public String getName() { return name; }
    public MapColor getMapColor() { return mapColor; }
}
