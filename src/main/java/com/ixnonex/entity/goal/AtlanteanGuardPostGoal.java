/*
 * Sends a guard with no m_5448_ target back toward the centre of its post block once it has
 * strayed beyond LEASH. m_8036_ stores the post for m_8056_, which issues a single navigation
 * order. The goal then runs until m_26571_ on the navigation returns true or a target appears, and
 * m_8041_ stops navigation.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.AtlanteanGuardEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * A guard that is not fighting and has strayed past its leash walks back to
 * its post.
 */
public class AtlanteanGuardPostGoal extends Goal {

    private static final double LEASH = 22.0D;

    private final AtlanteanGuardEntity guard;
    private final double speedModifier;

    @Nullable
    private BlockPos post;

    public AtlanteanGuardPostGoal(AtlanteanGuardEntity guard, double speedModifier) {
        this.guard = guard;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (guard.m_5448_() != null) return false;
        BlockPos p = guard.getPost();
        if (p == null) return false;
        // Compared against LEASH * LEASH = 484, so a guard at squared distance 484 (22 blocks)
        // stays put and one at 529 (23 blocks) heads back.
        if (guard.m_20275_(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5) <= LEASH * LEASH) return false;
        post = p;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return guard.m_5448_() == null && !guard.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (post != null) {
            guard.m_21573_().m_26519_(post.m_123341_() + 0.5, post.m_123342_() + 0.5, post.m_123343_() + 0.5, speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        guard.m_21573_().m_26573_();
    }
}
