// Stand-in for Minecraft's SeagrassBlock: an underwater plant on solid ground; turns to water when unsupported.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SeagrassBlock extends BushBlock implements LiquidBlockContainer {
    private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 12, 14);

    public SeagrassBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) {
        // Any ground with a sturdy top face is accepted here, magma included. Minecraft's seagrass
        // also refuses a magma block.
        return ground.m_60783_(level, pos, Direction.UP);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        return m_7898_(state, level, pos) ? state : Blocks.f_49990_.m_49966_();
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76193_.m_76068_(false);
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return false;
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return false;
    }
}
