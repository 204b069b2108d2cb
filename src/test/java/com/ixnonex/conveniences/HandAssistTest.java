/*
 * Checks three hand-assist features and how the server's policy switches them. Punching the chest
 * swaps to the fresh axe and later returns to slot 0. Selecting the worn axe warns about
 * durability. Dropping a hotbar slot's last cod refills it from the main grid. The policy packet
 * then turns off the swap and the refill.
 */
package com.ixnonex.conveniences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.inventory.FeaturePolicy;
import com.ixnonex.registry.ModNetwork;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

class HandAssistTest {

    @Test
    void toolSwapDurabilityWarningAndStackRefillFollowTheServersPolicy() {
        ServerPlayer player = TestMod.player();
        Minecraft mc = Minecraft.m_91087_();
        ContainerConveniencesTest.chest(player, new BlockPos(2, 63, 0));
        ItemStack worn = new ItemStack(Items.f_42386_);
        // The worn axe's value is set two below the stack's maximum, leaving it near its end,
        // while slot 3 holds a fresh axe.
        worn.m_41721_(worn.m_41776_() - 2);
        player.m_150109_().m_6836_(2, worn);
        player.m_150109_().m_6836_(3, new ItemStack(Items.f_42386_));
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(2.5, 63.5, 0.5));

        // Punching the chest picks the axe up, and the old slot comes back once the player stops.
        punch(mc);
        // The swap picks slot 3's fresh axe over slot 2's worn one.
        assertEquals(3, player.m_150109_().f_35977_);
        // After 25 idle ticks the selection returns to slot 0.
        for (int i = 0; i < 25; i++) mc.tick();
        assertEquals(0, player.m_150109_().f_35977_);

        select(mc, 2);
        assertEquals("message.ixnonex.low_durability", lastKey(mc));

        // One cod is dropped and the ten from slot 20 refill the slot, giving 10.
        assertEquals(10, refillAfterDroppingTheLast(player, mc));

        // With the first two flags false, the later punch stays on slot 0 and no refill happens.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FeaturePolicy(false, false, true));
        select(mc, 0);
        punch(mc);
        assertEquals(0, player.m_150109_().f_35977_);
        // The dropped slot stays empty, so the count is 0.
        assertEquals(0, refillAfterDroppingTheLast(player, mc));
    }

    private static void punch(Minecraft mc) {
        ContainerConveniencesTest.press(mc, () -> mc.mousePress(GLFW.GLFW_MOUSE_BUTTON_LEFT), () -> mc.mouseRelease(GLFW.GLFW_MOUSE_BUTTON_LEFT));
    }

    /** Hotbar slot 1 holds one cod, the main grid ten more: drop the one, wait, count slot 1. */
    private static int refillAfterDroppingTheLast(ServerPlayer player, Minecraft mc) {
        // Each call rewrites both slots, so a run never depends on what an earlier run left
        // behind.
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42526_, 1));
        player.m_150109_().m_6836_(20, new ItemStack(Items.f_42526_, 10));
        select(mc, 1);
        ContainerConveniencesTest.press(mc, () -> mc.keyPress(GLFW.GLFW_KEY_Q, 0, 0), () -> mc.keyRelease(GLFW.GLFW_KEY_Q));
        for (int i = 0; i < 10; i++) mc.tick();
        return player.m_150109_().m_8020_(1).m_41613_();
    }

    private static void select(Minecraft mc, int slot) {
        // The client player's selected slot is written directly, and the tick lets the change take
        // effect.
        mc.f_91074_.m_150109_().f_35977_ = slot;
        mc.tick();
    }

    private static String lastKey(Minecraft mc) {
        return ((MutableComponent) mc.f_91074_.messages.get(mc.f_91074_.messages.size() - 1)).key();
    }
}
