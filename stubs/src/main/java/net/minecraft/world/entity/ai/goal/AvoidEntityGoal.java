// Stand-in for Minecraft's AvoidEntityGoal: flees from the nearest entity of a class, faster when it is close.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private final TargetingConditions avoidTargeting;
    @Nullable
    protected T toAvoid;
    private Vec3 fleeTo;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier,
                           double sprintSpeedModifier) {
        this(mob, avoidClass, entity -> true, maxDist, walkSpeedModifier, sprintSpeedModifier,
                entity -> EntitySelector.f_20408_.test(entity));
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate,
                           float maxDist, double walkSpeedModifier, double sprintSpeedModifier,
                           Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidTargeting = TargetingConditions.m_148353_().m_26883_(maxDist)
                .m_26888_(avoidPredicate.and(predicateOnAvoidEntity));
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        this.toAvoid = null;
        double best = Double.MAX_VALUE;
        for (T candidate : this.mob.m_9236_().m_6443_(this.avoidClass,
                this.mob.m_20191_().m_82377_(this.maxDist, 3.0, this.maxDist), entity -> true)) {
            double distance = this.mob.m_20280_(candidate);
            if (distance < best && this.avoidTargeting.m_26885_(this.mob, candidate)) {
                best = distance;
                this.toAvoid = candidate;
            }
        }
        if (this.toAvoid == null) {
            return false;
        }
        Vec3 threat = this.toAvoid.m_20182_();
        this.fleeTo = RandomPositions.find(this.mob, 16, 7, threat,
                pos -> this.toAvoid.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > this.distanceToThreat(threat)
                        && RandomPositions.isStandable(this.mob.m_9236_(), pos));
        // Minecraft also builds the path here and refuses to start when none exists; this stub
        // keeps only the spot and paths to it when the goal starts.
        return this.fleeTo != null;
    }

    private double distanceToThreat(Vec3 threat) {
        return this.mob.m_20275_(threat.f_82479_, threat.f_82480_, threat.f_82481_);
    }

    @Override
    public boolean m_8045_() {
        return !this.mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_26519_(this.fleeTo.f_82479_, this.fleeTo.f_82480_, this.fleeTo.f_82481_,
                this.walkSpeedModifier);
    }

    @Override
    public void m_8041_() {
        this.toAvoid = null;
    }

    /** Sprints while the threat is within 7 blocks. */
    @Override
    public void m_8037_() {
        if (this.toAvoid != null) {
            this.mob.m_21573_().setSpeedModifier(this.mob.m_20280_(this.toAvoid) < 49.0
                    ? this.sprintSpeedModifier : this.walkSpeedModifier);
        }
    }
}
