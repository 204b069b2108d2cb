/*
 * Defines the brazier's colour variants, each pairing a name with a packed 0xRRGGBB flame colour
 * that the channel methods split into floats from 0 to 1.
 */
package com.ixnonex.block;

/**
 * The brazier's colour variants, each with its own flame colour.
 */
public enum BrazierVariant {
    PEARL("pearl", 0xF6E8D8),
    CORAL("coral", 0xE8763A),
    KELP("kelp", 0x7FD46A),
    ABYSSAL("abyssal", 0x5AC8F2),
    BONE("bone", 0xE4EAE0);

    private final String name;
    private final int flameColour;

    BrazierVariant(String name, int flameColour) {
        this.name = name;
        this.flameColour = flameColour;
    }

    public String getName() {
        return name;
    }

    public int getFlameColour() {
        return flameColour;
    }

    /**
     * Shifts the red byte down and scales it; CORAL's red byte 0xE8 is 232, giving 232/255 ≈ 0.91.
     */
    public float red() {
        return ((flameColour >> 16) & 0xFF) / 255.0F;
    }

    public float green() {
        return ((flameColour >> 8) & 0xFF) / 255.0F;
    }

    public float blue() {
        return (flameColour & 0xFF) / 255.0F;
    }
}
