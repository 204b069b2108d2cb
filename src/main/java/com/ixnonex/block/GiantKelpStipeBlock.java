package com.ixnonex.block;

import com.ixnonex.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * One stalk segment of a Giant Kelp, left behind as the {@link GiantKelpBlock} head grows upward.
 */
public class GiantKelpStipeBlock extends GrowingPlantBodyBlock implements LiquidBlockContainer {
    public GiantKelpStipeBlock(BlockBehaviour.Properties properties) {
        // Same full-cube shape as the head.
        super(properties, Direction.UP, GiantKelpBlock.SHAPE, true);
    }

    @Override
    protected GrowingPlantHeadBlock m_7272_() {
        // Throws ClassCastException if the registered block is not a GrowingPlantHeadBlock.
        return (GrowingPlantHeadBlock) ModBlocks.GIANT_KELP.get();
    }

    @Override
    protected boolean m_142209_(BlockState state) {
        // Also attaches to a canopy or plain water.
        return super.m_142209_(state) || state.m_60713_(ModBlocks.GIANT_KELP_CANOPY.get())
                || state.m_60713_(Blocks.f_49990_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        // Under its own canopy the stipe stays a stipe; only a bare top makes it a growing tip again.
        if (direction == Direction.UP && neighbour.m_60713_(ModBlocks.GIANT_KELP_CANOPY.get())) return state;
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    /** Always holds a water source. */
    @Override
    public FluidState m_5888_(BlockState state) {
        // Still and full, whatever the state.
        return Fluids.f_76193_.m_76068_(false);
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Always waterlogged; accepts no other fluid
        return false;
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return false; // always waterlogged; accepts no other fluid
    }
}
