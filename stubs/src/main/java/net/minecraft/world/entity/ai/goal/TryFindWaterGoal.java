// Stand-in for Minecraft's TryFindWaterGoal: a water mob stranded on land heads for the nearest water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class TryFindWaterGoal extends Goal {
    private final PathfinderMob mob;
    private BlockPos water;

    public TryFindWaterGoal(PathfinderMob mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_20096_() && !this.mob.m_20069_();
    }

    @Override
    public void m_8056_() {
        BlockPos origin = this.mob.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Minecraft scans only about two blocks around the mob, not above it, and takes the first
        // water it finds. This stub takes the nearest water within five across and two up or down.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -5; dz <= 5; dz++) {
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    double distance = dx * dx + dy * dy + dz * dz;
                    if (distance < bestDistance && RandomPositions.isWater(this.mob.m_9236_(), pos)) {
                        best = pos;
                        bestDistance = distance;
                    }
                }
            }
        }
        this.water = best;
        if (best != null) {
            this.mob.m_21573_().m_26519_(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5, 1.0);
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /** Where no path leads into the water, the mob is pushed straight at it. */
    @Override
    public void m_8037_() {
        if (this.water != null && this.mob.m_21573_().m_26571_()) {
            this.mob.m_21566_().m_6849_(this.water.m_123341_() + 0.5, this.water.m_123342_(),
                    this.water.m_123343_() + 0.5, 1.0);
        }
    }
}
