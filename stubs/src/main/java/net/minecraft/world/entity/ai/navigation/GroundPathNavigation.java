// Stand-in for Minecraft's GroundPathNavigation: walks the ground cell by cell, a step up or a drop down, and swims.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public class GroundPathNavigation extends PathNavigation {
    private static final int[] HEIGHT_CHANGES = {0, 1, -1, -2, -3};

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected List<BlockPos> neighbours(BlockPos from) {
        List<BlockPos> cells = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0 || dx != 0 && dz != 0
                        && (this.isSolid(from.m_7918_(dx, 0, 0)) || this.isSolid(from.m_7918_(0, 0, dz)))) {
                    continue;
                }
                BlockPos column = from.m_7918_(dx, 0, dz);
                for (int change : HEIGHT_CHANGES) {
                    BlockPos cell = column.m_6630_(change);
                    if (this.canStand(cell) && this.clearBetween(from, column, change)) {
                        cells.add(cell);
                        break;
                    }
                }
            }
        }
        for (BlockPos cell : List.of(from.m_7494_(), from.m_7495_())) {
            if (this.canStand(cell)) {
                cells.add(cell);
            }
        }
        return cells;
    }

    /** A step up needs headroom above the mob; a drop needs the column free down to the landing cell. */
    private boolean clearBetween(BlockPos from, BlockPos column, int change) {
        if (change > 0) {
            return !this.isSolid(from.m_6630_(2));
        }
        for (int k = 0; k > change; k--) {
            if (this.isSolid(column.m_6630_(k))) {
                return false;
            }
        }
        return true;
    }

    /** Free of solid blocks for the body, and standing on solid ground or swimming where the mob may enter water. */
    protected boolean canStand(BlockPos cell) {
        if (this.isSolid(cell) || this.mob.m_20206_() > 1.0F && this.isSolid(cell.m_7494_())) {
            return false;
        }
        return this.isWater(cell) ? this.mob.m_21439_(BlockPathTypes.WATER) >= 0.0F : this.isSolid(cell.m_7495_());
    }
}
