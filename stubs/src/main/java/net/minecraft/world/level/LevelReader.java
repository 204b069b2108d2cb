// Stand-in for Minecraft's LevelReader: reading a level: blocks, entities, heights, light, sea level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface LevelReader extends BlockGetter, EntityGetter {
    int m_5736_();

    DimensionType m_6042_();

    boolean m_5776_();

    /** Sky light reaching this position (before night darkening). */
    int skyLight(BlockPos pos);

    /** Light from light-emitting blocks reaching this position. */
    int blockLight(BlockPos pos);

    /** How much the sky light is dimmed now (0 by day, more at night). */
    int skyDarken();

    /** Brightest of sky light (dimmed by the time of day) and block light. */
    default int m_46803_(BlockPos pos) {
        return Math.max(skyLight(pos) - skyDarken(), blockLight(pos));
    }

    default int m_45524_(BlockPos pos, int darken) {
        return Math.max(skyLight(pos) - darken, blockLight(pos));
    }

    default boolean m_45527_(BlockPos pos) {
        return skyLight(pos) >= 15;
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** The y just above the topmost block the height type counts in this column. */
    default int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = topToScan(x, z); y >= m_141937_(); y--) {
            if (type.counts(m_8055_(pos.m_122178_(x, y, z)))) return y + 1;
        }
        return m_141937_();
    }

    /** Highest y in the column that may hold anything but air. */
    default int topToScan(int x, int z) {
        return m_151558_() - 1;
    }

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** True when no block collision shape overlaps the box. */
    default boolean m_45772_(AABB box) {
        int x1 = (int) Math.floor(box.f_82288_), x2 = (int) Math.floor(box.f_82291_);
        int y1 = (int) Math.floor(box.f_82289_), y2 = (int) Math.floor(box.f_82292_);
        int z1 = (int) Math.floor(box.f_82290_), z2 = (int) Math.floor(box.f_82293_);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    pos.m_122178_(x, y, z);
                    BlockState state = m_8055_(pos);
                    VoxelShape shape = state.m_60742_(this, pos, CollisionContext.m_82749_());
                    for (AABB part : shape.m_83299_()) {
                        if (part.m_82386_(x, y, z).m_82381_(box)) return false;
                    }
                }
            }
        }
        return true;
    }
}
