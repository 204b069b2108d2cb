/*
 * Sends a kraken with no target to random water spots just above the ocean floor. m_8036_ limits
 * itself with a cooldown. Each attempt resets the cooldown to interval plus a random extra below
 * interval. findSeabedSpot then tries up to ten random columns and stores the first acceptable
 * point, and m_8056_ paths to it. The goal runs until the kraken gains a target or navigation
 * finishes.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.KrakenEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Moves the kraken to random spots a little above the seabed every so often while it has no target.
 */
public class KrakenSeabedPatrolGoal extends Goal {
    private static final int HORIZONTAL_RANGE = 22;
    private static final int ATTEMPTS = 10;

    private final KrakenEntity kraken;
    private final double speedModifier;
    private final int interval;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private int cooldown;

    public KrakenSeabedPatrolGoal(KrakenEntity kraken, double speedModifier, int interval) {
        this.kraken = kraken;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // The || short-circuits, so the cooldown does not count down while a target exists.
        // Without a target, a cooldown of 0 passes and drops to −1 before being reset.
        if (this.kraken.m_5448_() != null || this.cooldown-- > 0) {
            return false;
        }
        // The cooldown is reset before the search, so a failed search still waits a full cooldown.
        // With interval 100, the wait is 100 to 199 calls.
        this.cooldown = this.interval + this.kraken.m_217043_().m_188503_(this.interval);
        return this.findSeabedSpot();
    }

    private boolean findSeabedSpot() {
        RandomSource random = this.kraken.m_217043_();
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            // The offset is (draw − 0.5) × 44. A draw of 0.75 lands 11 blocks out on that axis.
            double x = this.kraken.m_20185_() + (random.m_188500_() - 0.5) * 2 * HORIZONTAL_RANGE;
            double z = this.kraken.m_20189_() + (random.m_188500_() - 0.5) * 2 * HORIZONTAL_RANGE;
            int floor = this.kraken.m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR, Mth.m_14107_(x), Mth.m_14107_(z));
            // Height is floor plus the preferred altitude plus twice a random draw. With floor 40,
            // altitude 6 and a draw of 0.5, y is 47.
            double y = floor + this.kraken.getPreferredAltitude() + random.m_188500_() * 2;
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            // Only pick spots with water there and four blocks above.
            if (this.kraken.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_)
                    && this.kraken.m_9236_().m_6425_(pos.m_6630_(4)).m_205070_(FluidTags.f_13131_)) {
                this.wantedX = x;
                this.wantedY = y;
                this.wantedZ = z;
                return true;
            }
        }
        // If all ten tries miss, the old wanted coordinates stay as they were and the goal does
        // not start.
        return false;
    }

    @Override
    public boolean m_8045_() {
        // There is no arrival distance. The goal ends when the kraken acquires a target or
        // navigation reports it is done.
        return this.kraken.m_5448_() == null && !this.kraken.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        this.kraken.m_21573_().m_26519_(this.wantedX, this.wantedY, this.wantedZ, this.speedModifier);
    }

    @Override
    public void m_8041_() {
        this.kraken.m_21573_().m_26573_();
    }
}
