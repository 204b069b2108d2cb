// Stand-in for Minecraft's GrowingPlantBlock: shared base of a stem's growing head and its body.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantBlock extends Block {
    protected final Direction f_53859_;
    /**
     * This flag is never read in the stub, whereas Minecraft uses it to schedule a water tick when
     * a stem updates its shape.
     */
    protected final boolean f_53860_;
    protected final VoxelShape f_53861_;

    protected GrowingPlantBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties);
        this.f_53859_ = growthDirection;
        this.f_53861_ = shape;
        this.f_53860_ = scheduleFluidTicks;
    }

    protected abstract GrowingPlantHeadBlock m_7272_();

    protected abstract Block m_7777_();

    /** Whether the stem may hang on / stand on this block. */
    protected boolean m_142209_(BlockState state) {
        return true;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return f_53861_;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos supportPos = pos.m_121945_(f_53859_.m_122424_());
        BlockState support = level.m_8055_(supportPos);
        if (!m_142209_(support)) return false;
        return support.m_60713_(m_7272_()) || support.m_60713_(m_7777_())
                || support.m_60783_(level, supportPos, f_53859_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        if (direction == f_53859_.m_122424_() && !state.m_60710_(level, pos)) {
            level.m_186460_(pos, this, 1);
        }
        return state;
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_60710_(level, pos)) level.m_46961_(pos, true);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState ahead = context.m_43725_().m_8055_(context.m_8083_().m_121945_(f_53859_));
        if (ahead.m_60713_(m_7272_()) || ahead.m_60713_(m_7777_())) return m_7777_().m_49966_();
        return m_7272_().m_53948_(context.m_43725_().f_46441_);
    }
}
