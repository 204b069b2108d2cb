/*
 * Drives the satchel UI by simulated mouse and keys. playerWithOneRow sets an advancement
 * criterion, and with it the tests expect satchel row 0 open and row 1 locked. openSatchel goes
 * through the inventory screen's last widget, and click moves the mouse and renders a frame before
 * pressing. The first test shows a locked row refusing a carried stack. The second stows satchel
 * contents into a nearby chest and then has an emptied hotbar slot refilled from the satchel.
 */
package com.ixnonex.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.inventory.SatchelCapability;
import com.ixnonex.inventory.SatchelInventory;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

class SatchelScreenTest {

    @Test
    void inventoryButtonOpensTheSatchelWhoseLockedRowsRefuseItems() {
        ServerPlayer player = playerWithOneRow();
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42416_, 5));
        SatchelScreen screen = openSatchel();
        int left = screen.getGuiLeft(), top = screen.getGuiTop();
        // 107 + 3 × 18 + 4 = 165 pixels below the screen top is the hotbar row, and 10 from the
        // left lands inside its first slot.
        click(left + 10, top + 107 + 3 * 18 + 4 + 2, 0);   // hotbar slot 0: pick the ingots up
        click(left + 10, top + 18 + 18 + 2, 1);            // right-click one into locked row 1: refused
        SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
        // Satchel slot 9 is row 1's first slot at nine slots a row, and it stays empty while all
        // five ingots remain on the cursor.
        assertTrue(satchel.getStackInSlot(9).m_41619_());
        assertEquals(5, player.f_36096_.m_142621_().m_41613_());
        // Row 0 sits at 18 pixels down, one 18-pixel row above the locked row.
        click(left + 10, top + 18 + 2, 0);                 // row 0 is open
        assertEquals(5, satchel.getStackInSlot(0).m_41613_());
    }

    @Test
    void stowSweepsTheSatchelIntoNearbyChestsAndAnEmptiedHotbarSlotRefillsFromIt() {
        ServerPlayer player = playerWithOneRow();
        Minecraft mc = Minecraft.m_91087_();
        // The chest stands two blocks along +x from the player's block.
        BlockPos pos = player.m_20183_().m_7918_(2, 0, 0);
        player.m_9236_().m_46597_(pos, Blocks.f_50087_.m_49966_());
        ChestBlockEntity chest = (ChestBlockEntity) player.m_9236_().m_7702_(pos);
        chest.m_6836_(0, new ItemStack(Items.f_42526_, 1));
        SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
        // Only the cod matches what the chest already holds. The 20 emeralds stay in the satchel
        // and later feed the hotbar refill.
        satchel.setStackInSlot(0, new ItemStack(Items.f_42526_, 10));
        satchel.setStackInSlot(1, new ItemStack(Items.f_42616_, 20));
        SatchelScreen screen = openSatchel();
        // The stow button sits 62 pixels in from 176, plus 2 to land inside it.
        click(screen.getGuiLeft() + 176 - 62 + 2, screen.getGuiTop() + 6, 0);   // the stow button
        assertEquals(11, chest.m_8020_(0).m_41613_());
        assertTrue(satchel.getStackInSlot(0).m_41619_());
        MutableComponent said = (MutableComponent) player.messages.get(player.messages.size() - 1);
        assertEquals("message.ixnonex.swept", said.key());
        assertArrayEquals(new Object[] {10, 1}, said.args());   // items moved, containers filled

        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        mc.keyRelease(GLFW.GLFW_KEY_ESCAPE);
        // A single emerald goes to hotbar slot 0, so one drop empties the slot.
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42616_, 1));
        mc.tick();
        mc.keyPress(GLFW.GLFW_KEY_Q, 0, 0);   // drop the last emerald
        mc.tick();
        mc.keyRelease(GLFW.GLFW_KEY_Q);
        // The ticks give the refill time to run. It then moves all 20 emeralds out of satchel slot
        // 1.
        for (int i = 0; i < 8; i++) mc.tick();
        assertEquals(20, player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(satchel.getStackInSlot(1).m_41619_());
    }

    private static ServerPlayer playerWithOneRow() {
        ServerPlayer player = TestMod.player();
        // The criterion is named on the advancement the server looks up as ixnonex:first_descent.
        player.m_8960_().m_135988_(player.f_8924_.m_129889_().m_136041_(
                ResourceLocation.fromNamespaceAndPath("ixnonex", "first_descent")), "entered_water");
        return player;
    }

    /** E opens the inventory; its satchel button opens the satchel. */
    private static SatchelScreen openSatchel() {
        Minecraft mc = Minecraft.m_91087_();
        mc.tick();
        mc.keyPress(GLFW.GLFW_KEY_E, 0, 0);
        mc.tick();
        mc.keyRelease(GLFW.GLFW_KEY_E);
        InventoryScreen inventory = assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        // The satchel button is found as the inventory screen's last widget, so it must stay the
        // last one added.
        AbstractWidget open = inventory.widgets().get(inventory.widgets().size() - 1);
        click(open.getX() + 2, open.getY() + 2, 0);
        return assertInstanceOf(SatchelScreen.class, mc.f_91080_);
    }

    private static void click(double x, double y, int button) {
        Minecraft mc = Minecraft.m_91087_();
        mc.mouseMove(x, y);
        // The frame runs before the press so the screen's hover state follows the new position.
        mc.renderFrame(1.0F);
        mc.mousePress(button);
        mc.mouseRelease(button);
    }
}
