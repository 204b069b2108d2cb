/*
 * Wraps the inherited ranged attack for a mob that is also a RangedAttackMob, and allows a start
 * only when the item from m_21205_ passes m_150930_ against Items.f_42713_. Continuing is left to
 * the inherited check, so the item is not re-tested once the goal is running.
 */
package com.ixnonex.entity.goal;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.Items;

/**
 * Ranged attack that only starts while the mob holds a trident in its main
 * hand.
 */
public class ConjuredTridentAttackGoal<T extends Mob & RangedAttackMob> extends RangedAttackGoal {

    private final T mob;

    public ConjuredTridentAttackGoal(T mob, double speedModifier, int attackInterval, float attackRadius) {
        super(mob, speedModifier, attackInterval, attackRadius);
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return super.m_8036_() && mob.m_21205_().m_150930_(Items.f_42713_);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        mob.m_21561_(true);
        // Paired with m_5810_ and m_21561_(false) in m_8041_, which undo this on stop.
        mob.m_6672_(InteractionHand.MAIN_HAND);
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        mob.m_5810_();
        mob.m_21561_(false);
    }
}
