package com.ixnonex.build;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

class DragBuildTest {

    /** The one cell a protection handler refuses, while a test sets it. */
    private static BlockPos guarded;

    static {
        MinecraftForge.EVENT_BUS.addListener((BlockEvent.EntityPlaceEvent event) -> {
            if (event.getPos().equals(guarded)) event.setCanceled(true);
        });
    }

    @Test
    void dragPlacesTheCappedRegionChargesItAndUndoTakesItBack() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        player.m_9236_().m_46597_(new BlockPos(-2, 62, -2), Blocks.f_50377_.m_49966_());
        for (int i = 0; i < 9; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_42192_, 64));
        mc.tick();

        // Hold the drag key, right-click the top of the block, look 22 blocks on each axis, release.
        drag(mc, new Vec3(-1.5, 62.99, -1.5), new Vec3(20.5, 63.5, 20.5));

        // 23 x 23 = 529 cells, capped at 512 (the anchor itself was the click's own block).
        assertEquals(513, placed(player));
        assertEquals(9 * 64 - 513, held(player));
        MutableComponent said = (MutableComponent) player.messages.get(player.messages.size() - 1);
        assertEquals("message.ixnonex.drag_capped", said.key());
        // As the player reads it: the language file's text with the count filled in.
        assertEquals("Placed 512 blocks (size limit reached)", said.getString());

        mc.keyPress(GLFW.GLFW_KEY_Z, 0, 0);
        mc.tick();
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        assertEquals(1, placed(player));
        assertEquals(9 * 64 - 1, held(player));
    }

    @Test
    void aCellRefusedByAProtectionHandlerKeepsTheWaterThatWasThere() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        player.m_9236_().m_46597_(new BlockPos(-2, 61, -2), Blocks.f_50377_.m_49966_());
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42192_, 64));
        mc.tick();
        guarded = new BlockPos(0, 62, 0);
        try {
            // A 3 x 3 drag in the sea's top layer, the guarded cell in its far corner.
            drag(mc, new Vec3(-1.5, 61.99, -1.5), new Vec3(0.5, 62.5, 0.5));
        } finally {
            guarded = null;
        }
        assertTrue(player.m_9236_().m_8055_(new BlockPos(-1, 62, -1)).m_60713_(Blocks.f_50377_));
        assertTrue(player.m_9236_().m_8055_(new BlockPos(0, 62, 0)).m_60713_(Blocks.f_49990_));
    }

    @Test
    void previewOutlinesTheAffordableCellsAndShowsTheShortfall() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        player.m_9236_().m_46597_(new BlockPos(-2, 62, -2), Blocks.f_50377_.m_49966_());
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42192_, 10));
        mc.tick();
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(-1.5, 62.99, -1.5));
        mc.keyPress(GLFW.GLFW_KEY_LEFT_ALT, 0, 0);
        mc.mousePress(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        mc.tick();
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(0.5, 63.5, 1.5));
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        int before = buffers.drawn(RenderType.m_110504_());
        mc.renderFrame(1.0F);

        // 3 x 4 cells wanted, 9 blocks left after the click's own: 9 cell outlines and the region's box, 24 vertices each.
        assertEquals(10 * 24, buffers.drawn(RenderType.m_110504_()) - before);
        MutableComponent line = (MutableComponent) mc.f_91074_.messages.get(mc.f_91074_.messages.size() - 1);
        assertEquals("message.ixnonex.drag_short", line.key());
        assertArrayEquals(new Object[] {9, 12}, line.args());

        // With enough blocks: all 12 cells, no shortfall box, and the size line names the floor mode.
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42192_, 64));
        mc.tick();
        before = buffers.drawn(RenderType.m_110504_());
        mc.renderFrame(1.0F);
        assertEquals(12 * 24, buffers.drawn(RenderType.m_110504_()) - before);
        line = (MutableComponent) mc.f_91074_.messages.get(mc.f_91074_.messages.size() - 1);
        assertEquals("message.ixnonex.drag_size", line.key());
        assertEquals(12, line.args()[0]);
        assertEquals("message.ixnonex.drag_floor", ((MutableComponent) line.args()[1]).key());
        mc.mouseRelease(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_ALT);
        mc.tick();
    }

    /** Holds the drag key, right-clicks where the player looks, looks at the far corner, releases. */
    private static void drag(Minecraft mc, Vec3 anchor, Vec3 corner) {
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, anchor);
        mc.keyPress(GLFW.GLFW_KEY_LEFT_ALT, 0, 0);
        mc.mousePress(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        mc.tick();
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, corner);
        mc.tick();
        mc.mouseRelease(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_ALT);
        mc.tick();
    }

    private static int held(ServerPlayer player) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(Items.f_42192_)).mapToInt(ItemStack::m_41613_).sum();
    }

    private static int placed(ServerPlayer player) {
        int n = 0;
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-2, 63, -2), new BlockPos(20, 63, 20))) {
            if (player.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50377_)) n++;
        }
        return n;
    }
}
