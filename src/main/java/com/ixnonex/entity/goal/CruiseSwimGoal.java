/*
 * Moves a PathfinderMob through water in long legs, each aimed at a random point in a cone around
 * its yaw with a limited climb. m_8036_ refuses while there is a target or m_20160_ is true,
 * counts down the cooldown, then tries up to ATTEMPTS random legs and stores the first one whose
 * end is passable water. m_8056_ sends navigation there, and the goal runs until navigation
 * finishes or a target appears. m_8041_ stops navigation and draws a random pause.
 */
package com.ixnonex.entity.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.Vec3;

/**
 * Long water-borne legs instead of short random swims. Each leg is picked
 * within a cone ahead of the current heading, 6-14 blocks long by default.
 */
public class CruiseSwimGoal extends Goal {

    private static final float CONE = 75.0F;          // degrees, either side of heading
    private static final float MAX_CLIMB = 25.0F;     // degrees, up or down
    private static final int ATTEMPTS = 10;

    private final PathfinderMob mob;
    private final double speedModifier;
    private final int minDistance;
    private final int maxDistance;
    private final int pause;

    private double targetX;
    private double targetY;
    private double targetZ;
    /**
     * Decremented only inside m_8036_, one per call, and set by m_8041_ or by a failed leg search.
     */
    private int cooldown;

    public CruiseSwimGoal(PathfinderMob mob, double speedModifier, int minDistance, int maxDistance, int pause) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.pause = pause;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    public CruiseSwimGoal(PathfinderMob mob, double speedModifier) {
        // Legs of 6 to 14 blocks and a pause base of 40.
        this(mob, speedModifier, 6, 14, 40);
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null || mob.m_20160_()) return false;
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        Vec3 leg = pickLeg();
        if (leg == null) {
            // Nowhere to go -- wait a moment before trying again.
            cooldown = 10;
            return false;
        }
        targetX = leg.f_82479_;
        targetY = leg.f_82480_;
        targetZ = leg.f_82481_;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // m_20160_ is not rechecked here; only the target and the navigation state end a running
        // leg.
        return mob.m_5448_() == null && !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(targetX, targetY, targetZ, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
        // Pause after each leg, occasionally for longer.
        RandomSource random = mob.m_217043_();
        // When m_188503_(4) returns 0, the pause is pause plus a draw from m_188503_(pause * 2),
        // which is 40 plus a draw bounded by 80 with the defaults. Otherwise it is a draw bounded
        // by pause.
        cooldown = random.m_188503_(4) == 0
                ? pause + random.m_188503_(pause * 2)
                : random.m_188503_(pause);
    }

    @Nullable
    private Vec3 pickLeg() {
        Level level = mob.m_9236_();
        RandomSource random = mob.m_217043_();
        float heading = mob.m_146908_();

        for (int i = 0; i < ATTEMPTS; i++) {
            // If m_188501_ returns 0.75, the offset is (1.5 - 1) * 75 = 37.5 degrees to one side
            // of the heading. The pitch below is spread the same way by MAX_CLIMB.
            float yaw = heading + (random.m_188501_() * 2.0F - 1.0F) * CONE;
            float pitch = (random.m_188501_() * 2.0F - 1.0F) * MAX_CLIMB;
            // With the defaults and a draw of 0.5, distance is 6 + 0.5 * 8 = 10 blocks.
            double distance = minDistance + random.m_188500_() * (maxDistance - minDistance);

            // The pitch splits the leg into a horizontal part, used for x and z, and a vertical
            // part, used for y. A steeper climb therefore reaches less far sideways.
            double horizontal = distance * Mth.m_14089_(pitch * 0.017453292F);
            double x = mob.m_20185_() - Mth.m_14031_(yaw * 0.017453292F) * horizontal;
            double z = mob.m_20189_() + Mth.m_14089_(yaw * 0.017453292F) * horizontal;
            double y = mob.m_20186_() + distance * Mth.m_14031_(pitch * 0.017453292F);

            // The point is rounded to its block only for the water checks. The unrounded point is
            // what gets returned and pathed to.
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            // The leg's end and the block above it must be water the mob can
            // path through.
            if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                    && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                    && level.m_8055_(pos).m_60647_(level, pos, PathComputationType.WATER)) {
                return new Vec3(x, y, z);
            }
        }
        // Every attempt failed, and m_8036_ turns this into a 10-tick wait.
        return null;
    }
}
