/*
 * Fixes, per species, the name, scale, base stats, haul-out chance and temperament that a
 * PinnipedEntity reads for its attributes, size and target goals. The temperament reduces to two
 * flags, hunts and retaliates, which PinnipedEntity uses to gate its hurt-by and hunting goals.
 */
package com.ixnonex.entity;

/** Species variants for the pinniped line, setting the scale and stats of a {@code PinnipedEntity}. */
public enum PinnipedVariant {
    /**
     * Arguments in order are name, scale, health, damage, armour, speed, haul-out chance and
     * temperament. For example, WALRUS has health 45, damage 9, armour 6, speed 0.75 and a 0.55
     * haul-out chance.
     */
    SEA_LION("sea_lion",
            1.35F, 18.0D, 0.0D, 0.0D, 1.1D, 0.7F, Temperament.HARMLESS),
    WALRUS("walrus",
            2.0F, 45.0D, 9.0D, 6.0D, 0.75D, 0.55F, Temperament.DEFENSIVE),
    LEOPARD_SEAL("leopard_seal",
            1.55F, 30.0D, 7.0D, 2.0D, 1.35D, 0.2F, Temperament.HUNTER),
    RINGED_SEAL("ringed_seal",
            1.0F, 12.0D, 0.0D, 0.0D, 1.05D, 0.85F, Temperament.HARMLESS),
    ELEPHANT_SEAL("elephant_seal",
            2.45F, 70.0D, 10.0D, 4.0D, 0.6D, 0.75F, Temperament.DEFENSIVE);

    /** Whether a pinniped hunts on its own and whether it fights back when hurt. */
    public enum Temperament {
        /**
         * HARMLESS neither hunts nor fights back, DEFENSIVE only fights back, and HUNTER does
         * both. Of the variants, only LEOPARD_SEAL is a HUNTER.
         */
        HARMLESS(false, false),
        DEFENSIVE(false, true),
        HUNTER(true, true);

        private final boolean hunts;
        private final boolean retaliates;

        Temperament(boolean hunts, boolean retaliates) {
            this.hunts = hunts;
            this.retaliates = retaliates;
        }
    }

    private final String name;
    private final float scale;
    private final double health;
    private final double damage;
    private final double armour;
    private final double speed;
    /** Chance that this variant hauls out onto land. */
    private final float haulOutChance;
    private final Temperament temperament;

    PinnipedVariant(String name, float scale, double health, double damage, double armour, double speed,
                    float haulOutChance, Temperament temperament) {
        this.name = name;
        this.scale = scale;
        this.health = health;
        this.damage = damage;
        this.armour = armour;
        this.speed = speed;
        this.haulOutChance = haulOutChance;
        this.temperament = temperament;
    }

    public String getName() { return name; }
    public float getScale() { return scale; }
    public double getHealth() { return health; }
    public double getDamage() { return damage; }
    public double getArmour() { return armour; }
    public double getSpeed() { return speed; }
    public float getHaulOutChance() { return haulOutChance; }
    /**
     * Both flags are read from the temperament, so changing a variant's temperament changes its
     * targeting as a whole.
     */
    public boolean hunts() { return temperament.hunts; }
    public boolean retaliates() { return temperament.retaliates; }

    /** Only walruses have tusks. */
    public boolean hasTusks() { return this == WALRUS; }
}
