// Stand-in for Minecraft's RangedAttackGoal: keeps the target in range and sight and fires once per interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    @Nullable
    private LivingEntity target;
    private int attackTime = -1;
    private int seeTime;

    public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int attackInterval, float attackRadius) {
        this(rangedAttackMob, speedModifier, attackInterval, attackInterval, attackRadius);
    }

    public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int attackIntervalMin,
                            int attackIntervalMax, float attackRadius) {
        if (!(rangedAttackMob instanceof Mob mob)) {
            throw new IllegalArgumentException("RangedAttackGoal requires a Mob implementing RangedAttackMob");
        }
        this.mob = mob;
        this.rangedAttackMob = rangedAttackMob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.attackRadius = attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity candidate = this.mob.m_5448_();
        if (candidate != null && candidate.m_6084_()) {
            this.target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_() || this.target != null && this.target.m_6084_() && !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8041_() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.target == null) {
            return;
        }
        double distance = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
        boolean canSee = this.mob.m_21574_().m_148306_(this.target);
        this.seeTime = canSee ? this.seeTime + 1 : 0;
        if (distance <= (double) this.attackRadius * this.attackRadius && this.seeTime >= 5) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
        }
        this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
        float closeness = (float) Math.sqrt(distance) / this.attackRadius;
        if (--this.attackTime == 0) {
            if (!canSee) {
                return;
            }
            this.rangedAttackMob.m_6504_(this.target, Mth.m_14036_(closeness, 0.1F, 1.0F));
            this.attackTime = this.interval(closeness);
        } else if (this.attackTime < 0) {
            this.attackTime = this.interval(closeness);
        }
    }

    private int interval(float closeness) {
        return (int) Math.floor(closeness * (this.attackIntervalMax - this.attackIntervalMin) + this.attackIntervalMin);
    }
}
