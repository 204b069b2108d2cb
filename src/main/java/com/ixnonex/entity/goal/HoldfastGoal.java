/*
 * Moves a syngnathid to the nearest block that SyngnathEntity.isHoldfast accepts within a 13 × 7 ×
 * 13 box, then keeps it there for a random stretch. holdTicks outlives a single run. m_8037_ draws
 * it on arrival and counts it down while the fish is within 1.6 blocks. m_8045_ keeps the goal
 * running while holdTicks is positive or navigation is unfinished. m_8036_ burns off what is left
 * after a stop. The fish's holding flag is on only while it is in range.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.SyngnathEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Swims a syngnathid to the nearest holdfast block and holds on there for a while, slowing down
 * and looking at it.
 */
public class HoldfastGoal extends Goal {
    private static final int SEARCH_RADIUS = 6;
    /**
     * Arrival radius around the block centre. It is compared squared, so the threshold is 1.6 ×
     * 1.6 = 2.56.
     */
    private static final double AT_HOLD = 1.6;
    private static final int MIN_HOLD = 200;
    private static final int MAX_HOLD = 700;

    private final SyngnathEntity fish;
    private final double speedModifier;

    @Nullable
    private BlockPos holdfast;
    private int holdTicks;

    public HoldfastGoal(SyngnathEntity fish, double speedModifier) {
        this.fish = fish;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Outside of ticking, this is where the remaining hold is counted down. After a stop the
        // holdfast is null, so these calls burn off the leftover hold one at a time before a new
        // search is allowed.
        if (this.holdTicks > 0) {
            this.holdTicks--;
            return this.holdfast != null;
        }
        this.holdfast = this.findHoldfast();
        return this.holdfast != null;
    }

    @Override
    public boolean m_8045_() {
        // Before arrival holdTicks is 0, so the goal lasts as long as the navigation check does.
        // Once the fish arrives, navigation is stopped and the hold count alone keeps the goal
        // running.
        return this.holdfast != null && (this.holdTicks > 0 || !this.fish.m_21573_().m_26571_());
    }

    @Override
    public void m_8056_() {
        if (this.holdfast == null) {
            return;
        }
        // Aims at the block centre. The path is set only here and is not refreshed in m_8037_.
        this.fish.m_21573_().m_26519_(
                this.holdfast.m_123341_() + 0.5, this.holdfast.m_123342_() + 0.5, this.holdfast.m_123343_() + 0.5,
                this.speedModifier);
    }

    @Override
    public void m_8041_() {
        this.fish.setHolding(false);
        this.fish.m_21573_().m_26573_();
        this.holdfast = null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.holdfast == null) {
            return;
        }
        double distance = this.fish.m_20275_(
                this.holdfast.m_123341_() + 0.5, this.holdfast.m_123342_() + 0.5, this.holdfast.m_123343_() + 0.5);
        if (distance > AT_HOLD * AT_HOLD) {
            // Out of range, holding is cleared, and neither holdTicks nor the path is changed.
            this.fish.setHolding(false);
            return;
        }

        if (this.holdTicks <= 0) {
            // The hold is MIN_HOLD plus a random offset bounded by MAX_HOLD − MIN_HOLD = 500.
            this.holdTicks = MIN_HOLD + this.fish.m_217043_().m_188503_(MAX_HOLD - MIN_HOLD);
        }
        // The draw is decremented on the same tick it is made. A draw of 200 therefore gives 200
        // in-range ticks, counting this one; at 0, with navigation stopped, m_8045_ ends the goal.
        this.holdTicks--;
        this.fish.m_21573_().m_26573_();
        this.fish.setHolding(true);
        // Scaling motion by 0.4 every tick damps drift, so the fish settles by the block.
        this.fish.m_20256_(this.fish.m_20184_().m_82490_(0.4));
        this.fish.m_21563_().m_24946_(
                this.holdfast.m_123341_() + 0.5, this.holdfast.m_123342_() + 1.0, this.holdfast.m_123343_() + 0.5);
    }

    @Nullable
    private BlockPos findHoldfast() {
        BlockPos origin = this.fish.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Scans 13 × 13 horizontally by 7 vertically, 1183 positions, ranked by squared distance
        // to the fish's block. Ties keep the first position found.
        for (BlockPos candidate : BlockPos.m_121940_(
                origin.m_7918_(-SEARCH_RADIUS, -3, -SEARCH_RADIUS),
                origin.m_7918_(SEARCH_RADIUS, 3, SEARCH_RADIUS))) {
            if (SyngnathEntity.isHoldfast(this.fish.m_9236_().m_8055_(candidate))) {
                double distance = candidate.m_123331_(origin);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = candidate.m_7949_();
                }
            }
        }
        return best;
    }
}
