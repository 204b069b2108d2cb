/*
 * Exercises container conveniences against a chest placed two blocks along +x from the origin. The
 * first test opens the chest by look and right-click, then searches its remembered contents with J
 * and checks the result line and the highlight box. The second test pushes matching items in with
 * quick stack and pulls them back with restock. chest and press are shared with the favorites and
 * hand-assist tests.
 */
package com.ixnonex.conveniences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.conveniences.container.SearchScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;

class ContainerConveniencesTest {

    @Test
    void aLookedInChestIsFoundBySearchAndHighlighted() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        ChestBlockEntity chest = chest(player, new BlockPos(2, 63, 0));
        chest.m_6836_(4, new ItemStack(Items.f_42417_, 7));

        // Open the chest by hand and close it again: the index remembers what was in it.
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(2.5, 63.5, 0.5));
        // The right button is held for one client tick while the player looks at the chest's
        // centre.
        press(mc, () -> mc.mousePress(GLFW.GLFW_MOUSE_BUTTON_RIGHT), () -> mc.mouseRelease(GLFW.GLFW_MOUSE_BUTTON_RIGHT));
        assertInstanceOf(AbstractContainerScreen.class, mc.f_91080_);
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        mc.keyRelease(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.f_91080_);

        press(mc, () -> mc.keyPress(GLFW.GLFW_KEY_J, 0, 0), () -> mc.keyRelease(GLFW.GLFW_KEY_J));
        assertInstanceOf(SearchScreen.class, mc.f_91080_);
        for (char c : "gold".toCharArray()) mc.charTyped(c);
        // The result line must read exactly: count, x, two spaces, then the chest's coordinates.
        assertTrue(mc.renderFrame(1.0F).ops().stream().anyMatch(op -> "7 x  2, 63, 0".equals(op.text())));

        mc.keyPress(GLFW.GLFW_KEY_ENTER, 0, 0);
        mc.keyRelease(GLFW.GLFW_KEY_ENTER);
        assertNull(mc.f_91080_);
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Outlines are counted on one render type before and after the frame. 24 vertices is one
        // box's 12 edges at two vertices each.
        int before = buffers.drawn(RenderType.m_110504_());
        mc.renderFrame(1.0F);
        assertEquals(24, buffers.drawn(RenderType.m_110504_()) - before);   // one box: 12 edges
    }

    @Test
    void quickStackFillsWhatTheChestHoldsAndRestockTopsUpFromIt() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        ChestBlockEntity chest = chest(player, new BlockPos(2, 63, 0));
        chest.m_6836_(0, new ItemStack(Items.f_42526_, 3));
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42526_, 4));    // hotbar: left alone
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42526_, 10));
        player.m_150109_().m_6836_(10, new ItemStack(Items.f_42616_, 5));   // the chest has none

        // Quick stack and restock have no default key, so their mappings are set down directly
        // rather than through keyPress.
        press(mc, () -> ModKeys.QUICK_STACK.setDown(true), () -> ModKeys.QUICK_STACK.setDown(false));
        // The 40 ticks give the sweep time to finish.
        for (int i = 0; i < 40; i++) mc.tick();
        // 3 in the chest plus 10 from slot 9 makes 13, while the hotbar's 4 and the emeralds stay
        // put.
        assertEquals(13, chest.m_8020_(0).m_41613_());
        assertTrue(player.m_150109_().m_8020_(9).m_41619_());
        assertEquals(4, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(5, player.m_150109_().m_8020_(10).m_41613_());
        assertEquals("message.ixnonex.swept", lastKey(mc));

        press(mc, () -> ModKeys.RESTOCK.setDown(true), () -> ModKeys.RESTOCK.setDown(false));
        for (int i = 0; i < 40; i++) mc.tick();
        // Restock takes all 13 back into hotbar slot 0, so 4 + 13 = 17 and the chest slot is left
        // empty.
        assertEquals(17, player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(chest.m_8020_(0).m_41619_());
        assertEquals("message.ixnonex.restocked", lastKey(mc));
    }

    private static String lastKey(Minecraft mc) {
        return ((MutableComponent) mc.f_91074_.messages.get(mc.f_91074_.messages.size() - 1)).key();
    }

    /**
     * The block must be placed before the block entity is read.
     */
    static ChestBlockEntity chest(ServerPlayer player, BlockPos pos) {
        player.m_9236_().m_46597_(pos, Blocks.f_50087_.m_49966_());
        return (ChestBlockEntity) player.m_9236_().m_7702_(pos);
    }

    /** Down for one client tick, then up. */
    static void press(Minecraft mc, Runnable down, Runnable up) {
        down.run();
        mc.tick();
        up.run();
    }
}
