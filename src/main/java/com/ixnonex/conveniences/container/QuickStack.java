package com.ixnonex.conveniences.container;

import com.ixnonex.conveniences.favorites.Favorites;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Empties the player's inventory into whatever is around them, for the stacks
 * the container already holds.
 *
 * It deposits only what a container can already be seen to have. The hotbar
 * and favorited items are left where they are.
 */
public final class QuickStack extends ContainerSweep {

    @Override
    protected boolean step(LocalPlayer player, MultiPlayerGameMode gameMode,
                           AbstractContainerMenu menu, int containerSlots) {
        // Rebuilt on every step, so it reflects the container as it is after the previous click.
        List<ItemStack> stored = new ArrayList<>();
        for (int i = 0; i < containerSlots; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            if (!stack.m_41619_()) {
                stored.add(stack);
            }
        }

        // An empty container holds nothing to match against, so it is skipped.
        if (stored.isEmpty()) {
            return false;
        }

        // For a single chest, this scans slots 27 to 53.
        int start = playerMainStart(containerSlots);
        // The player's three main rows only; the hotbar is left alone.
        int end = Math.min(hotbarStart(containerSlots), menu.f_38839_.size());

        for (int i = start; i < end; i++) {
            Slot slot = menu.m_38853_(i);
            ItemStack stack = slot.m_7993_();
            // The favorite check comes before any click, so a favorited stack is never moved.
            if (stack.m_41619_() || Favorites.isFavorite(stack)) {
                continue;
            }
            if (alreadyStored(stored, stack)) {
                // One shift-click per step, then return. The container decides where the stack
                // lands, and the next click waits STEP_DELAY ticks and rescans fresh contents.
                gameMode.m_171799_(menu.f_38840_, i, 0,
                        ClickType.QUICK_MOVE, player);
                recordMove();
                return true;
            }
        }
        return false;
    }

    @Override
    protected Component report() {
        // The translation takes moved first, then containersTouched.
        return moved == 0
                ? Component.m_237115_("message.ixnonex.swept_nothing")
                : Component.m_237110_("message.ixnonex.swept", moved, containersTouched);
    }

    private static boolean alreadyStored(List<ItemStack> stored, ItemStack candidate) {
        for (ItemStack other : stored) {
            // This is the same match Restock uses, so tags have to agree, not just the item.
            if (ItemStack.m_150942_(other, candidate)) {
                return true;
            }
        }
        return false;
    }
}
