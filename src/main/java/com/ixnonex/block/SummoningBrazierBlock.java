/*
 * Runs a brazier block whose state holds two flags, lit and waterlogged, both false by default.
 * Placement sets the water flag from the fluid already at the spot, and the water handlers keep
 * fluid ticks and pickup in step with that flag. Using the block puts it out with an empty hand,
 * or lights it with one of two igniter items only while it holds water, then starts the ritual on
 * the server. While lit, a per-tick client display effect adds sound and particles, and the dust
 * takes its colour from the block's variant.
 */
package com.ixnonex.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * A waterloggable brazier that can only be lit while it holds water. Lighting
 * it starts the {@link KrakenRitual}; each {@link BrazierVariant} gives its
 * dust particles their own colour.
 */
public class SummoningBrazierBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * Both properties must be registered in the state definition below before the default state
     * refers to them.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    private static final VoxelShape SHAPE = Shapes.brazier();

    /**
     * Read only for the dust colour in the display tick and by callers of the getter.
     */
    private final BrazierVariant variant;

    public SummoningBrazierBlock(BrazierVariant variant) {
        // The light function reads LIT from each state, giving 10 when lit and 0 otherwise.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283772_)
                .m_60913_(2.0f, 6.0f)
                .m_60918_(SoundType.f_56762_)
                .m_60953_(state -> state.m_61143_(LIT) ? 10 : 0)
                .m_60955_()
                .m_278166_(PushReaction.BLOCK));
        this.variant = variant;
        m_49959_(f_49792_.m_61090_()
                .m_61124_(LIT, false)
                .m_61124_(WATERLOGGED, false));
    }

    public BrazierVariant getVariant() {
        return variant;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT, WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        FluidState fluid = context.m_43725_().m_6425_(context.m_8083_());
        // Compares the fluid type by identity, so the block starts waterlogged only when that
        // exact fluid fills the placement spot.
        return m_49966_().m_61124_(WATERLOGGED, fluid.m_76152_() == Fluids.f_76193_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour,
                              LevelAccessor world, BlockPos pos, BlockPos neighbourPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // Schedules a fluid tick with the fluid's own delay so the held water can still spread
            // after a neighbour changes.
            world.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
        }
        return super.m_7417_(state, direction, neighbour, world, pos, neighbourPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged brazier reports a non-falling source of water; otherwise it falls back to
        // the default fluid state.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public ItemStack m_142598_(LevelAccessor world, BlockPos pos, BlockState state) {
        // The shared waterlogged pickup clears WATERLOGGED in the world and returns an empty stack
        // when there was nothing to take.
        ItemStack stack = SimpleWaterloggedBlock.super.m_142598_(world, pos, state);
        if (!stack.m_41619_() && state.m_61143_(LIT)) {
            // Taking the water out puts a lit brazier out.
            world.m_7731_(pos, world.m_8055_(pos).m_61124_(LIT, false), 3);
            world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6f, 1.4f);
        }
        return stack;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);

        // A lit brazier ignores the igniter items entirely: anything held returns PASS, so it
        // can't be relit or spend a charge.
        if (state.m_61143_(LIT)) {
            // Only an empty hand puts it out; anything else held passes through.
            if (!held.m_41619_()) {
                return InteractionResult.PASS;
            }
            // World changes happen only on the server; the client returns the same sided result so
            // the hand swing still shows.
            if (!world.f_46443_) {
                world.m_7731_(pos, state.m_61124_(LIT, false), 3);
                world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7f, 1.2f);
            }
            return InteractionResult.m_19078_(world.f_46443_);
        }

        // Either igniter reaches this branch; with no water it only gives the sound and the
        // action-bar message, and nothing is consumed.
        if (held.m_150930_(Items.f_42409_) || held.m_150930_(Items.f_42613_)) {
            if (!state.m_61143_(WATERLOGGED)) {
                if (!world.f_46443_) {
                    // The fire won't take without water in the bowl.
                    world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 2.0f);
                    player.m_5661_(
                            Component.m_237115_("block.ixnonex.brazier.needs_water"), true);
                }
                return InteractionResult.m_19078_(world.f_46443_);
            }
            if (!world.f_46443_) {
                world.m_7731_(pos, state.m_61124_(LIT, true), 3);
                world.m_5594_(null, pos, held.m_150930_(Items.f_42613_)
                        ? SoundEvents.f_11874_ : SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0f, 0.8f);
                // Spent after the state change, so a charge used up here still lit the brazier.
                spend(held, player, hand);

                // The cast is safe only because this runs under the server-side check above.
                KrakenRitual.onBrazierLit((ServerLevel) world, pos, player);
            }
            return InteractionResult.m_19078_(world.f_46443_);
        }

        // Only flint and steel or a fire charge lights it.
        return InteractionResult.PASS;
    }

    /** Flint and steel takes a point of durability like a tool; charges are spent. */
    private static void spend(ItemStack held, Player player, InteractionHand hand) {
        // When this ability flag is set, nothing is used up.
        if (player.m_150110_().f_35937_) {
            return;
        }
        if (held.m_150930_(Items.f_42409_)) {
            // Costs one point of durability; the callback runs only if the tool breaks, reporting
            // the hand that held it.
            held.m_41622_(1, player, user -> user.m_21190_(hand));
        } else {
            held.m_41774_(1);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level world, BlockPos pos, RandomSource random) {
        // Unlit braziers show nothing; this tick runs for display only, so it changes no state.
        if (!state.m_61143_(LIT)) {
            return;
        }
        // Effects start 0.7 above the block's base at its centre, around the top of the tray.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_() + 0.7;
        double z = pos.m_123343_() + 0.5;

        // About one tick in three plays the ambient sound, at a volume from 0.4 to 0.6.
        if (random.m_188503_(3) == 0) {
            world.m_7785_(x, y, z, SoundEvents.f_11784_, SoundSource.BLOCKS,
                    0.4f + random.m_188501_() * 0.2f, 0.6f, false);
        }

        // Smoke, bubbles when there is water, and dust in the variant's colour.
        for (int i = 0; i < 2; i++) {
            // Two puffs every tick, each within 0.2 of the centre on x and z.
            world.m_7106_(ParticleTypes.f_123745_,
                    x + (random.m_188500_() - 0.5) * 0.4, y, z + (random.m_188500_() - 0.5) * 0.4,
                    0.0, 0.02, 0.0);
        }
        // Bubbles show only with water, on about half the ticks, spread up to 0.25 either way and
        // rising faster than the smoke.
        if (state.m_61143_(WATERLOGGED) && random.m_188503_(2) == 0) {
            world.m_7106_(ParticleTypes.f_123774_,
                    x + (random.m_188500_() - 0.5) * 0.5, y, z + (random.m_188500_() - 0.5) * 0.5,
                    0.0, 0.06, 0.0);
        }
        if (random.m_188503_(2) == 0) {
            // Dust spreads up to 0.3 either way and up to 0.4 higher, in the variant's red, green
            // and blue at scale 1.
            world.m_7106_(new DustParticleOptions(new Vector3f(variant.red(), variant.green(), variant.blue()), 1.0f),
                    x + (random.m_188500_() - 0.5) * 0.6, y + random.m_188500_() * 0.4,
                    z + (random.m_188500_() - 0.5) * 0.6, 0.0, 0.01, 0.0);
        }
    }

    /**
     * Named like the game's shape utility class, which is why brazier() calls that class by its
     * full name.
     */
    private static final class Shapes {

        /** A shallow tray on four corner legs. */
        static VoxelShape brazier() {
            // Coordinates are in sixteenths of a block: a 10-by-10 tray from height 4 to 11 over
            // four 2-by-2 legs 4 high at its corners.
            return net.minecraft.world.phys.shapes.Shapes.m_83124_(
                    Block.m_49796_(3, 4, 3, 13, 11, 13),
                    Block.m_49796_(3, 0, 3, 5, 4, 5),
                    Block.m_49796_(11, 0, 3, 13, 4, 5),
                    Block.m_49796_(3, 0, 11, 5, 4, 13),
                    Block.m_49796_(11, 0, 11, 13, 4, 13));
        }
    }
}
