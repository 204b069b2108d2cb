/*
 * Converts one sealed flask into a brine flask when the player is in water, or when a ray cast
 * through source fluids hits a water block. Failing either check returns through m_19098_ with
 * nothing changed. On success the sound plays only when f_46443_ is false, but the stack change
 * and the new brine flask happen on both sides.
 */
package com.ixnonex.item;

import com.ixnonex.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** An empty flask that turns into a brine flask when filled with water. */
public class SealedFlaskItem extends Item {

    public SealedFlaskItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);

        // Fills when the player stands in water or aims at a water source.
        boolean inWater = player.m_20069_();
        if (!inWater) {
            // SOURCE_ONLY makes only fluid source blocks count as hits, so flowing water does not
            // fill the flask.
            BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
            if (hit.m_6662_() != HitResult.Type.BLOCK) return InteractionResultHolder.m_19098_(held);
            BlockPos pos = hit.m_82425_();
            if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return InteractionResultHolder.m_19098_(held);
        }

        if (!level.f_46443_) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        ItemStack brimming = new ItemStack(ModItems.BRINE_FLASK.get());
        held.m_41774_(1);
        // With a stack of one, the brine flask takes the emptied hand slot. With a stack of 3, 2
        // stay in hand and the new flask goes through m_36054_, falling back to m_36176_ when that
        // returns false.
        if (held.m_41619_()) return InteractionResultHolder.m_19092_(brimming, level.f_46443_);
        if (!player.m_150109_().m_36054_(brimming)) player.m_36176_(brimming, false);
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.ixnonex.sealed_flask.hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
