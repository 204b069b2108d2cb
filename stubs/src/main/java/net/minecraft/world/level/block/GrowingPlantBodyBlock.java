// Stand-in for Minecraft's GrowingPlantBodyBlock: a stem segment behind the head; grows from its head.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike Minecraft's, picking a body segment does not give the head's item, because the clone-item
 * method is not overridden.
 */
public abstract class GrowingPlantBodyBlock extends GrowingPlantBlock implements BonemealableBlock {
    protected GrowingPlantBodyBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
    }

    @Override
    protected Block m_7777_() {
        return this;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        if (direction == f_53859_ && !neighbour.m_60713_(this) && !neighbour.m_60713_(m_7272_())) {
            return m_7272_().m_53948_(level.m_213780_());
        }
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    /** The head at the end of this stem, if the stem ends in one. */
    private Optional<BlockPos> headPos(BlockGetter level, BlockPos pos) {
        BlockPos at = pos;
        BlockState state;
        do {
            at = at.m_121945_(f_53859_);
            state = level.m_8055_(at);
        } while (state.m_60713_(this));
        return state.m_60713_(m_7272_()) ? Optional.of(at) : Optional.empty();
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) {
        Optional<BlockPos> head = headPos(level, pos);
        return head.isPresent() && m_7272_().m_7370_(level, head.get(), level.m_8055_(head.get()), client);
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        headPos(level, pos).ifPresent(head -> m_7272_().m_214148_(level, random, head, level.m_8055_(head)));
    }
}
