/*
 * Makes one bush-style block that serves every seaweed variant. It survives only on an algal
 * substrate and in water, and can only be placed into a full water source. It always reports still
 * water as its fluid and refuses any liquid placed into it, so it stays waterlogged without a
 * state property.
 */
package com.ixnonex.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A bushy underwater seaweed tuft: always waterlogged, rooted on algal substrates.
 * Every {@link SeaweedVariant} uses this one block class.
 */
public class SeaweedBlock extends BushBlock implements LiquidBlockContainer {

    private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 12, 14);

    private final SeaweedVariant variant;

    public SeaweedBlock(SeaweedVariant variant, BlockBehaviour.Properties properties) {
        super(properties);
        this.variant = variant;
    }

    public SeaweedVariant getVariant() {
        return variant;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * BushBlock's survival check calls this with the block below, so support depends entirely on
     * AlgalMatBlock.isSubstrate.
     */
    @Override
    protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) {
        return AlgalMatBlock.isSubstrate(state); // seaweed grows on algal substrates
    }

    /**
     * Both checks must pass. Losing the water at this position, or the substrate below, makes the
     * tuft unable to survive.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return super.m_7898_(state, level, pos) && level.m_6425_(pos).m_205070_(FluidTags.f_13131_);
    }

    /**
     * Placement is cancelled (null) unless the target holds water with amount 8, which is a source
     * block. Flowing water at amount 7 or less is rejected.
     */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState placed = super.m_5573_(context);
        if (placed == null) return null;
        FluidState fluid = context.m_43725_().m_6425_(context.m_8083_());
        return (fluid.m_205070_(FluidTags.f_13131_) && fluid.m_76186_() == 8) ? placed : null;
    }

    /**
     * Reports a still, non-falling water source for every state, which is what keeps the block
     * waterlogged.
     */
    @Override
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76193_.m_76068_(false);
    }

    /**
     * Returning false stops buckets or flowing fluid from being accepted into this block.
     */
    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return false;
    }

    /**
     * Because nothing can be placed here, this returns false and changes nothing.
     */
    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state,
                           FluidState fluidState) {
        return false;
    }
}
