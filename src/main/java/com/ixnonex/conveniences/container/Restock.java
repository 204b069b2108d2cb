package com.ixnonex.conveniences.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/**
 * Tops up the inventory from whatever matches what the player is already
 * carrying.
 *
 * It refills only partial stacks the player visibly already has, judged from
 * the slots themselves.
 */
public final class Restock extends ContainerSweep {

    @Override
    protected boolean step(LocalPlayer player, MultiPlayerGameMode gameMode,
                           AbstractContainerMenu menu, int containerSlots) {
        List<ItemStack> wanted = new ArrayList<>();
        int start = playerMainStart(containerSlots);
        // Runs to the end of the menu, so unlike QuickStack the hotbar counts here too.
        for (int i = start; i < menu.f_38839_.size(); i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            // Only stacks below their maximum need topping up.
            if (!stack.m_41619_() && stack.m_41613_() < stack.m_41741_()) {
                wanted.add(stack);
            }
        }
        if (wanted.isEmpty()) {
            return false;
        }

        // The first container stack matching any partial one is shift-clicked and the step ends,
        // so each click waits STEP_DELAY ticks.
        for (int i = 0; i < containerSlots; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            if (stack.m_41619_() || !topsUpSomething(wanted, stack)) {
                continue;
            }
            gameMode.m_171799_(menu.f_38840_, i, 0,
                    ClickType.QUICK_MOVE, player);
            recordMove();
            return true;
        }
        return false;
    }

    @Override
    protected Component report() {
        // The arguments are moved, then containersTouched, the same order as QuickStack's.
        return moved == 0
                ? Component.m_237115_("message.ixnonex.restocked_nothing")
                : Component.m_237110_("message.ixnonex.restocked", moved, containersTouched);
    }

    private static boolean topsUpSomething(List<ItemStack> wanted, ItemStack candidate) {
        for (ItemStack want : wanted) {
            // Tags have to agree, not just the item, or this takes your Fortune
            // pickaxe to refill your Silk Touch one.
            if (ItemStack.m_150942_(want, candidate)) {
                return true;
            }
        }
        return false;
    }
}
