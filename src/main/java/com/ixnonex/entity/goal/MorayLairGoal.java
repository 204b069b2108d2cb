/*
 * Returns a moray with no target toward the lair position it reports, starting only when it is
 * more than two blocks from the lair's centre. m_8036_ caches the lair for m_8056_ to path to. The
 * goal then runs until a target appears or navigation finishes.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.MorayEelEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/** Sends a moray back to its lair when it has no target and has strayed from it. */
public class MorayLairGoal extends Goal {
    private static final double AT_HOME = 2.0;

    private final MorayEelEntity moray;
    private final double speedModifier;

    @Nullable
    private BlockPos lair;

    public MorayLairGoal(MorayEelEntity moray, double speedModifier) {
        this.moray = moray;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.moray.m_5448_() != null) {
            return false;
        }
        BlockPos home = this.moray.getLair();
        if (home == null) {
            return false;
        }
        this.lair = home;
        // Squared distance to the block centre is compared against 2 × 2 = 4. A moray 1.5 blocks
        // away (2.25) does not start.
        return this.moray.m_20275_(home.m_123341_() + 0.5, home.m_123342_() + 0.5, home.m_123343_() + 0.5)
                > AT_HOME * AT_HOME;
    }

    @Override
    public boolean m_8045_() {
        // Distance is not rechecked here. Arrival is judged only by navigation finishing.
        return this.moray.m_5448_() == null && !this.moray.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        if (this.lair != null) {
            this.moray.m_21573_().m_26519_(
                    this.lair.m_123341_() + 0.5, this.lair.m_123342_() + 0.5, this.lair.m_123343_() + 0.5,
                    this.speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        this.moray.m_21573_().m_26573_();
    }
}
