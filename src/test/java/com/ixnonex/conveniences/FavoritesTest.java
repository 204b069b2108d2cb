/*
 * Checks the favorites key. Hovering hotbar slot 0 in the inventory and pressing left Alt marks
 * the item and writes its id to a config file. While the item is a favorite, the first drop of it
 * is held back with a confirmation message, and a second press within the window drops one.
 * Toggling again removes the mark and the file line.
 */
package com.ixnonex.conveniences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.conveniences.favorites.Favorites;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;

class FavoritesTest {

    @Test
    void theFavoriteKeyMarksTheHoveredStackSavesItAndItsFirstDropIsHeldBack() throws Exception {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        Path file = FMLPaths.CONFIGDIR.get().resolve("ixnonex-favorites.txt");
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42616_, 5));
        // The emeralds start out not favorited.
        assertFalse(Favorites.isFavorite(player.m_150109_().m_8020_(0)));

        toggleHotbarSlot0(mc);
        // Favorites are by item: a fresh single-emerald stack counts too.
        assertTrue(Favorites.isFavorite(new ItemStack(Items.f_42616_)));
        // The saved line is the item's registry id.
        assertTrue(Files.readAllLines(file).contains("minecraft:emerald"));

        // Q once: held back with a question; Q again inside the window: dropped.
        ContainerConveniencesTest.press(mc, () -> mc.keyPress(GLFW.GLFW_KEY_Q, 0, 0), () -> mc.keyRelease(GLFW.GLFW_KEY_Q));
        assertEquals(5, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals("message.ixnonex.drop_confirm",
                ((MutableComponent) mc.f_91074_.messages.get(mc.f_91074_.messages.size() - 1)).key());
        // Only one extra tick passes between the presses, which keeps the second press inside the
        // confirmation window.
        mc.tick();
        ContainerConveniencesTest.press(mc, () -> mc.keyPress(GLFW.GLFW_KEY_Q, 0, 0), () -> mc.keyRelease(GLFW.GLFW_KEY_Q));
        // One emerald is dropped, leaving 4 of 5.
        assertEquals(4, player.m_150109_().m_8020_(0).m_41613_());

        toggleHotbarSlot0(mc);
        assertFalse(Favorites.isFavorite(new ItemStack(Items.f_42616_)));
        assertFalse(Files.readAllLines(file).contains("minecraft:emerald"));
    }

    /** E, hover hotbar slot 0, press the favorite key (left Alt), Escape. */
    private static void toggleHotbarSlot0(Minecraft mc) {
        ContainerConveniencesTest.press(mc, () -> mc.keyPress(GLFW.GLFW_KEY_E, 0, 0), () -> mc.keyRelease(GLFW.GLFW_KEY_E));
        InventoryScreen screen = assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        // Hotbar slot 0 starts 8 pixels in and 142 down, and 8 more on each axis lands inside it.
        mc.mouseMove(screen.getGuiLeft() + 8 + 8, screen.getGuiTop() + 142 + 8);
        // The frame updates the hovered slot before the key press.
        mc.renderFrame(1.0F);
        // Left Alt is also the drag-build key, and here, with the inventory open, it acts as the
        // favorite key.
        mc.keyPress(GLFW.GLFW_KEY_LEFT_ALT, 0, 0);
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_ALT);
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        mc.keyRelease(GLFW.GLFW_KEY_ESCAPE);
    }
}
