/*
 * Using this flask charges the player's wettable gear to the deep cap. Three stack lists reached
 * through the player are walked, and charge sets each Wettable stack below DEEP_CAP to exactly
 * DEEP_CAP, counting the stacks it changed. A zero count ends the use with the flask untouched.
 * Otherwise, when f_46443_ is false, a sound plays, the held stack gets m_41774_(1), and a sealed
 * flask is handed back unless m_6042_().f_63857_() is true.
 */
package com.ixnonex.item;

import com.ixnonex.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Tops up every wettable item the player carries, wears or holds. */
public class BrineFlaskItem extends Item {

    public BrineFlaskItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);

        int sated = 0;
        // These loops run before the side check, so the charging happens on both sides. The flask
        // itself is not Wettable, so it adds 0.
        for (ItemStack carried : player.m_150109_().f_35974_) sated += charge(carried, level);
        for (ItemStack worn : player.m_150109_().f_35975_) sated += charge(worn, level);
        for (ItemStack offhand : player.m_150109_().f_35976_) sated += charge(offhand, level);

        if (sated == 0) return InteractionResultHolder.m_19098_(held);

        if (!level.f_46443_) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11778_, SoundSource.PLAYERS, 1.0F, 0.9F);
            held.m_41774_(1);
            // In ultra-warm dimensions the empty flask is not given back.
            if (!level.m_6042_().f_63857_()) {
                ItemStack empty = new ItemStack(ModItems.SEALED_FLASK.get());
                // When the last flask was used, the empty one takes its place in the hand.
                if (held.m_41619_()) return InteractionResultHolder.m_19092_(empty, level.f_46443_);
                if (!player.m_150109_().m_36054_(empty)) player.m_36176_(empty, false);
            }
        }
        // When f_46443_ is true the stack comes back as is, and nothing is consumed on that side.
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    private static int charge(ItemStack stack, Level level) {
        if (!(stack.m_41720_() instanceof Wettable)) return 0;
        // A stack with 18_000 or more ticks left is skipped and not counted. One with 600 left is
        // set to 18_000 ticks from now and counts 1.
        if (Wetness.remaining(stack, level) >= Wetness.DEEP_CAP) return 0;
        Wetness.fill(stack, level, Wetness.DEEP_CAP);
        return 1;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.ixnonex.brine_flask.hint")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
