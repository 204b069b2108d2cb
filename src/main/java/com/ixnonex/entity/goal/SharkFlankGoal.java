package com.ixnonex.entity.goal;

import com.ixnonex.entity.SharkEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Holds a flanking shark off to one side of its target: a standoff distance
 * straight out from the target, then across to whichever side the shark chose.
 */
public class SharkFlankGoal extends Goal
{
    /** Sideways offset towards the chosen flank side. */
    private static final double FLANK_RADIUS = 7.0;
    /** Distance straight out from the target. */
    private static final double STANDOFF = 3.5;

    private final SharkEntity shark;
    private final double speedModifier;
    /** Outward bearing from the target, taken once when the flank starts. */
    private Vec3 flankOutward;

    public SharkFlankGoal(SharkEntity shark, double speedModifier)
    {
        this.shark = shark;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        LivingEntity target = this.shark.m_5448_();
        return this.shark.isFlanking() && target != null
                && target.m_6084_() && this.shark.m_20069_();
    }

    @Override
    public boolean m_8045_()
    {
        // Runs on exactly the conditions it starts on, so losing the flank flag, the target or the
        // water ends it.
        return this.m_8036_();
    }

    @Override
    public boolean m_183429_()
    {
        return true;
    }

    @Override
    public void m_8037_()
    {
        LivingEntity target = this.shark.m_5448_();
        if (target == null) return;

        this.shark.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Aim point: standoff distance straight out, then across to the flank side.
        if (this.flankOutward == null)
        {
            Vec3 fromTarget = this.shark.m_20182_().m_82546_(target.m_20182_());
            Vec3 outward = new Vec3(fromTarget.f_82479_, 0.0, fromTarget.f_82481_);
            // Within 0.01 blocks horizontally (squared length under 1e-4) there is no usable
            // direction. +x is used instead of normalising a near-zero vector.
            if (outward.m_82556_() < 1.0e-4)
            {
                outward = new Vec3(1.0, 0.0, 0.0);
            }
            this.flankOutward = outward.m_82541_();
        }
        Vec3 outward = this.flankOutward;
        // (-z, x) is outward turned 90 degrees in the horizontal plane. getFlankSide picks the
        // side and scales it.
        Vec3 side = new Vec3(-outward.f_82481_, 0.0, outward.f_82479_).m_82490_(this.shark.getFlankSide());

        // Example: with the shark due +x of the target and getFlankSide 1, it aims at target +
        // (3.5, 0.5, 7), about 7.8 blocks out. The bearing is taken once when the flank starts
        // and held while the goal runs.
        Vec3 aim = target.m_20182_()
                .m_82549_(outward.m_82490_(STANDOFF))
                .m_82549_(side.m_82490_(FLANK_RADIUS))
                .m_82520_(0.0, 0.5, 0.0);

        this.shark.m_21573_().m_26519_(aim.f_82479_, aim.f_82480_, aim.f_82481_, this.speedModifier);
    }

    @Override
    public void m_8041_()
    {
        this.flankOutward = null;
        this.shark.m_21573_().m_26573_();
    }
}
