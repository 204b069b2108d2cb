// Stand-in for Minecraft's KelpBlock: the growing tip of kelp, always in water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike Minecraft's kelp, this one neither refuses placement outside a full water source nor
 * refuses to attach to magma blocks.
 */
public class KelpBlock extends GrowingPlantHeadBlock implements LiquidBlockContainer {
    public KelpBlock(Properties properties) {
        super(properties, Direction.UP, Block.m_49796_(0, 0, 0, 16, 9, 16), true, 0.14);
    }

    @Override
    protected boolean m_5971_(BlockState state) {
        return state.m_60713_(Blocks.f_49990_);
    }

    @Override
    protected Block m_7777_() {
        return Blocks.f_50576_;
    }

    @Override
    protected int m_213627_(RandomSource random) {
        return 1;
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
