package com.ixnonex.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A floating leaf resting on still water, one block per {@link LeafVariant}.
 * <p>
 * On {@link LeafVariant#isSinkable sinkable} variants, stepping on the leaf starts a scheduled tick that
 * weighs the <b>load</b> resting on it: above {@link #CAPACITY} the leaf dips one step deeper, otherwise
 * it rises one step, until it is back on the surface with nothing on it.
 */
public class FloatingLeafBlock extends BushBlock {
    /** How far the leaf has sunk under its load; 0 sits on the surface. */
    public static final IntegerProperty DIP = IntegerProperty.m_61631_("dip", 0, 3);
    /**
     * Must equal the top of DIP's range, because SHAPES is indexed by DIP and needs MAX_DIP + 1
     * entries.
     */
    public static final int MAX_DIP = 3;
    /** Load the leaf carries without dipping. */
    private static final int CAPACITY = 1;
    /** Ticks between load checks. */
    private static final int POLL = 5;

    /** Outline per dip level; the leaf thins as it sinks. */
    private static final VoxelShape[] SHAPES = {
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.5, 16.0), // 0: on the surface
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 16.0), // 1
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 0.5, 16.0), // 2
            Block.m_49796_(0.0, 0.0, 0.0, 16.0, 0.25, 16.0) // 3: nearly under
    };

    private final LeafVariant variant;

    public FloatingLeafBlock(LeafVariant variant, BlockBehaviour.Properties properties) {
        super(properties);
        this.variant = variant;
        // Leaves start on the surface.
        m_49959_(f_49792_.m_61090_().m_61124_(DIP, 0));
    }

    public LeafVariant getVariant() {
        return variant;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(DIP);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.m_61143_(DIP)];
    }

    // A fully dipped leaf no longer holds anything up.
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Index 3 of SHAPES is used for the outline only; collision at full dip is empty.
        return state.m_61143_(DIP) >= MAX_DIP ? Shapes.m_83040_() : SHAPES[state.m_61143_(DIP)];
    }

    // Needs still source water below, no fluid where the leaf sits, and no ice underneath.
    @Override
    protected boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) {
        // Here pos is the block under the leaf (m_7898_ passes it), so "over" is the leaf's own
        // cell.
        FluidState under = level.m_6425_(pos);
        FluidState over = level.m_6425_(pos.m_7494_());
        return under.m_76152_() == Fluids.f_76193_ && under.m_76170_()
                && over.m_76152_() == Fluids.f_76191_
                && !(ground.m_60734_() instanceof IceBlock);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        super.m_141947_(level, pos, state, entity);
        // Only sinkable variants react, and only on the server.
        if (!variant.isSinkable() || level.f_46443_) return;
        // Skips scheduling while a tick is already pending, so an entity that keeps stepping does
        // not pile up ticks.
        if (!level.m_183326_().m_183582_(pos, this)) level.m_186460_(pos, this, POLL);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int dip = state.m_61143_(DIP);
        int load = loadOn(level, pos);
        // Keep polling while the leaf is dipped or anything rests on it, so it rises again once the load leaves.
        int next = load > CAPACITY ? Math.min(MAX_DIP, dip + 1) : Math.max(0, dip - 1);
        if (next != dip) level.m_7731_(pos, state.m_61124_(DIP, next), 3);
        if (next > 0 || load > 0) level.m_186460_(pos, this, POLL);
    }

    /** Sum of the sizes (width × height, at least 1 each) of entities resting on this leaf. */
    private static int loadOn(Level level, BlockPos pos) {
        // Starts 0.05 above the leaf's base and reaches 1.6 up, so entities standing a little
        // above the leaf still count.
        AABB deck = new AABB(pos.m_123341_(), pos.m_123342_() + 0.05, pos.m_123343_(),
                pos.m_123341_() + 1.0, pos.m_123342_() + 1.6, pos.m_123343_() + 1.0);
        List<Entity> standing = level.m_6249_(null, deck, EntitySelector.f_20408_);
        int load = 0;
        for (Entity entity : standing) {
            // The product is truncated, then raised to at least 1. For example, 0.6 × 1.8 = 1.08
            // gives 1, so one such entity stays within CAPACITY and two make the leaf dip.
            load += Math.max(1, (int) (entity.m_20205_() * entity.m_20206_()));
        }
        return load;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Checks the block below against the water cell under the leaf, not the leaf's own cell.
        return m_6266_(level.m_8055_(pos.m_7495_()), level, pos.m_7495_());
    }
}
