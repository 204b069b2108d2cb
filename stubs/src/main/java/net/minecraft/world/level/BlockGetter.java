// Stand-in for Minecraft's BlockGetter: reads block states, fluids and block entities; ray clipping.
package net.minecraft.world.level;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    /** Walks the ray block by block and returns the first block (or fluid) shape it hits. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Sampling every quarter block can step over a block the ray only grazes at a corner,
        // which Minecraft's block-by-block traversal would still test and could hit first.
        int steps = Math.max(1, (int) Math.ceil(length * 4));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (pos.equals(last)) continue;
            last = pos;
            BlockHitResult hit = clipShape(from, to, pos, context.blockShape(m_8055_(pos), this, pos));
            BlockHitResult fluidHit = context.picksFluid(m_6425_(pos))
                    ? clipShape(from, to, pos, m_6425_(pos).m_76183_(this, pos)) : null;
            BlockHitResult best = closer(from, hit, fluidHit);
            if (best != null) return best;
        }
        Direction face = Direction.m_122366_(delta.f_82479_, delta.f_82480_, delta.f_82481_).m_122424_();
        return BlockHitResult.m_82426_(to, face, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static BlockHitResult closer(Vec3 from, BlockHitResult a, BlockHitResult b) {
        if (a == null) return b;
        if (b == null) return a;
        return a.m_82450_().m_82557_(from) <= b.m_82450_().m_82557_(from) ? a : b;
    }

    @Nullable
    private static BlockHitResult clipShape(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape) {
        BlockHitResult best = null;
        for (AABB box : shape.m_83299_()) {
            AABB world = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            Optional<Vec3> hit = world.m_82371_(from, to);
            if (hit.isEmpty()) continue;
            Vec3 p = hit.get();
            if (best == null || p.m_82557_(from) < best.m_82450_().m_82557_(from)) {
                best = new BlockHitResult(p, faceOf(world, p), pos, world.m_82390_(from));
            }
        }
        return best;
    }

    private static Direction faceOf(AABB box, Vec3 p) {
        double e = 1.0E-6;
        if (Math.abs(p.f_82479_ - box.f_82288_) < e) return Direction.WEST;
        if (Math.abs(p.f_82479_ - box.f_82291_) < e) return Direction.EAST;
        if (Math.abs(p.f_82480_ - box.f_82289_) < e) return Direction.DOWN;
        if (Math.abs(p.f_82480_ - box.f_82292_) < e) return Direction.UP;
        if (Math.abs(p.f_82481_ - box.f_82290_) < e) return Direction.NORTH;
        return Direction.SOUTH;
    }
}
