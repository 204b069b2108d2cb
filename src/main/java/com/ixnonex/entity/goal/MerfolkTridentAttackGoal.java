package com.ixnonex.entity.goal;

import com.ixnonex.entity.MerfolkEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.item.Items;

/**
 * A ranged attack gated on actually holding a trident, with the item raised in the main hand and
 * lowered again the moment the goal ends.
 */
public class MerfolkTridentAttackGoal extends RangedAttackGoal {
    private final MerfolkEntity merfolk;

    public MerfolkTridentAttackGoal(MerfolkEntity merfolk, double speedModifier, int attackIntervalTicks,
                                    float attackRadius) {
        super(merfolk, speedModifier, attackIntervalTicks, attackRadius);
        this.merfolk = merfolk;
    }

    @Override
    public boolean m_8036_() {
        // The item check runs only after the base check has passed.
        return super.m_8036_() && this.merfolk.m_21205_().m_150930_(Items.f_42713_);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // Raised only after the base start has run.
        this.merfolk.m_21561_(true);
        this.merfolk.m_6672_(InteractionHand.MAIN_HAND);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        // The hand is released before the flag is cleared, the reverse of the start order.
        this.merfolk.m_5810_();
        this.merfolk.m_21561_(false);
    }
}
