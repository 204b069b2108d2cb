/*
 * Drives a pathfinding mob to graze on krill swarms. m_8036_ picks the nearest living swarm in the
 * grazer's box grown by 24 blocks, m_8056_ starts a path to it, and m_8037_ switches between
 * chasing and biting. The chosen swarm is the shared state. m_8045_ keeps the goal running only
 * while that swarm lives, and m_8041_ clears it and stops navigation.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.KrillSwarmEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Finds the nearest living krill swarm, approaches it, and bites it at short intervals while close.
 */
public class GrazeKrillGoal extends Goal {
    private static final double SEARCH_RADIUS = 24.0;
    /**
     * Bite reach in blocks. It is compared against squared distance, so the threshold is 2.5 × 2.5
     * = 6.25.
     */
    private static final double MOUTHFUL_RANGE = 2.5;
    /**
     * Consecutive in-reach ticks needed per bite; biteTimer counts up toward it.
     */
    private static final int BITE_INTERVAL = 20;
    private static final float BITE = 1.5F;

    private final PathfinderMob grazer;
    private final double speedModifier;

    @Nullable
    private KrillSwarmEntity swarm;
    private int biteTimer;

    public GrazeKrillGoal(PathfinderMob grazer, double speedModifier) {
        this.grazer = grazer;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        List<KrillSwarmEntity> swarms = this.grazer.m_9236_().m_6443_(
                KrillSwarmEntity.class, this.grazer.m_20191_().m_82400_(SEARCH_RADIUS), LivingEntity::m_6084_);
        if (swarms.isEmpty()) {
            return false;
        }
        // Ranks the swarms by squared distance to the grazer. The empty case is already handled
        // above, so orElse never yields null here.
        this.swarm = swarms.stream().min(Comparator.comparingDouble(this.grazer::m_20280_)).orElse(null);
        return this.swarm != null;
    }

    @Override
    public boolean m_8045_() {
        return this.swarm != null && this.swarm.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.biteTimer = 0;
        if (this.swarm != null) {
            this.grazer.m_21573_().m_5624_(this.swarm, this.speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        this.swarm = null;
        this.grazer.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.swarm == null) {
            return;
        }
        this.grazer.m_21563_().m_24960_(this.swarm, 20.0F, 20.0F);
        if (this.grazer.m_20280_(this.swarm) > MOUTHFUL_RANGE * MOUTHFUL_RANGE) {
            this.grazer.m_21573_().m_5624_(this.swarm, this.speedModifier);
            // Leaving reach throws away the partial count. A grazer that drifts out on tick 19
            // needs 20 fresh in-reach ticks before it bites.
            this.biteTimer = 0;
            return;
        }
        this.grazer.m_21573_().m_26573_();
        // Pre-increment means the first bite lands on the 20th consecutive in-reach tick, after
        // which the timer restarts from 0.
        if (++this.biteTimer < BITE_INTERVAL) {
            return;
        }
        this.biteTimer = 0;
        // Deals 1.5 damage using a source built from the grazer. A swarm that dies from this fails
        // m_8045_ on its next check.
        this.swarm.m_6469_(this.grazer.m_269291_().m_269264_(), BITE);
    }
}
