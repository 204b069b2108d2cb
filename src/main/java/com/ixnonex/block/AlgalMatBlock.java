package com.ixnonex.block;

import com.ixnonex.registry.ModBlocks;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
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
 * The Algal Mat — a thin waterlogged mat growing on coral and other seabed blocks.
 * <ul>
 *     <li>Needs water and a suitable block beneath it.</li>
 *     <li>Turns back into water when the light drops below {@link #MIN_LIGHT}.</li>
 *     <li>Now and then kills the live coral block it rests on.</li>
 *     <li>Spreads sideways, more slowly onto live coral than onto other ground, and stops when crowded.</li>
 * </ul>
 */
public class AlgalMatBlock extends Block implements LiquidBlockContainer {
    /**
     * A 16x1x16 slab, one pixel thick.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
    /** Light level the mat needs; below it the mat turns back into water. */
    public static final int MIN_LIGHT = 7;
    /**
     * One in 4 on ordinary ground, against one in 16 onto live coral, once a target has passed
     * every other check.
     */
    private static final int SPREAD_CHANCE_DEAD = 4;
    private static final int SPREAD_CHANCE_LIVE = 16;
    /** More mats than this in the surrounding 3x3x3 stops spreading. */
    private static final int CROWD_CAP = 5;
    /** One in this many random ticks kills the coral beneath the mat. */
    private static final int SMOTHER_CHANCE = 24;

    /** Live coral blocks and the dead blocks they become when smothered. */
    private static final Map<Block, Block> CORAL_DEATH = Map.of(
            Blocks.f_50584_, Blocks.f_50579_,
            Blocks.f_50585_, Blocks.f_50580_,
            Blocks.f_50586_, Blocks.f_50581_,
            Blocks.f_50587_, Blocks.f_50582_,
            Blocks.f_50588_, Blocks.f_50583_);

    public AlgalMatBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** Where the mat settles and spreads. */
    public static boolean isSubstrate(BlockState state) {
        // The dead coral blocks come from CORAL_DEATH's values, so adding a pair to that map also
        // widens where the mat may sit.
        return state.m_204336_(BlockTags.f_13051_)
                || CORAL_DEATH.containsValue(state.m_60734_())
                || state.m_204336_(BlockTags.f_13029_)
                || state.m_60713_(Blocks.f_49994_);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Once the mat is placed, its own cell always reports still water (see m_5888_), so in
        // practice only the block beneath decides.
        return isSubstrate(level.m_8055_(pos.m_7495_()))
                && level.m_6425_(pos).m_76152_() == Fluids.f_76193_;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                                  BlockPos pos, BlockPos neighbourPos) {
        // The mat is replaced by water rather than air, so the cell stays flooded.
        return m_7898_(state, level, pos) ? super.m_7417_(state, direction, neighbour, level, pos, neighbourPos)
                : Blocks.f_49990_.m_49966_();
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Checked first: a mat in the dark reverts and neither smothers nor spreads on that tick.
        if (level.m_46803_(pos) < MIN_LIGHT) {
            level.m_46597_(pos, Blocks.f_49990_.m_49966_());
            return;
        }
        smother(level, pos, random);
        spread(level, pos, random);
    }

    /** Occasionally kills the live coral block beneath the mat. */
    private static void smother(ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.m_188503_(SMOTHER_CHANCE) != 0) return;
        BlockPos below = pos.m_7495_();
        // Null for anything that is not a live coral key, including coral that is already dead, so
        // each coral block is smothered once.
        Block dead = CORAL_DEATH.get(level.m_8055_(below).m_60734_());
        if (dead == null) return;
        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(below, dead.m_49966_(), 3);
        level.m_5594_(null, below, SoundEvents.f_11825_, SoundSource.BLOCKS, 0.4F, 0.7F);
    }

    private static void spread(ServerLevel level, BlockPos pos, RandomSource random) {
        // One random horizontal side per tick; the mat never spreads up, down or diagonally.
        Direction side = Direction.Plane.HORIZONTAL.m_235690_(random);
        BlockPos target = pos.m_121945_(side);
        BlockState mat = ModBlocks.ALGAL_MAT.get().m_49966_();
        if (!level.m_8055_(target).m_60713_(Blocks.f_49990_) || !mat.m_60710_(level, target)) return;
        // Light is measured at the target, not at the spreading mat.
        if (level.m_46803_(target) < MIN_LIGHT || crowded(level, target)) return;
        // Spreads more slowly onto live coral than onto other ground.
        boolean ontoLiving = level.m_8055_(target.m_7495_()).m_204336_(BlockTags.f_13051_);
        int chance = ontoLiving ? SPREAD_CHANCE_LIVE : SPREAD_CHANCE_DEAD;
        if (random.m_188503_(chance) == 0) level.m_46597_(target, mat);
    }

    /** True when more than {@link #CROWD_CAP} mats lie in the 3x3x3 around {@code pos}. */
    private static boolean crowded(ServerLevel level, BlockPos pos) {
        int neighbours = 0;
        // The 27 cells include the spreading mat itself, since it sits beside the target. For
        // example, that mat plus 5 others makes 6, which is over the cap.
        for (BlockPos near : BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))) {
            // Stops counting as soon as the count passes the cap.
            if (level.m_8055_(near).m_60713_(ModBlocks.ALGAL_MAT.get()) && ++neighbours > CROWD_CAP) return true;
        }
        return false;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Always a still, full water source.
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
