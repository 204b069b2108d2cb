/*
 * Drives WhaleFallSuccession directly with fall ids and game times. observe records a fall's first
 * time and reports its stage; peek reports without recording. A save into a fresh tag and a load
 * of that tag must keep the start times. A stage lasts 72000 ticks: up to 71999 past the start is
 * SCAVENGERS, 72000 is COLONISTS and 144000 is BARE.
 */
package com.ixnonex.state;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

class WhaleFallSuccessionTest {

    @Test
    void stagesAdvanceWithAgeAndSurviveSaveAndLoad() {
        WhaleFallSuccession falls = new WhaleFallSuccession();
        assertEquals(WhaleFallSuccession.Stage.SCAVENGERS, falls.observe(42L, 1000));
        assertEquals(WhaleFallSuccession.Stage.SCAVENGERS, falls.peek(42L, 1000 + 71999));
        assertEquals(WhaleFallSuccession.Stage.COLONISTS, falls.observe(42L, 1000 + 72000));
        // An earlier clock clamps to age zero.
        assertEquals(WhaleFallSuccession.Stage.SCAVENGERS, falls.peek(42L, 0));

        // The reloaded copy keeps fall 42's start at 1000, so 1000 + 144000 is two full stages
        // later.
        WhaleFallSuccession loaded = WhaleFallSuccession.load(falls.m_7176_(new CompoundTag()));
        assertEquals(1, loaded.tracked());
        assertEquals(WhaleFallSuccession.Stage.BARE, loaded.peek(42L, 1000 + 144000));
        // peek does not start the clock of an unknown fall.
        assertEquals(WhaleFallSuccession.Stage.SCAVENGERS, loaded.peek(7L, 500000));
        assertEquals(1, loaded.tracked());
    }
}
