/*
 * Per-species stat table for sharks: each constant fixes a scale, base attributes, a melee attack
 * interval, xp, a minimum spawn depth below sea level and a Temperament. Temperament bundles four
 * behaviour switches so species sharing one follow identical hunting, lunging, frenzy and
 * kraken-avoidance rules; the variant's flag getters only forward to it. Body stretch, girth, jaw
 * throw and cephalofoil are shape values chosen by switch or identity tests instead of constructor
 * arguments.
 */
package com.ixnonex.entity;

public enum SharkVariant {
    /**
     * Arguments follow constructor order: name, scale, health, damage, armour, speed, follow
     * range, attack interval, xp, spawn depth, temperament; GREAT_WHITE has 50 health and 7 damage
     * and spawns naturally only below sea level minus 2.
     */
    GREAT_WHITE("great_white", 1.0F, 50.0D, 7.0D, 4.0D, 0.45D, 32.0D, 18, 12, 2, Temperament.HUNTER),
    /**
     * The only APEX species, hence the only one that does not avoid krakens.
     */
    MEGALODON("megalodon", 3.0F, 220.0D, 20.0D, 10.0D, 0.38D, 40.0D, 24, 40, 22, Temperament.APEX),
    /**
     * INDIFFERENT: never targets players, dolphins or turtles, never lunges or frenzies, and has
     * the lowest speed at 0.12.
     */
    GREENLAND("greenland_shark", 1.6F, 120.0D, 5.0D, 8.0D, 0.12D, 16.0D, 40, 15, 18, Temperament.INDIFFERENT),
    FRILLED("frilled_shark", 0.8F, 30.0D, 8.0D, 2.0D, 0.40D, 24.0D, 20, 10, 20, Temperament.AMBUSHER),
    GOBLIN("goblin_shark", 0.9F, 26.0D, 9.0D, 1.0D, 0.30D, 20.0D, 26, 12, 26, Temperament.AMBUSHER),
    TIGER("tiger_shark", 1.25F, 70.0D, 9.0D, 5.0D, 0.44D, 40.0D, 18, 16, 8, Temperament.HUNTER),
    BULL("bull_shark", 0.85F, 45.0D, 9.0D, 3.0D, 0.42D, 28.0D, 16, 14, 3, Temperament.HUNTER),
    HAMMERHEAD("hammerhead_shark", 1.0F, 42.0D, 6.0D, 3.0D, 0.52D, 30.0D, 16, 14, 6, Temperament.HUNTER);

    /** Behaviour flags shared by the species of one temperament. */
    public enum Temperament {
        /**
         * Columns are huntsPlayers, lunges, frenzies, avoidsKraken; AMBUSHER hunts and frenzies
         * but never lunges.
         */
        HUNTER(true, true, true, true),
        APEX(true, true, true, false),
        INDIFFERENT(false, false, false, true),
        AMBUSHER(true, false, true, true);

        private final boolean huntsPlayers;
        private final boolean lunges;
        private final boolean frenzies;
        private final boolean avoidsKraken;

        Temperament(boolean huntsPlayers, boolean lunges, boolean frenzies, boolean avoidsKraken) {
            this.huntsPlayers = huntsPlayers;
            this.lunges = lunges;
            this.frenzies = frenzies;
            this.avoidsKraken = avoidsKraken;
        }
    }

    private final String name;
    private final float scale;
    private final double health;
    private final double damage;
    private final double armour;
    private final double speed;
    private final double followRange;
    private final int attackInterval;
    private final int xp;
    private final int minSpawnDepth;
    private final Temperament temperament;

    SharkVariant(String name, float scale, double health, double damage, double armour, double speed, double followRange, int attackInterval, int xp, int minSpawnDepth, Temperament temperament) {
        this.name = name;
        this.scale = scale;
        this.health = health;
        this.damage = damage;
        this.armour = armour;
        this.speed = speed;
        this.followRange = followRange;
        this.attackInterval = attackInterval;
        this.xp = xp;
        this.minSpawnDepth = minSpawnDepth;
        this.temperament = temperament;
    }

    public String getName() {
        return this.name;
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

    public double getArmour() {
        return this.armour;
    }

    public double getSpeed() {
        return this.speed;
    }

    public double getFollowRange() {
        return this.followRange;
    }

    public int getAttackInterval() {
        return this.attackInterval;
    }

    public int getXp() {
        return this.xp;
    }

    public int getMinSpawnDepth() {
        return this.minSpawnDepth;
    }

    public boolean huntsPlayers() {
        return this.temperament.huntsPlayers;
    }

    public boolean lunges() {
        return this.temperament.lunges;
    }

    public boolean frenzies() {
        return this.temperament.frenzies;
    }

    public boolean avoidsKraken() {
        return this.temperament.avoidsKraken;
    }

    /**
     * Body length multiplier relative to the scale.
     */
    public float getBodyStretch() {
        return switch (this) {
            case FRILLED -> 1.45F;
            case GOBLIN -> 1.20F;
            case GREENLAND -> 0.85F;
            // The remaining five species keep the scale unchanged.
            default -> 1.0F;
        };
    }

    /** Body thickness multiplier relative to the scale. */
    public float getBodyGirth() {
        return switch (this) {
            case FRILLED -> 0.65F;
            case GOBLIN -> 0.85F;
            case GREENLAND -> 1.25F;
            default -> 1.0F;
        };
    }

    /** Forward thrust of the jaw; only the goblin shark has one. */
    public float getJawThrow() {
        return this == GOBLIN ? 6.0F : 0.0F;
    }

    /** Whether the head carries the bilateral cephalofoil (hammerhead only). */
    public boolean hasCephalofoil() {
        return this == HAMMERHEAD;
    }
}
