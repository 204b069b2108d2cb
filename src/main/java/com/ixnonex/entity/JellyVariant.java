/*
 * A fixed table of jelly kinds, looked up by ordinal id and picked by weighted rolls. Because the
 * id is the ordinal, synced and saved ids depend on declaration order, so adding or reordering
 * constants changes what old ids mean. random uses TOTAL_WEIGHT, summed once in the static block,
 * while randomShallow sums a fresh total that leaves DEEP_JELLY out.
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * The jelly kinds of {@link JellyEntity}, each with a spawn weight, scale,
 * health, sting damage, venom duration, tentacle length, spawn group size
 * and whether it keeps to the surface band.
 */
public enum JellyVariant {
    MOON("moon_jelly", 30, 1.00F, 4.0, 1.0F, 0, 6.0F, 8, false),
    MAN_O_WAR("man_o_war", 8, 1.15F, 6.0, 4.0F, 100, 3.0F, 2, true),
    IRUKANDJI("irukandji", 5, 0.35F, 2.0, 2.0F, 160, 2.0F, 3, false),
    DEEP_JELLY("deep_jelly", 6, 2.60F, 10.0, 0.0F, 0, 9.0F, 2, false);

    private static final JellyVariant[] BY_ID = values();
    /**
     * Sum of all weights: 30 + 8 + 5 + 6 = 49.
     */
    private static final int TOTAL_WEIGHT;

    static {
        int total = 0;
        for (JellyVariant variant : BY_ID) total += variant.weight;
        TOTAL_WEIGHT = total;
    }

    private final String name;
    private final int weight;
    private final float scale;
    private final double health;
    private final float sting;
    private final int venomTicks;
    private final float tentacleLength;
    private final int groupSize;
    private final boolean surfaceBound;

    JellyVariant(String name, int weight, float scale, double health, float sting, int venomTicks,
                 float tentacleLength, int groupSize, boolean surfaceBound) {
        this.name = name;
        this.weight = weight;
        this.scale = scale;
        this.health = health;
        this.sting = sting;
        this.venomTicks = venomTicks;
        this.tentacleLength = tentacleLength;
        this.groupSize = groupSize;
        this.surfaceBound = surfaceBound;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        // The ordinal is what JellyEntity syncs and saves.
        return this.ordinal();
    }

    public float getScale() {
        return this.scale;
    }

    public double getHealth() {
        return this.health;
    }

    public float getSting() {
        return this.sting;
    }

    public int getVenomTicks() {
        return this.venomTicks;
    }

    public float getTentacleLength() {
        return this.tentacleLength;
    }

    /** Number of jellies in a natural spawn group. */
    public int getGroupSize() {
        return this.groupSize;
    }

    /** Whether this variant keeps to the surface band. */
    public boolean isSurfaceBound() {
        return this.surfaceBound;
    }

    public static JellyVariant byId(int id) {
        // Out-of-range ids are clamped: -1 gives MOON and 9 gives DEEP_JELLY.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static JellyVariant random(RandomSource random) {
        // Weights are subtracted in declaration order until the roll drops below zero: roll 35
        // leaves 5 after MOON, then 5 - 8 is negative, giving MAN_O_WAR.
        int roll = random.m_188503_(TOTAL_WEIGHT);
        for (JellyVariant variant : BY_ID) {
            roll -= variant.weight;
            if (roll < 0) return variant;
        }
        // Reached only if the roll is not below the summed weights; MOON is then the fallback.
        return MOON;
    }

    /* Weighted pick among all variants except the deep jelly. */
    public static JellyVariant randomShallow(RandomSource random) {
        // 30 + 8 + 5 = 43, because DEEP_JELLY's weight is left out.
        int total = 0;
        for (JellyVariant variant : BY_ID) {
            if (variant != DEEP_JELLY) total += variant.weight;
        }
        // Roll 40 goes 40 - 30 = 10, then 10 - 8 = 2, then 2 - 5 is negative, giving IRUKANDJI.
        int roll = random.m_188503_(total);
        for (JellyVariant variant : BY_ID) {
            if (variant == DEEP_JELLY) continue;
            roll -= variant.weight;
            if (roll < 0) return variant;
        }
        return MOON;
    }
}
