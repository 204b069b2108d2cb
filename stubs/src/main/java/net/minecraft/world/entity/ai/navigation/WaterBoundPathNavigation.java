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
