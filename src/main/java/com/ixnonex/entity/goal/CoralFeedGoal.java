/*
 * Finds the nearest block tagged BlockTags.f_13051_ in a cube around the star, paths to it, and
 * after 60 ticks within reach hands it to consumeCoral. It starts only for variants whose
 * eatsCoral is true and while the star isHungry. It continues while the star stays hungry and the
 * block keeps the tag. m_8036_ sets coral, m_8037_ clears it after a meal so the next continue
 * check ends the goal, and m_8041_ clears it along with the counter and navigation.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.SeaStarEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * Drift up to a nearby coral block and feed on it; after a short eating burst
 * the block is handed to {@link SeaStarEntity#consumeCoral}.
 */
public class CoralFeedGoal extends Goal {

    private static final int SEARCH_RADIUS = 6;
    /** Close enough to count as feeding from. */
    private static final double REACH = 1.8D;

    private final SeaStarEntity star;
    private final double speedModifier;

    @Nullable private BlockPos coral;
    /**
     * Ticks spent within reach. Drifting out of reach does not reset it, so feeding progress
     * carries over.
     */
    private int chewing;

    public CoralFeedGoal(SeaStarEntity star, double speedModifier) {
        this.star = star;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!star.getVariant().eatsCoral() || !star.isHungry()) return false;
        coral = findCoral();
        return coral != null;
    }

    @Override
    public boolean m_8045_() {
        return coral != null && star.isHungry() && isLiveCoral(coral);
    }

    @Override
    public void m_8056_() {
        chewing = 0;
        if (coral != null) {
            star.m_21573_().m_26519_(coral.m_123341_() + 0.5D, coral.m_123342_() + 0.5D, coral.m_123343_() + 0.5D, speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        coral = null;
        chewing = 0;
        star.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (coral == null) return;
        star.m_21563_().m_24946_(coral.m_123341_() + 0.5D, coral.m_123342_() + 0.5D, coral.m_123343_() + 0.5D);

        double dist = star.m_20275_(coral.m_123341_() + 0.5D, coral.m_123342_() + 0.5D, coral.m_123343_() + 0.5D);
        // REACH squared is 3.24, so the star must be within about 1.8 blocks of the block centre.
        if (dist > REACH * REACH) {
            // Re-paths only once m_26571_ reports the current path done, so a path in progress is
            // not replaced every tick.
            if (star.m_21573_().m_26571_()) {
                star.m_21573_().m_26519_(coral.m_123341_() + 0.5D, coral.m_123342_() + 0.5D, coral.m_123343_() + 0.5D, speedModifier);
            }
            return;
        }

        // Pre-increment, so the 60th tick in reach triggers consumeCoral.
        if (++chewing >= 60) { // ~3s of feeding
            star.consumeCoral(coral);
            chewing = 0;
            coral = null;
        }
    }

    @Nullable
    private BlockPos findCoral() {
        BlockPos origin = star.m_20183_();
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        // The cube spans 13 blocks a side, so every m_8036_ call checks 2197 positions.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS),
                origin.m_7918_(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS))) {
            if (!isLiveCoral(pos)) continue;
            double d = pos.m_123331_(origin);
            // The strict comparison keeps the first of equally near blocks in iteration order.
            if (d < bestD) {
                bestD = d;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    private boolean isLiveCoral(BlockPos pos) {
        Level level = star.m_9236_();
        return level.m_8055_(pos).m_204336_(BlockTags.f_13051_);
    }
}
