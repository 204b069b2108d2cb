/*
 * Finds the nearest ALGAL_MAT block within 6 blocks on each axis, paths to it, and after 60 ticks
 * within reach passes it to grazeAlgae. It starts only for variants whose grazesAlgae is true and
 * while the star isHungry. It continues while the star stays hungry and the block is still a mat.
 * m_8036_ sets mat, m_8037_ clears it after a graze so the next continue check ends the goal, and
 * m_8041_ clears it along with the counter and navigation.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.SeaStarEntity;
import com.ixnonex.registry.ModBlocks;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * Drift up to a nearby algal mat and graze it; after a short grazing burst the
 * mat is handed to {@link SeaStarEntity#grazeAlgae}. Only variants that graze
 * algae use this.
 */
public class GrazeAlgaeGoal extends Goal {

    private static final int SEARCH_RADIUS = 6;
    /** Close enough to count as grazing from. */
    private static final double REACH = 1.8D;

    private final SeaStarEntity star;
    private final double speedModifier;

    @Nullable private BlockPos mat;
    /**
     * Ticks spent in reach. Leaving reach does not reset it, so time already grazed carries over
     * when the star drifts back.
     */
    private int grazing;

    public GrazeAlgaeGoal(SeaStarEntity star, double speedModifier) {
        this.star = star;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!star.getVariant().grazesAlgae() || !star.isHungry()) return false;
        mat = findMat();
        return mat != null;
    }

    @Override
    public boolean m_8045_() {
        return mat != null && star.isHungry() && isMat(mat);
    }

    @Override
    public void m_8056_() {
        grazing = 0;
        if (mat != null) moveToMat();
    }

    @Override
    public void m_8041_() {
        mat = null;
        grazing = 0;
        star.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (mat == null) return;
        star.m_21563_().m_24946_(mat.m_123341_() + 0.5D, mat.m_123342_() + 0.5D, mat.m_123343_() + 0.5D);

        double dist = star.m_20275_(mat.m_123341_() + 0.5D, mat.m_123342_() + 0.5D, mat.m_123343_() + 0.5D);
        // Squared reach 3.24, about 1.8 blocks from the mat's centre.
        if (dist > REACH * REACH) {
            // Re-paths only once m_26571_ reports the current path done, leaving a path in
            // progress alone.
            if (star.m_21573_().m_26571_()) moveToMat();
            return;
        }

        // Pre-increment, so the 60th tick in reach fires grazeAlgae.
        if (++grazing >= 60) { // ~3s of grazing
            star.grazeAlgae(mat);
            grazing = 0;
            mat = null;
        }
    }

    /**
     * Used by both m_8056_ and the re-path in m_8037_. The null guard makes it do nothing once the
     * mat has been cleared.
     */
    private void moveToMat() {
        if (mat == null) return;
        star.m_21573_().m_26519_(mat.m_123341_() + 0.5D, mat.m_123342_() + 0.5D, mat.m_123343_() + 0.5D, speedModifier);
    }

    @Nullable
    private BlockPos findMat() {
        BlockPos origin = star.m_20183_();
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        // Checks all 2197 positions of the 13-block cube centred on the star each time m_8036_
        // runs.
        for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS),
                origin.m_7918_(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS))) {
            if (!isMat(pos)) continue;
            double d = pos.m_123331_(origin);
            // The strict comparison means that among equally near mats, the first in iteration
            // order wins.
            if (d < bestD) {
                bestD = d;
                best = pos.m_7949_();
            }
        }
        return best;
    }

    private boolean isMat(BlockPos pos) {
        Level level = star.m_9236_();
        // An exact match against the block from ModBlocks.ALGAL_MAT, looked up through get() on
        // every call.
        return level.m_8055_(pos).m_60713_(ModBlocks.ALGAL_MAT.get());
    }
}
