package com.ixnonex.entity;

/**
 * The three species under one entity, each with its own size, health,
 * cruising speed and behaviour flags.
 */
public enum SyngnathVariant {

    // name, scale, health, cruise, anchors, camouflages, curledTail
    SEA_HORSE("sea_horse", 1.15F, 4.0D, 1.1D, true, false, true),
    /**
     * Only SEA_HORSE anchors and only LEAFY_DRAGON camouflages; SyngnathEntity reads camouflages()
     * to decide on invisibility.
     */
    PIPEFISH("pipefish", 1.0F, 3.0D, 1.6D, false, false, false),
    LEAFY_DRAGON("leafy_sea_dragon", 1.4F, 6.0D, 1.3D, false, true, false);

    /**
     * String id, separate from the enum constant: LEAFY_DRAGON gives "leafy_sea_dragon".
     */
    private final String name;
    private final float scale;
    /**
     * Used as the base maximum health in SyngnathEntity.createAttributes.
     */
    private final double health;
    /**
     * Passed to SwimMoveControl as the cruising speed.
     */
    private final double cruise;
    private final boolean anchors;
    private final boolean camouflages;
    private final boolean curledTail;

    SyngnathVariant(String name, float scale, double health, double cruise,
                    boolean anchors, boolean camouflages, boolean curledTail) {
        this.name = name;
        this.scale = scale;
        this.health = health;
        this.cruise = cruise;
        this.anchors = anchors;
        this.camouflages = camouflages;
        this.curledTail = curledTail;
    }

    public String getName() {
        return name;
    }

    public float getScale() {
        return scale;
    }

    public double getHealth() {
        return health;
    }

    public double getCruise() {
        return cruise;
    }

    /** True if this species anchors itself to holdfast cover. */
    public boolean anchors() {
        return anchors;
    }

    /** True if this species toggles static camouflage when it holds still. */
    public boolean camouflages() {
        return camouflages;
    }

    /** True if this species has a curled tail. */
    public boolean hasCurledTail() {
        return curledTail;
    }

    /** True for the leafy sea dragon. */
    public boolean hasLeaves() {
        // Tied to the constant itself rather than to a constructor flag.
        return this == LEAFY_DRAGON;
    }
}
