// Stand-in for Minecraft's WaterBoundPathNavigation: straight paths that stay inside water.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    @Nullable
    protected BlockPos nextCell(BlockPos from, BlockPos toward, List<BlockPos> nodes) {
        BlockPos next = stepToward(from, toward);
        return this.isWater(next) && !this.isSolid(next) ? next : null;
    }
}
