// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random nearby spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final int interval;
    @Nullable
    private Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's version also stays idle once the mob has gone long enough without action,
        // and it can be forced to run at once. This stub has neither rule.
        if (this.mob.m_20160_() || this.mob.m_217043_().m_188503_(this.m_183277_(this.interval)) != 0) {
            return false;
        }
        this.wanted = this.position();
        return this.wanted != null;
    }

    /** The spot to stroll to, or null when none was found. */
    @Nullable
    protected Vec3 position() {
        return RandomPositions.find(this.mob, 10, 7, null,
                pos -> RandomPositions.isStandable(this.mob.m_9236_(), pos));
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_() && !this.mob.m_20160_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26519_(this.wanted.f_82479_, this.wanted.f_82480_, this.wanted.f_82481_, this.speedModifier);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }
}
