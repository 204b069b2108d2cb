/*
 * Sends a water mob whose health is below a fraction of its maximum to the nearest open cleaner
 * wrasse within 24 blocks, steering for the centre of that wrasse's station block. m_8036_ spaces
 * out its searches with a cooldown, m_8056_ issues the first move, and m_8037_ re-issues it
 * whenever m_26571_ holds. The goal lasts while the wrasse stays open and the mob stays in water,
 * and until full health unless the threshold is 1.0 or more.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.CleanerWrasseEntity;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Sends a wounded fish in the water to the nearest open
 * {@link CleanerWrasseEntity} cleaning station.
 */
public class SeekCleaningGoal extends Goal
{
    /** Default portion of health below which a fish goes looking for a station. */
    private static final float WOUNDED = 0.6F;

    /** Ticks between searches. */
    private static final int SCAN_INTERVAL = 60;

    private final PathfinderMob mob;
    private final double speed;
    /**
     * A fraction of maximum health; at 0.6 with a maximum of 20, the goal starts only below 12
     * health.
     */
    private final float threshold;

    @Nullable
    private CleanerWrasseEntity station;
    /**
     * Drops by one on each m_8036_ call that passes the health and water checks; at zero a search
     * runs and the cooldown is reset to 60 whether or not a station is found.
     */
    private int scanCooldown;

    public SeekCleaningGoal(PathfinderMob mob, double speed)
    {
        this(mob, speed, WOUNDED);
    }

    /**
     * @param threshold the portion of health below which the fish seeks
     *                  treatment; with {@code 1.0} or more the fish stays at
     *                  the station regardless of its health
     */
    public SeekCleaningGoal(PathfinderMob mob, double speed, float threshold)
    {
        this.mob = mob;
        this.speed = speed;
        this.threshold = threshold;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_()
    {
        if (this.mob.m_21223_() >= this.mob.m_21233_() * this.threshold) return false;
        if (!this.mob.m_20069_()) return false;

        if (this.scanCooldown > 0)
        {
            this.scanCooldown--;
            return false;
        }
        this.scanCooldown = SCAN_INTERVAL;

        this.station = nearestStation();
        return this.station != null;
    }

    @Override
    public boolean m_8045_()
    {
        // Once started, the fish stays until fully healed rather than just above the threshold;
        // with a threshold of 1.0 or more, health never ends the goal.
        return this.station != null
                && this.station.isOpen()
                && this.mob.m_20069_()
                && (this.threshold >= 1.0F || this.mob.m_21223_() < this.mob.m_21233_());
    }

    @Override
    public void m_8056_()
    {
        this.moveToStation();
    }

    @Override
    public void m_8037_()
    {
        if (this.station != null && this.mob.m_21573_().m_26571_())
        {
            this.moveToStation();
        }
    }

    @Override
    public void m_8041_()
    {
        // Forgetting the station means the next start needs a fresh search.
        this.station = null;
    }

    private void moveToStation()
    {
        if (this.station == null) return;
        this.mob.m_21573_().m_26519_(
                this.station.getStation().m_123341_() + 0.5,
                this.station.getStation().m_123342_() + 0.5,
                this.station.getStation().m_123343_() + 0.5,
                this.speed);
    }

    @Nullable
    private CleanerWrasseEntity nearestStation()
    {
        List<CleanerWrasseEntity> found = this.mob.m_9236_().m_6443_(
                CleanerWrasseEntity.class,
                this.mob.m_20191_().m_82400_(24.0),
                CleanerWrasseEntity::isOpen);

        // A linear scan for the smallest squared distance; an empty list leaves null, so m_8036_
        // fails until the next scan.
        CleanerWrasseEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (CleanerWrasseEntity candidate : found)
        {
            double dist = this.mob.m_20280_(candidate);
            if (dist < bestDist)
            {
                bestDist = dist;
                best = candidate;
            }
        }
        return best;
    }
}
