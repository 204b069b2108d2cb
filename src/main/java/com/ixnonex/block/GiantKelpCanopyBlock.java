/*
 * Implements a permanently waterlogged canopy slab that fills the top quarter of a block. m_7898_
 * decides whether the canopy is supported, and the neighbour-update override uses that check to
 * swap an unsupported canopy for plain water whenever something next to it changes. Its fluid
 * state and the two fluid overrides together keep it reporting a water source that never takes or
 * gives up fluid.
 */
package com.ixnonex.block;

import com.ixnonex.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The leafy canopy a Giant Kelp forms near the surface.
 * <p>
 * It stays while it sits on a stipe or kelp head, or next to another canopy block; otherwise it turns
 * back into water.
 */
public class GiantKelpCanopyBlock extends Block implements LiquidBlockContainer {
    /**
     * The box spans 12 to 16 pixels in height, so the canopy occupies only the top quarter of its
     * block.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 12.0, 0.0, 16.0, 16.0, 16.0);
    /** Light the canopy blocks. */
    public static final int DIMMING = 3;

    public GiantKelpCanopyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState blockState, BlockGetter blockGetter, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return DIMMING;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }

    /**
     * A stipe or kelp head directly below is enough. Otherwise any of the four horizontal
     * neighbours being this same block counts, so canopy blocks can hold each other up sideways
     * with no kelp beneath them.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        if (below.m_60713_(ModBlocks.GIANT_KELP_STIPE.get()) || below.m_60713_(ModBlocks.GIANT_KELP.get())) return true;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (level.m_8055_(pos.m_121945_(side)).m_60713_(this)) return true;
        }
        return false;
    }

    /**
     * Runs on every neighbour change, so breaking the stipe under a canopy re-checks the canopy
     * right away.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                                  BlockPos pos, BlockPos neighbourPos) {
        // Unsupported canopy turns back into water.
        return m_7898_(state, level, pos) ? super.m_7417_(state, direction, neighbour, level, pos, neighbourPos)
                : Blocks.f_49990_.m_49966_();
    }

    /**
     * Reports a still water source for every state, which matches the fluid overrides below that
     * refuse to place or pick up fluid.
     */
    @Override
    public FluidState m_5888_(BlockState state) {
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
