// Stand-in for Minecraft's PanicGoal: after being hurt by a mob, or while burning, runs to a random spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    private Vec3 wanted;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft also panics while the mob is freezing. When the mob is burning, Minecraft
        // first looks for nearby water to run to, while this stub only picks a random spot.
        if (this.mob.m_21188_() == null && !this.mob.m_6060_()) {
            return false;
        }
        this.wanted = RandomPositions.find(this.mob, 5, 4, this.mob.m_21188_() == null ? null
                : this.mob.m_21188_().m_20182_(), pos -> RandomPositions.isStandable(this.mob.m_9236_(), pos));
        return this.wanted != null;
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26519_(this.wanted.f_82479_, this.wanted.f_82480_, this.wanted.f_82481_, this.speedModifier);
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }
}
