/*
 * Lists the nudibranch color variants with their spawn weights and maps between variants and
 * integer ids, which are ordinals. random picks a variant by walking the weights in declaration
 * order.
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Nudibranch color variants, picked by weight on spawn. Ghost is the rare one.
 */
public enum NudibranchHue {
    SAPPHIRE("sapphire", 24),
    CRIMSON("crimson", 20),
    SAFFRON("saffron", 18),
    ORCHID("orchid", 16),
    MOSS("moss", 22),
    GHOST("ghost", 3);

    private static final NudibranchHue[] BY_ID = values();
    /**
     * The weights sum to 103, so GHOST comes up about 3 times in 103.
     */
    private static final int TOTAL_WEIGHT = java.util.Arrays.stream(BY_ID).mapToInt(hue -> hue.weight).sum();

    private final String name;
    private final int weight;

    NudibranchHue(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.ordinal();
    }

    public boolean isRare() {
        return this == GHOST;
    }

    public static NudibranchHue byId(int id) {
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static NudibranchHue random(RandomSource random) {
        // A roll of 50 leaves 26 after SAPPHIRE and 6 after CRIMSON, then goes below zero at
        // SAFFRON. Rolls 100 to 102 land on GHOST.
        int roll = random.m_188503_(TOTAL_WEIGHT);
        for (NudibranchHue hue : BY_ID) {
            roll -= hue.weight;
            if (roll < 0) {
                return hue;
            }
        }
        return SAPPHIRE;
    }
}
