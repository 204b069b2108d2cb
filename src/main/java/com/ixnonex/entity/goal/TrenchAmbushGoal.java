/*
 * Keeps a concealed trench entity in place while it has no target. The same test gates starting
 * and continuing, it claims MOVE and LOOK, and each tick halts navigation and damps motion.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.AbstractTrenchEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Hold still while concealed and without a target.
 */
public class TrenchAmbushGoal extends Goal {

    private static final double SETTLE = 0.004D;

    private final AbstractTrenchEntity trench;

    public TrenchAmbushGoal(AbstractTrenchEntity trench) {
        this.trench = trench;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return trench.m_5448_() == null && trench.isConcealed();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        trench.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        trench.m_21573_().m_26573_();
        // Damp horizontal drift and sink gently.
        Vec3 v = trench.m_20184_();
        // Horizontal speed keeps 60% each tick while vertical speed drops by SETTLE, so (1, 0,
        // 0.5) becomes (0.6, -0.004, 0.3), and after five ticks horizontal speed is about 8% of
        // where it started.
        trench.m_20256_(v.m_82542_(0.6D, 1.0D, 0.6D).m_82520_(0, -SETTLE, 0));
    }
}
