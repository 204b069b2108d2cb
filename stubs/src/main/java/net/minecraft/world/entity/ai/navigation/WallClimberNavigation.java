// Stand-in for Minecraft's WallClimberNavigation: ground paths that may also climb up along walls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WallClimberNavigation extends GroundPathNavigation {
    public WallClimberNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** A cell beside a solid wall also holds a climber. */
    @Override
    protected boolean canStand(BlockPos cell) {
        if (super.canStand(cell)) {
            return true;
        }
        if (this.isSolid(cell)) {
            return false;
        }
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (this.isSolid(cell.m_121945_(side))) {
                return true;
            }
        }
        return false;
    }
}
