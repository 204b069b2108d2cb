// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest entity of a class for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    /**
     * The look chance is fixed at 0.02 here; Minecraft's class also takes it as a constructor
     * argument, with 0.02 as the default.
     */
    private static final float PROBABILITY = 0.02F;

    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    @Nullable
    protected Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.mob.m_217043_().m_188501_() >= PROBABILITY) {
            return false;
        }
        if (this.mob.m_5448_() != null) {
            this.lookAt = this.mob.m_5448_();
            return true;
        }
        this.lookAt = null;
        double best = (double) this.lookDistance * this.lookDistance;
        for (LivingEntity candidate : this.mob.m_9236_().m_6443_(this.lookAtType,
                this.mob.m_20191_().m_82377_(this.lookDistance, 3.0, this.lookDistance), entity -> entity != this.mob)) {
            double distance = this.mob.m_20280_(candidate);
            if (distance <= best) {
                best = distance;
                this.lookAt = candidate;
            }
        }
        return this.lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return this.lookAt != null && this.lookAt.m_6084_()
                && this.mob.m_20280_(this.lookAt) <= (double) this.lookDistance * this.lookDistance && this.lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = this.m_183277_(40 + this.mob.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        this.lookAt = null;
    }

    @Override
    public void m_8037_() {
        if (this.lookAt != null && this.lookAt.m_6084_()) {
            this.mob.m_21563_().m_24950_(this.lookAt.m_20185_(), this.lookAt.m_20188_(), this.lookAt.m_20189_(),
                    10.0F, 40.0F);
            this.lookTime--;
        }
    }
}
