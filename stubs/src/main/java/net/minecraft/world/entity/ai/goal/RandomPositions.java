// Stand-in helper for the vanilla goals: random reachable spots near a mob (water, land, or away from a threat).
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

final class RandomPositions {
    private RandomPositions() {
    }

    /** A random cell within the box around the mob (or around {@code around}) that passes the test. */
    @Nullable
    static Vec3 find(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 awayFrom,
                     Predicate<BlockPos> test) {
        RandomSource random = mob.m_217043_();
        Vec3 origin = mob.m_20182_();
        for (int attempt = 0; attempt < 10; attempt++) {
            double dx = random.m_188503_(2 * horizontal + 1) - horizontal;
            double dz = random.m_188503_(2 * horizontal + 1) - horizontal;
            double dy = random.m_188503_(2 * vertical + 1) - vertical;
            if (awayFrom != null) {
                Vec3 away = origin.m_82546_(awayFrom);
                double length = Math.sqrt(away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_);
                if (length > 1.0E-4 && dx * away.f_82479_ + dz * away.f_82481_ < 0.0) {
                    dx = -dx;
                    dz = -dz;
                }
            }
            BlockPos pos = BlockPos.m_274561_(origin.f_82479_ + dx, origin.f_82480_ + dy, origin.f_82481_ + dz);
            if (test.test(pos)) {
                return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            }
        }
        return null;
    }

    static boolean isWater(Level level, BlockPos pos) {
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_);
    }

    static boolean isSolid(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60804_(level, pos);
    }

    /** A cell a land mob can stand in: free, with solid ground below and no water. */
    static boolean isDryGround(Level level, BlockPos pos) {
        return !isSolid(level, pos) && !isWater(level, pos) && isSolid(level, pos.m_7495_());
    }

    /** A cell a mob can be in: free, and either water or standing on solid ground. */
    static boolean isStandable(Level level, BlockPos pos) {
        return !isSolid(level, pos) && (isWater(level, pos) || isSolid(level, pos.m_7495_()));
    }
}
