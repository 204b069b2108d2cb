/*
 * Keeps the wrasse near its station while it is in water, reconsidering only when a cooldown has
 * run out. Far from the station, it paths straight back and waits 20 ticks. Close by, it picks a
 * random point around the station at half speed if its navigation has finished, then waits 40
 * ticks.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.CleanerWrasseEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * While in water, swim back to the station when too far away, and otherwise
 * drift around it.
 */
public class CleaningStationGoal extends Goal {

    private static final double LOITER = 3.0D;

    private final CleanerWrasseEntity wrasse;
    private final double speed;
    /**
     * Counts down one per m_8037_ call; while it is above zero, the tick does nothing else.
     */
    private int repathCooldown;

    public CleaningStationGoal(CleanerWrasseEntity wrasse, double speed) {
        this.wrasse = wrasse;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return wrasse.m_20069_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8037_() {
        if (repathCooldown > 0) {
            repathCooldown--;
            return;
        }

        BlockPos station = wrasse.getStation();
        double distSqr = wrasse.m_20275_(station.m_123341_() + 0.5D, station.m_123342_() + 0.5D, station.m_123343_() + 0.5D);
        // LOITER squared is 9, so beyond 3 blocks from the station centre the wrasse is sent home.
        if (distSqr > LOITER * LOITER) {
            wrasse.m_21573_().m_26519_(station.m_123341_() + 0.5D, station.m_123342_() + 0.5D, station.m_123343_() + 0.5D, speed);
            repathCooldown = 20;
            return;
        } else if (wrasse.m_21573_().m_26571_()) {
            // Potter a few blocks either way around the station.
            wrasse.m_21573_().m_26519_(
                    station.m_123341_() + 0.5D + wrasse.m_217043_().m_188503_(5) - 2.0D,
                    station.m_123342_() + 0.5D + wrasse.m_217043_().m_188503_(3) - 1.0D,
                    station.m_123343_() + 0.5D + wrasse.m_217043_().m_188503_(5) - 2.0D,
                    speed * 0.5D);
        }
        // Also reached while a wander path is still running, so every near-station check costs a
        // 40-tick wait.
        repathCooldown = 40;
    }
}
