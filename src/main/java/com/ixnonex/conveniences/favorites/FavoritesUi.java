/*
 * Two screen handlers share the favorites list: a key handler flips the favorite state of the
 * stack under the cursor, and a post-render handler draws a pip over every slot holding a
 * favorite. Both act only on container screens and read the list through Favorites, so a toggle
 * shows on the next frame.
 */
package com.ixnonex.conveniences.favorites;

import com.ixnonex.conveniences.ModKeys;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The inventory marker. Draws a small pip in the corner of a favorite's slot
 * and handles the key that toggles it, by whatever slot the cursor is over.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class FavoritesUi {

    /**
     * Pip geometry inside a 16-pixel slot: a 3-pixel square inset 1 pixel from the top right, over
     * a shadow one pixel wider on each side.
     */
    private static final int PIP_INSET = 1;
    private static final int PIP_SIZE = 3;
    private static final int PIP_COLOUR = 0xFFFFC24A;
    private static final int PIP_SHADOW = 0xFF3A2A00;

    private FavoritesUi() {}

    @SubscribeEvent
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        if (!ModKeys.FAVORITE.m_90832_(event.getKeyCode(), event.getScanCode())) {
            return;
        }
        Slot slot = screen.getSlotUnderMouse();
        // Without a stack the method returns before cancelling, so the screen still gets the key.
        if (slot == null || !slot.m_6657_()) {
            return;
        }
        boolean nowFavorite = Favorites.toggle(slot.m_7993_());

        // A quiet sound so the keypress doesn't look like it did nothing.
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ != null) {
            // Higher pitch when the item became a favorite, normal pitch when it was unmarked.
            client.f_91074_.m_5496_(SoundEvents.f_12210_.m_203334_(), 0.4f,
                    nowFavorite ? 1.6f : 1.0f);
        }
        // Cancelling keeps the screen from also acting on the key; it happens even when toggle
        // returned false for an item with no id.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderForeground(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();

        // Lift the markers above the slot items.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0f, 0.0f, 300.0f);

        for (Slot slot : screen.m_6262_().f_38839_) {
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_() || !Favorites.isFavorite(stack)) {
                continue;
            }
            // Example: with the gui at (100, 50) and a slot at (8, 18), the pip spans 120 to 123
            // by 69 to 72 and its shadow 119 to 124 by 68 to 73.
            int x = left + slot.f_40220_ + 16 - PIP_SIZE - PIP_INSET;
            int y = top + slot.f_40221_ + PIP_INSET;
            graphics.m_280509_(x - 1, y - 1, x + PIP_SIZE + 1, y + PIP_SIZE + 1, PIP_SHADOW);
            graphics.m_280509_(x, y, x + PIP_SIZE, y + PIP_SIZE, PIP_COLOUR);
        }
        graphics.m_280168_().m_85849_();
    }
}
