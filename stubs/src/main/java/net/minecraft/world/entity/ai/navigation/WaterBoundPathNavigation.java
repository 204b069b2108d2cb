// Stand-in for Minecraft's WaterBoundPathNavigation: paths that move freely in all directions but stay inside water.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** A swimmer carried round a cell by its momentum has passed it once the cell after it is nearer. */
    @Override
    protected boolean pastNode() {
        if (this.path.m_77399_() + 1 >= this.path.m_77398_()) {
            return false;
        }
        BlockPos next = this.path.nextNode(), after = this.path.nodeAt(this.path.m_77399_() + 1);
        return this.mob.m_20275_(after.m_123341_() + 0.5, after.m_123342_() + 0.5, after.m_123343_() + 0.5)
                < this.mob.m_20275_(next.m_123341_() + 0.5, next.m_123342_() + 0.5, next.m_123343_() + 0.5);
    }

    /** From water a swimmer may end its path on the dry cell next to it that it wants to climb onto: one with ground or water under it. */
    @Override
    protected boolean canStepOnto(BlockPos from, BlockPos target) {
        BlockPos below = target.m_7495_();
        return this.isWater(from) && Math.abs(from.m_123341_() - target.m_123341_()) <= 1
                && Math.abs(from.m_123342_() - target.m_123342_()) <= 1 && Math.abs(from.m_123343_() - target.m_123343_()) <= 1
                && !this.isWater(target) && !this.isSolid(target) && (this.isSolid(below) || this.isWater(below));
    }

    @Override
    protected List<BlockPos> neighbours(BlockPos from) {
        List<BlockPos> cells = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos cell = from.m_7918_(dx, dy, dz);
                    if (!cell.equals(from) && this.isWater(cell) && !this.isSolid(cell)) {
                        cells.add(cell);
                    }
                }
            }
        }
        return cells;
    }
}
