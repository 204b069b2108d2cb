// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then picks the nearest fitting entity of a class as target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected final TargetingConditions targetConditions;
    @Nullable
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = this.m_183277_(randomInterval);
        this.targetConditions = TargetingConditions.m_148352_().m_26888_(selector);
        // Drops the sight check when mustSee is false; Minecraft keeps it in these conditions
        // regardless.
        if (!mustSee) {
            this.targetConditions.m_148355_();
        }
    }

    @Override
    public boolean m_8036_() {
        if (this.randomInterval > 0 && this.mob.m_217043_().m_188503_(this.randomInterval) != 0) {
            return false;
        }
        double range = this.followDistance();
        this.target = null;
        double best = Double.MAX_VALUE;
        // Players are sought only in this box, four blocks up and down; Minecraft checks all
        // players in the level when the target class is Player.
        for (T candidate : this.mob.m_9236_().m_6443_(this.targetType,
                this.mob.m_20191_().m_82377_(range, 4.0, range), entity -> entity != this.mob)) {
            double distance = this.mob.m_20280_(candidate);
            if (distance < best && distance <= range * range && this.m_26150_(candidate, this.targetConditions)) {
                best = distance;
                this.target = candidate;
            }
        }
        return this.target != null;
    }

    @Override
    public void m_8056_() {
        this.mob.m_6710_(this.target);
        this.targetMob = this.target;
        super.m_8056_();
    }
}
