/*
 * Fixed table of sea star kinds, each pairing a name with a size scale, a base health and three
 * boolean traits exposed through getters. Ids are plain ordinals, so getId and byId round-trip
 * only while the constant order stays as declared; reordering or inserting constants changes what
 * a stored id means.
 */
package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public enum SeaStarVariant {
    STARFISH("starfish", 1.0F, 6.0, false, false, true),
    CROWN_OF_THORNS("crown_of_thorns", 1.35F, 12.0, true, true, false);

    private static final SeaStarVariant[] BY_ID = values();

    private final String name;
    private final float scale;
    private final double health;
    private final boolean eatsCoral;
    private final boolean thorny;
    private final boolean grazesAlgae;

    SeaStarVariant(String name, float scale, double health, boolean eatsCoral, boolean thorny, boolean grazesAlgae) {
        this.name = name;
        this.scale = scale;
        this.health = health;
        this.eatsCoral = eatsCoral;
        this.thorny = thorny;
        this.grazesAlgae = grazesAlgae;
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

    public boolean eatsCoral() {
        return eatsCoral;
    }

    public boolean isThorny() {
        return thorny;
    }

    public boolean grazesAlgae() {
        return grazesAlgae;
    }

    public static SeaStarVariant byId(int id) {
        // Out-of-range ids are bounded to 0..length-1 rather than throwing, so -3 yields STARFISH
        // and 7 yields CROWN_OF_THORNS.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    public static SeaStarVariant random(RandomSource random) {
        // Crown-of-thorns is the rarer pick: only one of the four possible draws selects it.
        return random.m_188503_(4) == 0 ? CROWN_OF_THORNS : STARFISH;
    }
}
