package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Species of territorial fish, each with its own size, stats and territory
 * radius.
 */
public enum TerritorialFishVariant {

    // name, scale, health, damage, territory radius
    KELP_BASS("kelp_bass", 1.25F, 10.0D, 2.0D, 7.0D),
    GARIBALDI("garibaldi", 1.05F, 12.0D, 3.0D, 10.0D);

    /**
     * Ids are indexes into this array, matching ordinals; appending constants keeps saved ids
     * stable.
     */
    private static final TerritorialFishVariant[] BY_ID = values();

    private final String name;
    private final float scale;
    private final double health;
    private final double damage;
    private final double territory;

    TerritorialFishVariant(String name, float scale, double health, double damage, double territory) {
        this.name = name;
        this.scale = scale;
        this.health = health;
        this.damage = damage;
        this.territory = territory;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return ordinal();
    }

    public float getScale() {
        return scale;
    }

    public double getHealth() {
        return health;
    }

    public double getDamage() {
        return damage;
    }

    /** The radius, in blocks, around the nest that this fish defends. */
    public double getTerritory() {
        return territory;
    }

    public static TerritorialFishVariant byId(int id) {
        // Keeps the index within 0 to length minus 1, so a bad saved id maps to the first or last
        // constant instead of throwing.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static TerritorialFishVariant random(RandomSource random) {
        // Each constant is equally likely.
        return BY_ID[random.m_188503_(BY_ID.length)];
    }
}
