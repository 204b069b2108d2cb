// Stand-in for Minecraft's MeleeAttackGoal: chases the mob's target and strikes it when in reach, once per interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && this.mob.m_6779_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null || !target.m_6084_()) {
            return false;
        }
        // Unlike Minecraft, this stub does not stop a chase that follows unseen targets when the
        // target leaves the mob's home restriction. It also does not drop creative or spectator
        // players.
        return this.followingTargetEvenIfNotSeen || !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speedModifier);
        this.mob.m_21561_(true);
        this.ticksUntilNextPathRecalculation = 0;
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.m_21561_(false);
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distance = this.mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        this.ticksUntilNextPathRecalculation = Math.max(this.ticksUntilNextPathRecalculation - 1, 0);
        // Minecraft also waits for the target to move about a block, or for a small random chance,
        // before it recomputes the path. Here the countdown alone decides.
        if ((this.followingTargetEvenIfNotSeen || this.mob.m_21574_().m_148306_(target))
                && this.ticksUntilNextPathRecalculation <= 0) {
            this.ticksUntilNextPathRecalculation = 4 + this.mob.m_217043_().m_188503_(7);
            if (distance > 1024.0) {
                this.ticksUntilNextPathRecalculation += 10;
            } else if (distance > 256.0) {
                this.ticksUntilNextPathRecalculation += 5;
            }
            if (!this.mob.m_21573_().m_5624_(target, this.speedModifier)) {
                this.ticksUntilNextPathRecalculation += 15;
            }
            this.ticksUntilNextPathRecalculation = this.m_183277_(this.ticksUntilNextPathRecalculation);
        }
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        if (distance <= this.m_6639_(target) && this.ticksUntilNextAttack <= 0) {
            this.ticksUntilNextAttack = this.m_25566_();
            this.mob.m_6674_(InteractionHand.MAIN_HAND);
            this.mob.m_7327_(target);
        }
    }

    /** getAttackInterval: ticks between strikes. */
    protected int m_25566_() {
        return this.m_183277_(20);
    }

    /** getAttackReachSqr: squared reach, from both bodies' widths. */
    protected double m_6639_(LivingEntity target) {
        return this.mob.m_20205_() * 2.0F * this.mob.m_20205_() * 2.0F + target.m_20205_();
    }
}
