/*
 * Lists the reef fish looks, each with a name, a spawn weight and three axis scales. A variant is
 * found either by ordinal id or by a weighted random draw over the total that the static block
 * sums.
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * The looks a reef fish can have. Each variant has a name, a spawn weight
 * and a scale per axis.
 */
public enum ReefFishVariant {
    CLOWNFISH("clownfish", 18, 1.0f, 1.0f, 1.0f),
    ANGELFISH("angelfish", 14, 0.85f, 1.35f, 0.95f),
    BUTTERFLYFISH("butterflyfish", 12, 0.85f, 1.3f, 0.85f),
    YELLOW_TANG("yellow_tang", 12, 0.9f, 1.25f, 0.9f),
    WRASSE("wrasse", 12, 0.9f, 0.8f, 1.3f),
    DOTTYBACK("dottyback", 10, 0.8f, 0.85f, 1.05f),
    BLENNY("blenny", 12, 0.85f, 0.85f, 1.15f),
    DAMSELFISH("damselfish", 10, 0.9f, 1.05f, 0.95f);

    /**
     * Cached once, since values() builds a new array on every call.
     */
    private static final ReefFishVariant[] BY_ID = values();
    private static final int TOTAL_WEIGHT;

    static {
        // Adds all weights: 18+14+12+12+12+10+12+10 = 100.
        int total = 0;
        for (ReefFishVariant variant : BY_ID) {
            total += variant.weight;
        }
        TOTAL_WEIGHT = total;
    }

    private final String name;
    private final int weight;
    private final float scaleX;
    private final float scaleY;
    private final float scaleZ;

    ReefFishVariant(String name, int weight, float scaleX, float scaleY, float scaleZ) {
        this.name = name;
        this.weight = weight;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.ordinal();
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleZ() {
        return this.scaleZ;
    }

    public static ReefFishVariant byId(int id) {
        // Clamps into 0..7, so -3 gives CLOWNFISH and 42 gives DAMSELFISH.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    /** A random variant, weighted by spawn weight. */
    public static ReefFishVariant random(RandomSource random) {
        // The roll lies in 0..99 and weights are subtracted in order. Roll 20 gives 20-18 = 2,
        // then 2-14 = -12, so ANGELFISH; rolls 0 to 17 give CLOWNFISH.
        int roll = random.m_188503_(TOTAL_WEIGHT);
        for (ReefFishVariant variant : BY_ID) {
            roll -= variant.weight;
            if (roll < 0) {
                return variant;
            }
        }
        // Fallback after the loop; with positive weights and a roll below their sum, the loop
        // returns first.
        return CLOWNFISH;
    }
}
