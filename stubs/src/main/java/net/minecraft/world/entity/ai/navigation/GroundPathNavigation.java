// Stand-in for Minecraft's GroundPathNavigation: walks the ground column by column, a step up or a drop down.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;

import javax.annotation.Nullable;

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
    @Nullable
    protected BlockPos nextCell(BlockPos from, BlockPos toward, List<BlockPos> nodes) {
        BlockPos step = stepToward(from, toward);
        if (this.isWater(from) && this.canStand(step)) {
            return step;
        }
        BlockPos column = new BlockPos(step.m_123341_(), from.m_123342_(), step.m_123343_());
        if (column.equals(from)) {
            return this.canStand(step) ? step : null;
        }
        for (int change : HEIGHT_CHANGES) {
            BlockPos cell = column.m_6630_(change);
            if (this.canStand(cell) && (change <= 0 || !this.isSolid(from.m_6630_(2)))) {
                return cell;
            }
        }
        BlockPos up = from.m_7494_();
        return this.canStand(up) ? up : null;
    }

    /** Free of solid blocks for the body, and standing on solid ground or swimming where the mob may enter water. */
    protected boolean canStand(BlockPos cell) {
        if (this.isSolid(cell) || this.mob.m_20206_() > 1.0F && this.isSolid(cell.m_7494_())) {
            return false;
        }
        return this.isWater(cell) ? this.mob.m_21439_(BlockPathTypes.WATER) >= 0.0F : this.isSolid(cell.m_7495_());
    }
}
