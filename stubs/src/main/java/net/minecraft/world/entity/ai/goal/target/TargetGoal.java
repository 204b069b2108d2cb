// Stand-in for Minecraft's TargetGoal: keeps a chosen target while it stays alive, in range and (if asked) seen.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    @Nullable
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_() != null ? this.mob.m_5448_() : this.targetMob;
        // Minecraft also gives up on a target on the mob's own team or on an invulnerable player;
        // this stub has neither check.
        if (target == null || !target.m_6084_() || !this.mob.m_6779_(target)) {
            return false;
        }
        double follow = this.followDistance();
        if (this.mob.m_20280_(target) > follow * follow) {
            return false;
        }
        if (this.mustSee) {
            if (this.mob.m_21574_().m_148306_(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > this.m_183277_(this.unseenMemoryTicks)) {
                return false;
            }
        }
        this.mob.m_6710_(target);
        return true;
    }

    protected double followDistance() {
        return this.mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.m_6710_(null);
        this.targetMob = null;
    }

    /** canAttack: the target passes the conditions, and when the goal must reach it, a path leads there. */
    protected boolean m_26150_(@Nullable LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.m_26885_(this.mob, target)) {
            return false;
        }
        // Minecraft also rejects targets outside the mob's home restriction and caches the reach
        // result between checks. Here reach is tested again on every call.
        return !this.mustReach || this.mob.m_21573_().canReach(target.m_20183_());
    }
}
