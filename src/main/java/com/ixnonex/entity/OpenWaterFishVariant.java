/*
 * Lists the fish variants with their scale, health, school size and fade flag. It also maps saved
 * ids back to variants and picks a random variant for natural spawns.
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * The kinds of Open Water Fish.
 */
public enum OpenWaterFishVariant {
    TUNA("tuna", 1.0F, 6.0, 10, false),
    MAHI_MAHI("mahi_mahi", 1.15F, 8.0, 4, true);

    /**
     * Cached once because values() builds a new array on every call.
     */
    private static final OpenWaterFishVariant[] BY_ID = values();

    private final String name;
    private final float scale;
    private final double health;
    private final int schoolSize;
    private final boolean fades;

    OpenWaterFishVariant(String name, float scale, double health, int schoolSize, boolean fades) {
        this.name = name;
        this.scale = scale;
        this.health = health;
        this.schoolSize = schoolSize;
        this.fades = fades;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        // Ids are ordinals, so reordering constants changes what saved ids mean.
        return this.ordinal();
    }

    public float getScale() {
        return this.scale;
    }

    public double getHealth() {
        return this.health;
    }

    public int getSchoolSize() {
        return this.schoolSize;
    }

    public boolean fades() {
        return this.fades;
    }

    public static OpenWaterFishVariant byId(int id) {
        // Out-of-range ids are clamped rather than rejected: -3 gives TUNA and 7 gives MAHI_MAHI.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static OpenWaterFishVariant random(RandomSource random) {
        // One roll in four (a 0 out of 0–3) gives mahi-mahi, the rest tuna.
        return random.m_188503_(4) == 0 ? MAHI_MAHI : TUNA;
    }
}
