/*
 * Defines five crab variants, each pairing a name with a spawn weight, scale, health, damage and
 * an aggressive flag. Variants are looked up by ordinal through byId or drawn by weight through
 * random, and both read the BY_ID array cached from values().
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public enum CrabVariant {
    REEF("reef", 26, 1.0f, 6.0, 2.0, false),
    VELVET("velvet", 20, 0.9f, 8.0, 3.0, true),
    DUNGENESS("dungeness", 18, 1.25f, 10.0, 3.0, false),
    SPIDER("spider", 14, 1.6f, 12.0, 3.0, false),
    HERMIT("hermit", 22, 0.7f, 4.0, 1.0, false);

    private static final CrabVariant[] BY_ID = values();
    /**
     * Sum of every weight, computed once in the static block after BY_ID is filled; with the
     * current constants it is 26+20+18+14+22 = 100.
     */
    private static final int TOTAL_WEIGHT;

    static {
        int total = 0;
        for (CrabVariant variant : BY_ID) {
            total += variant.weight;
        }
        TOTAL_WEIGHT = total;
    }

    private final String name;
    private final int weight;
    private final float scale;
    private final double health;
    private final double damage;
    private final boolean aggressive;

    CrabVariant(String name, int weight, float scale, double health, double damage, boolean aggressive) {
        this.name = name;
        this.weight = weight;
        this.scale = scale;
        this.health = health;
        this.damage = damage;
        this.aggressive = aggressive;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The id is the ordinal, so reordering the constants changes which variant each id maps to.
     */
    public int getId() {
        return this.ordinal();
    }

    public float getScale() {
        return this.scale;
    }

    public double getHealth() {
        return this.health;
    }

    public double getDamage() {
        return this.damage;
    }

    public boolean isAggressive() {
        return this.aggressive;
    }

    public static CrabVariant byId(int id) {
        // The id is passed to Mth.m_14045_ with bounds 0 and BY_ID.length - 1 before it is used as
        // an index.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static CrabVariant random(RandomSource random) {
        int roll = random.m_188503_(TOTAL_WEIGHT);
        for (CrabVariant variant : BY_ID) {
            // Walks the weights cumulatively: a roll of 30 leaves 4 after REEF's 26 and then drops
            // to -16 after VELVET's 20, so VELVET is returned.
            roll -= variant.weight;
            if (roll < 0) {
                return variant;
            }
        }
        // Reached only when the roll is 100 or more and so outlasts every subtraction.
        return REEF;
    }
}
