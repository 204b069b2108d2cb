package com.ixnonex.entity.goal;

import com.ixnonex.block.MeadowGrassBlock;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * When a predator is close, swim to the nearest
 * {@link com.ixnonex.block.MeadowGrassBlock} and sit still until
 * it has gone.
 */
public class ShelterInGrassGoal extends Goal
{
    /** How close a hunter must come before the fish bolts for cover. */
    private static final int ALARM_RADIUS = 12;
    /** How far to look for cover. */
    private static final int SEARCH_RADIUS = 10;
    /** Ticks to sit still in the grass, so it does not leap out early. */
    private static final int SETTLE_TICKS = 60;
    /** Close enough to count as tucked in the grass. */
    private static final double REACH = 1.5;

    private final Mob fish;
    private final double speedModifier;
    private final Predicate<LivingEntity> isPredator;

    @Nullable
    private BlockPos refuge;
    private int settled;

    public ShelterInGrassGoal(Mob fish, double speedModifier,
                              Predicate<LivingEntity> isPredator)
    {
        this.fish = fish;
        this.speedModifier = speedModifier;
        this.isPredator = isPredator;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_()
    {
        if (!this.threatened()) return false;
        // findGrass scans a 21 x 21 x 21 cube, 9261 blocks, on every call that finds a threat.
        this.refuge = this.findGrass();
        return this.refuge != null;
    }

    @Override
    public boolean m_8045_()
    {
        // settled is set in m_8056_ and refilled while a hunter is near. It counts down only on
        // ticks within REACH with no threat about, so the 60 ticks follow the threat.
        if (this.refuge == null) return false;
        // Hide for as long as the hunter is near, plus a little beyond.
        return this.threatened() || this.settled > 0;
    }

    @Override
    public void m_8056_()
    {
        this.settled = SETTLE_TICKS;
        moveToRefuge();
    }

    @Override
    public void m_8041_()
    {
        this.refuge = null;
        this.settled = 0;
        this.fish.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_()
    {
        if (this.refuge == null) return;

        double dist = this.fish.m_20275_(
                this.refuge.m_123341_() + 0.5, this.refuge.m_123342_() + 0.5, this.refuge.m_123343_() + 0.5);

        // Compared with REACH squared, 2.25, measured to the block's centre. Out of reach, a path
        // is reissued only when m_26571_ reports true.
        if (dist > REACH * REACH)
        {
            if (this.fish.m_21573_().m_26571_()) moveToRefuge();
            return;
        }

        // In the grass: park here, and tick down the settle time.
        this.fish.m_21573_().m_26573_();
        if (this.threatened()) this.settled = SETTLE_TICKS;
        else if (this.settled > 0) this.settled--;
    }

    private void moveToRefuge()
    {
        if (this.refuge != null)
        {
            this.fish.m_21573_().m_26519_(
                    this.refuge.m_123341_() + 0.5, this.refuge.m_123342_() + 0.5, this.refuge.m_123343_() + 0.5,
                    this.speedModifier);
        }
    }

    /**
     * Whether anything that hunts is close enough to spook this fish.
     */
    private boolean threatened()
    {
        List<LivingEntity> nearby = this.fish.m_9236_().m_6443_(
                LivingEntity.class,
                this.fish.m_20191_().m_82400_(ALARM_RADIUS),
                e -> e.m_6084_() && this.isPredator.test(e));
        // A single live entity passing isPredator is enough.
        return !nearby.isEmpty();
    }

    /**
     * The nearest meadow grass block within the search radius.
     */
    @Nullable
    private BlockPos findGrass()
    {
        Level level = this.fish.m_9236_();
        BlockPos origin = this.fish.m_20183_();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-SEARCH_RADIUS, -SEARCH_RADIUS, -SEARCH_RADIUS),
                origin.m_7918_(SEARCH_RADIUS, SEARCH_RADIUS, SEARCH_RADIUS)))
        {
            if (!(level.m_8055_(pos).m_60734_() instanceof MeadowGrassBlock)) continue;

            double dist = pos.m_123331_(origin);
            // Ties keep the first position found in scan order.
            if (dist < bestDist)
            {
                bestDist = dist;
                best = pos.m_7949_();
            }
        }
        return best;
    }
}
