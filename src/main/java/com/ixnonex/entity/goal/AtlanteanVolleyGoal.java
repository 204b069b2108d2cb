/*
 * Runs the inherited ranged attack only while the guard's target is farther than MELEE_HANDOFF.
 * The same range test is added to both the start and continue checks, so the goal drops out as the
 * target closes in. Start and stop wrap the inherited behaviour with m_21561_ and the main-hand
 * m_6672_ call, with m_5810_ on stop.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.AtlanteanGuardEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;

/**
 * Throws spears until the target gets close, then steps aside so the melee
 * goal can take over.
 */
public class AtlanteanVolleyGoal extends RangedAttackGoal {

    /** Inside this range the guard stops throwing. */
    private static final double MELEE_HANDOFF = 6.0D;

    private final AtlanteanGuardEntity guard;

    public AtlanteanVolleyGoal(AtlanteanGuardEntity guard, double speedModifier, int attackInterval, float attackRadius) {
        super(guard, speedModifier, attackInterval, attackRadius);
        this.guard = guard;
    }

    private boolean outOfSpearReach() {
        LivingEntity target = guard.m_5448_();
        // Squared comparison against 36: a target 5 blocks away (25) fails, one 7 away (49)
        // passes, and a null target always fails.
        return target != null && guard.m_20280_(target) > MELEE_HANDOFF * MELEE_HANDOFF;
    }

    @Override
    public boolean m_8036_() {
        return super.m_8036_() && outOfSpearReach();
    }

    @Override
    public boolean m_8045_() {
        return super.m_8045_() && outOfSpearReach();
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        guard.m_21561_(true);
        guard.m_6672_(InteractionHand.MAIN_HAND);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        guard.m_5810_();
        guard.m_21561_(false);
    }
}
