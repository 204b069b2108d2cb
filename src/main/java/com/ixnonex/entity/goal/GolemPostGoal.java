package com.ixnonex.entity.goal;

import com.ixnonex.entity.CoralGolemEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * An awake golem with no target walks back to its post.
 */
public class GolemPostGoal extends Goal {

    /** Close enough to count as standing. */
    private static final double AT_POST = 2.0D;

    private final CoralGolemEntity golem;
    private final double speedModifier;

    @Nullable
    private BlockPos post;

    public GolemPostGoal(CoralGolemEntity golem, double speedModifier) {
        this.golem = golem;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // A golem that is not awake, or that has a target, stays put.
        if (!golem.isAwake() || golem.m_5448_() != null) return false;
        BlockPos home = golem.getPost();
        if (home == null) return false; // no post assigned
        // Within 2 blocks of the post's block centre (4 squared) it counts as arrived. The post is
        // cached even when no walk follows.
        post = home;
        // Already standing at the post: this goal has nothing to add.
        return golem.m_20275_(home.m_123341_() + 0.5D, home.m_123342_() + 0.5D,
                home.m_123343_() + 0.5D) > AT_POST * AT_POST;
    }

    @Override
    public boolean m_8045_() {
        // Falling asleep or gaining a target cuts the walk short; otherwise it runs until the path
        // ends.
        return golem.isAwake() && golem.m_5448_() == null && !golem.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (post != null) {
            golem.m_21573_().m_26519_(post.m_123341_() + 0.5D, post.m_123342_() + 0.5D, post.m_123343_() + 0.5D, speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        // Clears the path so an interrupted walk does not carry on.
        golem.m_21573_().m_26573_();
    }
}
