// Stand-in for Minecraft's WalkNodeEvaluator: classifies a cell as blocked, water, walkable or open.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;

public class WalkNodeEvaluator {
    /** getBlockPathTypeStatic: a full collision block blocks; water swims; solid ground below walks. */
    public static BlockPathTypes m_77604_(BlockGetter level, BlockPos.MutableBlockPos pos) {
        BlockPos at = pos.m_7949_();
        if (level.m_8055_(at).m_60804_(level, at)) {
            return BlockPathTypes.BLOCKED;
        }
        if (level.m_6425_(at).m_205070_(FluidTags.f_13131_)) {
            return BlockPathTypes.WATER;
        }
        BlockPos below = at.m_7495_();
        if (level.m_8055_(below).m_60804_(level, below)) {
            return BlockPathTypes.WALKABLE;
        }
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (level.m_6425_(at.m_121945_(side)).m_205070_(FluidTags.f_13131_)) {
                return BlockPathTypes.WATER_BORDER;
            }
        }
        return BlockPathTypes.OPEN;
    }
}
