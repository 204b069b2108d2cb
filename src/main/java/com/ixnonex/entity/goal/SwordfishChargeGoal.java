package com.ixnonex.entity.goal;

import com.ixnonex.entity.SwordfishEntity;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Two-phase charge. When too close, the swordfish first backs off {@value #RUN_UP} blocks to
 * open distance, then commits to a straight run at the point where the target was.
 */
public class SwordfishChargeGoal extends Goal {

    /**
     * Squared, this is 576, compared against squared distances in the range checks; MIN_RANGE and
     * RUN_UP are compared against plain distance.
     */
    private static final double MIN_RANGE = 7.0D;
    private static final double RUN_UP = 12.0D;
    private static final double MAX_RANGE = 24.0D;
    /** Distance at which the charge impales the target. */
    private static final double REACH = 2.2D;

    private static final int MAX_RUN = 60;
    /** Recovery window after a charge. */
    private static final int COOLDOWN = 50;

    private final SwordfishEntity swordfish;

    private Vec3 aim = Vec3.f_82478_;
    private int runTicks;
    private int cooldown;
    private boolean committed;

    public SwordfishChargeGoal(SwordfishEntity swordfish) {
        this.swordfish = swordfish;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (swordfish.isStuck()) return false;
        // Recovery window after a charge -- cannot restart immediately.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }
        LivingEntity target = swordfish.m_5448_();
        return target != null && target.m_6084_() && swordfish.m_20280_(target) < MAX_RANGE * MAX_RANGE;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = swordfish.m_5448_();
        if (target == null || !target.m_6084_() || swordfish.isStuck()) return false;
        // A committed run gives up once runTicks passes MAX_RUN, which is the 61st tick after
        // commit. The cooldown is then set when the goal ends.
        if (committed && runTicks > MAX_RUN) return false;
        return swordfish.m_20280_(target) < MAX_RANGE * MAX_RANGE;
    }

    @Override
    public void m_8056_() {
        committed = false;
        runTicks = 0;
    }

    @Override
    public void m_8041_() {
        swordfish.setCharging(false);
        swordfish.m_21573_().m_26573_();
        // Set on every ending of the goal, including a lost target or getting stuck, not only
        // after a hit.
        cooldown = COOLDOWN;
        committed = false;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = swordfish.m_5448_();
        if (target == null) return;
        swordfish.m_21563_().m_24960_(target, 30F, 30F);

        double dist = swordfish.m_20270_(target);

        // The swordfish commits on the first tick the target is at least MIN_RANGE away. A target
        // already that far away gets no back-off at all.
        if (!committed) {
            // Run-up: get opening distance, then commit.
            if (dist < MIN_RANGE) {
                // The point is RUN_UP blocks from the swordfish, on the side away from the target,
                // and it is recomputed every tick while too close.
                Vec3 away = swordfish.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(RUN_UP);
                Vec3 spot = swordfish.m_20182_().m_82549_(away);
                swordfish.m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, 1.0D);
                return;
            }
            // The aim is fixed once, at commit. Later target movement does not steer the run. For
            // a target height of 1.8 the aim sits 0.72 above the target's position.
            aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.4D, 0);
            committed = true;
            runTicks = 0;
            swordfish.setCharging(true);
            swordfish.m_5496_(SoundEvents.f_11807_, 0.8F, 1.4F);
        }

        if (runTicks > MAX_RUN) return;
        runTicks++;
        swordfish.m_21573_().m_26519_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 2.0D);

        // 2.2 squared is 4.84. On a hit, the run is marked as spent, so the goal ends and the
        // recovery window applies.
        if (swordfish.m_20280_(target) < REACH * REACH) {
            swordfish.impale(target);
            cooldown = COOLDOWN;
            runTicks = MAX_RUN + 1;
        }
    }
}
