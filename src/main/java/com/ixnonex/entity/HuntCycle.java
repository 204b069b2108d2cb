package com.ixnonex.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Clock for periodic hunt windows. A window of {@link #WINDOW} ticks opens
 * each time the game time, shifted by a random phase, crosses into a new
 * half-day slot. On the first tick a window opens with a chance matching
 * the share of the slot a window covers.
 */
public final class HuntCycle {
    private static final long DAY = 24000L;
    private static final long INTERVAL = DAY / 2;
    private static final int WINDOW = 1200;
    private static final long UNSET = Long.MIN_VALUE;

    private long phase = UNSET;
    private long lastSlot = UNSET;
    private int window;

    public void tick(Level level, RandomSource random) {
        // While a window runs, slot changes are not tracked. A slot crossed in the meantime, for
        // example after begin() late in a slot, opens another window on the first tick after this
        // one ends.
        if (this.window > 0) {
            this.window--;
            return;
        }
        if (this.phase == UNSET) this.phase = random.m_188503_((int) INTERVAL);
        // Example: game time 30000 with phase 5000 gives slot 35000 / 12000 = 2.
        long slot = (level.m_46467_() + this.phase) / INTERVAL;
        if (this.lastSlot == UNSET) {
            this.lastSlot = slot;
            // 1200 of 12000 rolls open a window. That is a 1-in-10 chance, the share of a slot
            // that a window covers.
            if (random.m_188503_((int) INTERVAL) < WINDOW) this.window = WINDOW;
            return;
        }
        if (slot != this.lastSlot) {
            this.lastSlot = slot;
            this.window = WINDOW;
        }
    }

    public boolean isHunting() {
        return this.window > 0;
    }

    public void end() {
        this.window = 0;
    }

    public void begin() {
        this.window = WINDOW;
    }

    public void save(CompoundTag tag) {
        tag.m_128356_("HuntPhase", this.phase);
        tag.m_128356_("HuntSlot", this.lastSlot);
        tag.m_128405_("HuntWindow", this.window);
    }

    public void load(CompoundTag tag) {
        // Without HuntSlot the fields stay UNSET, so the next tick rolls a fresh phase and a fresh
        // start chance.
        if (!tag.m_128441_("HuntSlot")) return;
        this.phase = tag.m_128454_("HuntPhase");
        this.lastSlot = tag.m_128454_("HuntSlot");
        this.window = tag.m_128451_("HuntWindow");
    }
}
