package com.ixnonex.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A meadow grass stalk: a stackable water plant that grows upward, one stalk at a
 * time, to {@link MeadowVariant#getMaxHeight()}. Only the topmost stalk ({@link #TIP})
 * grows. Submerged variants are always waterlogged; emergent ones may grow up out of
 * the water into air.
 */
public class MeadowGrassBlock extends Block implements BonemealableBlock {
    public static final BooleanProperty TIP = BooleanProperty.m_61465_("tip");
    private static final VoxelShape SHAPE = Block.m_49796_(2, 0, 2, 14, 16, 14);

    private final MeadowVariant variant;

    public MeadowGrassBlock(MeadowVariant variant, BlockBehaviour.Properties properties) {
        super(properties);
        this.variant = variant;
        m_49959_(f_49792_.m_61090_().m_61124_(TIP, true));
    }

    public MeadowVariant getVariant() {
        return variant;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TIP);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Submerged variants always hold a water source; emergent ones use the default fluid state.
        return variant.isEmergent() ? super.m_5888_(state)
                : Fluids.f_76193_.m_76068_(false);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        // Continuation on a stalk of the same block ...
        if (below.m_60713_(this)) return true;
        // ... or rooted on a suitable soil block, with water here or, for emergent
        // variants (whose stalks hold none), water next to this block.
        if (!below.m_204336_(BlockTags.f_144274_) && !below.m_204336_(BlockTags.f_13029_)
                && !below.m_60713_(Blocks.f_50129_)) return false;
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return true;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            if (variant.isEmergent() && level.m_6425_(pos.m_121945_(side)).m_205070_(FluidTags.f_13131_)) return true;
        }
        return false;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (!m_7898_(state, level, pos)) {
            return variant.isEmergent() ? Blocks.f_50016_.m_49966_()
                                        : Blocks.f_49990_.m_49966_();
        }
        // A stalk is the tip when no stalk of this block sits above it.
        boolean tip = !level.m_8055_(pos.m_7494_()).m_60713_(this);
        return state.m_61124_(TIP, tip);
    }

    /** True for what a stalk may grow into: water, or air for emergent variants. */
    private boolean canGrowInto(LevelReader level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.f_49990_)) return true;
        return variant.isEmergent() && state.m_60795_();
    }

    /** How many stalks stand at and below {@code pos}, capped at the variant's max height. */
    private int stackHeight(LevelReader level, BlockPos pos) {
        int height = 1;
        while (height < variant.getMaxHeight() && level.m_8055_(pos.m_6625_(height)).m_60713_(this)) {
            height++;
        }
        return height;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(TIP) || random.m_188503_(6) != 0) return;
        grow(level, pos);
    }

    /** Extends the stack by one stalk above {@code pos}; returns whether it grew. */
    private boolean grow(LevelAccessor level, BlockPos pos) {
        if (stackHeight(level, pos) >= variant.getMaxHeight()) return false;
        BlockPos above = pos.m_7494_();
        if (!canGrowInto(level, above)) return false;
        level.m_7731_(pos, m_49966_().m_61124_(TIP, false), 2);
        level.m_7731_(above, m_49966_().m_61124_(TIP, true), 2);
        return true;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState placed = super.m_5573_(context);
        if (placed == null) return null;
        if (variant.isEmergent()) return placed; // emergent variants need no water source here
        FluidState fluid = context.m_43725_().m_6425_(context.m_8083_());
        if (!fluid.m_205070_(FluidTags.f_13131_) || fluid.m_76186_() != 8) return null;
        return placed;
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos,
                           BlockState state, boolean client) {
        return state.m_61143_(TIP) && stackHeight(level, pos) < variant.getMaxHeight()
                && canGrowInto(level, pos.m_7494_());
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        grow(level, pos);
    }
}
