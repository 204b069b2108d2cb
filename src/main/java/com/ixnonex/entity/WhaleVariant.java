/*
 * Holds fixed stats for each whale kind as enum constants with plain getters, plus three values
 * derived from the constant itself: breaching, retaliation and maximum depth.
 */
package com.ixnonex.entity;

/**
 * Whale kinds with their stats; only the sperm whale hunts Krakens.
 */
public enum WhaleVariant {
    /**
     * Arguments in order: name, health, cruise, damage, segments, scale, breathes, huntsKrakens;
     * only HUMPBACK and SPERM breathe.
     */
    HUMPBACK("humpback", 200.0, 3.5, 4.0f, 6, 3.45f, true, false),
    BLUE("blue_whale", 400.0, 3.0, 0.0f, 8, 4.8f, false, false),
    SPERM("sperm_whale", 300.0, 4.0, 18.0f, 7, 3.9f, true, true),
    WHALE_SHARK("whale_shark", 180.0, 3.0, 0.0f, 6, 3.0f, false, false);

    private final String name;
    private final double health;
    private final double cruise;
    private final float damage;
    private final int segments;
    private final float scale;
    private final boolean breathes;
    /**
     * Set true only for SPERM.
     */
    private final boolean huntsKrakens;

    WhaleVariant(String name, double health, double cruise, float damage, int segments,
                 float scale, boolean breathes, boolean huntsKrakens) {
        this.name = name;
        this.health = health;
        this.cruise = cruise;
        this.damage = damage;
        this.segments = segments;
        this.scale = scale;
        this.breathes = breathes;
        this.huntsKrakens = huntsKrakens;
    }

    public String getName() {
        return this.name;
    }

    public double getHealth() {
        return this.health;
    }

    public double getCruise() {
        return this.cruise;
    }

    public float getDamage() {
        return this.damage;
    }

    public int getSegments() {
        return this.segments;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean breathes() {
        return this.breathes;
    }

    public boolean huntsKrakens() {
        return this.huntsKrakens;
    }

    /** Only humpbacks breach. */
    public boolean breaches() {
        return this == HUMPBACK;
    }

    public boolean retaliates() {
        // Derived from damage, so BLUE and WHALE_SHARK, both at 0.0, return false and the other
        // two return true.
        return this.damage > 0;
    }

    /** Sperm whales dive deeper than the others. */
    public int getMaxDepth() {
        // Fixed by kind, not stored: 64 for SPERM, 28 for the other three.
        return this == SPERM ? 64 : 28;
    }
}
