package com.ixnonex.entity.goal;

import com.ixnonex.entity.TerritorialFishEntity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Charges a target that is inside the fish's territory, strikes at close range, then
 * backs off for a moment before charging again.
 */
public class TerritorialChargeGoal extends Goal {

    /** Ticks spent backing off after a strike before the next charge. */
    private static final int RECOVER_TICKS = 30;
    private static final double STRIKE_RANGE = 1.6D;

    private final TerritorialFishEntity fish;
    private final double chargeSpeed;
    private int recover;

    public TerritorialChargeGoal(TerritorialFishEntity fish, double chargeSpeed) {
        this.fish = fish;
        this.chargeSpeed = chargeSpeed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = fish.m_5448_();
        return target != null && target.m_6084_() && fish.isInsideTerritory(target);
    }

    @Override
    public boolean m_8045_() {
        // Uses the same test as starting, so the goal stops the moment the target leaves the
        // territory or dies.
        return m_8036_();
    }

    @Override
    public void m_8041_() {
        // Cleared on stop, so the next activation charges straight away instead of finishing an
        // old back-off.
        recover = 0;
        fish.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = fish.m_5448_();
        if (target == null) return;
        fish.m_21563_().m_24960_(target, 30F, 30F);

        if (recover > 0) {
            recover--;
            // Back away from the target, mostly horizontally, before the next charge.
            Vec3 away = fish.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(2.0D);
            // The retreat point is 2 blocks away from the target, with the vertical part cut to a
            // fifth. It is approached at 80% of the charge speed.
            fish.m_21573_().m_26519_(fish.m_20185_() + away.f_82479_, fish.m_20186_() + away.f_82480_ * 0.2D,
                    fish.m_20189_() + away.f_82481_, chargeSpeed * 0.8D);
            return;
        }

        fish.m_21573_().m_5624_(target, chargeSpeed);

        // 1.6 squared is 2.56. Setting recover blocks another strike for RECOVER_TICKS ticks.
        if (fish.m_20280_(target) <= STRIKE_RANGE * STRIKE_RANGE) {
            fish.m_7327_(target);
            fish.m_6674_(InteractionHand.MAIN_HAND);
            recover = RECOVER_TICKS;
        }
    }
}
