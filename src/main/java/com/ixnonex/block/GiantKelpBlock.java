package com.ixnonex.block;

import com.ixnonex.registry.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The growing head of a Giant Kelp — a {@link GrowingPlantHeadBlock} that climbs through water, leaving
 * {@link GiantKelpStipeBlock} segments behind, and turns into a {@link GiantKelpCanopyBlock} once it
 * gets close to the surface.
 */
public class GiantKelpBlock extends GrowingPlantHeadBlock implements LiquidBlockContainer {
    /**
     * Full cube, also used by the stipe.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    /** Growth chance per random tick, passed to the parent. */
    private static final double GROW_PER_TICK = 0.28;
    /** Blocks of water the head needs above it to keep growing instead of forming a canopy. */
    private static final int SURFACE_GAP = 3;

    public GiantKelpBlock(BlockBehaviour.Properties properties) {
        super(properties, Direction.UP, SHAPE, true, GROW_PER_TICK);
    }

    /**
     * Turns into canopy when close to the surface; otherwise grows as the parent does.
     */
    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Checked before growth, so a head within SURFACE_GAP of the surface becomes canopy
        // instead of growing.
        if (shouldCanopy(level, pos)) {
            level.m_46597_(pos, ModBlocks.GIANT_KELP_CANOPY.get().m_49966_());
            return;
        }
        super.m_213898_(state, level, pos, random);
    }

    /** True if any of the {@link #SURFACE_GAP} blocks above is not water. */
    public static boolean shouldCanopy(LevelReader level, BlockPos pos) {
        // Looks at pos+1 to pos+3. For example, a head at y60 with water up to y62 and air at y63
        // becomes canopy.
        for (int up = 1; up <= SURFACE_GAP; up++) {
            if (!level.m_8055_(pos.m_6630_(up)).m_60713_(Blocks.f_49990_)) return true;
        }
        return false;
    }

    @Override
    protected boolean m_5971_(BlockState state) {
        // The head grows only into plain water blocks.
        return state.m_60713_(Blocks.f_49990_);
    }

    @Override
    protected Block m_7777_() {
        return ModBlocks.GIANT_KELP_STIPE.get();
    }

    @Override
    protected boolean m_142209_(BlockState blockState) {
        // The head attaches to anything except this one block.
        return !blockState.m_60713_(Blocks.f_50450_);
    }

    @Override
    protected int m_213627_(RandomSource random) {
        return 2;
    }

    /** Only placeable in full water. */
    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());
        // Accepts only a full water cell (amount 8); a null return refuses the placement.
        return fluidState.m_205070_(FluidTags.f_13131_) && fluidState.m_76186_() == 8 ? super.m_5573_(context) : null;
    }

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
