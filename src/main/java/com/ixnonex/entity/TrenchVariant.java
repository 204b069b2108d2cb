/*
 * Picks trench creature variants by weighted chance and maps them to and from integer ids, where
 * an id is the constant's ordinal.
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public enum TrenchVariant {
    FISH("fish", 28),
    CRAB("crab", 18),
    SHARK("shark", 12),
    SQUID("squid", 18),
    OCTOPUS("octopus", 14),
    URCHIN("urchin", 10);

    private static final TrenchVariant[] BY_ID = values();
    private static final int TOTAL_WEIGHT;

    static {
        int sum = 0;
        for (TrenchVariant variant : BY_ID) {
            sum += variant.weight;
        }
        TOTAL_WEIGHT = sum;
    }

    private final String name;
    private final int weight;

    TrenchVariant(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return ordinal();
    }

    public static TrenchVariant byId(int id) {
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static TrenchVariant random(RandomSource random) {
        // Weights total 100; each variant takes a band of the roll as wide as its weight, in
        // declaration order. Roll 30: FISH leaves 2, CRAB leaves -16, so CRAB is returned.
        int roll = random.m_188503_(TOTAL_WEIGHT);
        for (TrenchVariant variant : BY_ID) {
            roll -= variant.weight;
            if (roll < 0) {
                return variant;
            }
        }
        // Reached only if the roll is not below TOTAL_WEIGHT.
        return FISH;
    }
}
