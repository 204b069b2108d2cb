package com.ixnonex.entity.goal;

import com.ixnonex.entity.KrakenEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/** Melee attack using the kraken's own attack interval and a reach scaled to its width. */
public class KrakenGrabAttackGoal extends MeleeAttackGoal {
    private final KrakenEntity kraken;

    public KrakenGrabAttackGoal(KrakenEntity kraken, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(kraken, speedModifier, followingTargetEvenIfNotSeen);
        this.kraken = kraken;
    }

    @Override
    protected int m_25566_() {
        // The kraken's own interval goes through the inherited tick adjustment.
        return this.m_183277_(this.kraken.getAttackIntervalTicks());
    }

    /** Reach grows with both the kraken's and the target's width. */
    @Override
    protected double m_6639_(LivingEntity target) {
        // For example, a kraken of width 4 and a target of width 0.6 give 3.6 + 0.6 = 4.2,
        // returned squared as 17.64.
        double range = this.kraken.m_20205_() * 0.9 + target.m_20205_();
        return range * range;
    }
}
