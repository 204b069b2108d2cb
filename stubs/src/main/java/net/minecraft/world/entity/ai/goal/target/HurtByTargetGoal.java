// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob, optionally rallying its kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().m_148355_();

    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] alsoAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    /** A new hit by an attacker of no ignored class, that the mob may attack. */
    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.mob.m_21188_();
        if (attacker == null || this.mob.m_21213_() == this.timestamp) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isInstance(attacker)) {
                return false;
            }
        }
        return this.m_26150_(attacker, HURT_BY_TARGETING);
    }

    /**
     * setAlertOthers: when the mob is hit, nearby idle mobs of its own class, and of the classes
     * given, take the attacker as their target too.
     */
    public HurtByTargetGoal m_26044_(Class<?>... alsoAlert) {
        this.alertSameType = true;
        this.alsoAlert = alsoAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = this.mob.m_21188_();
        this.mob.m_6710_(attacker);
        this.targetMob = attacker;
        this.timestamp = this.mob.m_21213_();
        this.unseenMemoryTicks = 300;
        if (this.alertSameType && attacker != null) {
            this.alertOthers(attacker);
        }
        super.m_8056_();
    }

    private void alertOthers(LivingEntity attacker) {
        double range = this.followDistance();
        AABB box = this.mob.m_20191_().m_82377_(range, 10.0, range);
        for (Mob other : this.mob.m_9236_().m_6443_(Mob.class, box, other -> other != this.mob)) {
            boolean kin = other.getClass() == this.mob.getClass()
                    || Arrays.stream(this.alsoAlert).anyMatch(type -> type.isInstance(other));
            if (kin && other.m_5448_() == null && other != attacker) {
                other.m_6710_(attacker);
            }
        }
    }
}
