/*
 * Makes the vent block that owns a VentBlockEntity, and routes three things through it. Using raw
 * Brinesteel on the vent offers the whole held stack to the entity. A ticker runs the entity's
 * serverTick, on the server only. Breaking or swapping the block tells the entity to spill.
 * Client-side random ticks only spawn particles and never touch the entity.
 */
package com.ixnonex.block;

import com.ixnonex.block.entity.VentBlockEntity;
import com.ixnonex.registry.ModBlockEntities;
import com.ixnonex.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A hydrothermal vent. Using raw Brinesteel on it feeds the held stack into its
 * {@link VentBlockEntity}, which ticks on the server; breaking the vent spills
 * whatever it holds.
 */
public class HydrothermalVentBlock extends BaseEntityBlock {
    public static final int LIGHT = 11;

    public HydrothermalVentBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Overrides BaseEntityBlock's default invisible render shape, so the block is drawn from its
     * model.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Each placed vent gets its own fresh entity at its position. The use and removal handlers
     * below look this entity up again.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VentBlockEntity(pos, state);
    }

    /**
     * Clients get no ticker. On the server, the helper returns a ticker only when the requested
     * type is the VENT type, and null for any other type.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.VENT.get(),
                (lvl, pos, st, vent) -> VentBlockEntity.serverTick(lvl, pos, st, vent));
    }

    /**
     * Any other item passes to other handlers. The client answers SUCCESS early and leaves the
     * insert to the server.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(ModItems.RAW_BRINESTEEL.get())) return InteractionResult.PASS;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!(level.m_7702_(pos) instanceof VentBlockEntity vent)) return InteractionResult.PASS;
        // insert is offered the full stack count and returns how many it took. For example, 64
        // held and 20 accepted leaves 44 in hand.
        int accepted = vent.insert(stack.m_41613_());
        if (accepted <= 0) {
            // The true flag shows the message above the hotbar rather than in chat. CONSUME still
            // ends the interaction.
            player.m_5661_(Component.m_237115_("message.ixnonex.vent_full"), true);
            return InteractionResult.CONSUME;
        }
        // Players with instant-build ability keep their stack, while the vent still receives the
        // items.
        if (!player.m_150110_().f_35937_) stack.m_41774_(accepted);
        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 1.6F);
        return InteractionResult.CONSUME;
    }

    /**
     * Skips state changes that keep this same block, so its contents survive. Spilling runs before
     * the super call so the entity can still be read.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Breaking or replacing the vent spills its contents
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof VentBlockEntity vent) vent.spill(level, pos);
            super.m_6810_(state, level, pos, newState, moving);
        }
    }

    /**
     * Per call, the first particle has a 1 in 2 chance. It spawns on the top face at x and z
     * between 0.2 and 0.8 of the block, rising at 0.06. The second particle has a 1 in 12 chance,
     * spawns at the top centre and has no motion.
     */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Frequent particles rising from the vent's top, plus an occasional rarer one.
        if (random.m_188503_(2) == 0) {
            level.m_7106_(ParticleTypes.f_123774_,
                    pos.m_123341_() + 0.2 + random.m_188500_() * 0.6,
                    pos.m_123342_() + 1.0,
                    pos.m_123343_() + 0.2 + random.m_188500_() * 0.6,
                    0.0D, 0.06D, 0.0D);
        }
        if (random.m_188503_(12) == 0) {
            level.m_7106_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5,
                    0.0D, 0.0D, 0.0D);
        }
    }
}
