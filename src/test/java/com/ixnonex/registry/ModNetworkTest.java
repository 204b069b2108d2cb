/*
 * Sends each packet through ModNetwork.CHANNEL as the game would and checks what the receiving
 * side did. Server-bound drag, undo, satchel and quick-stack packets are checked through the
 * world, the inventory and the last chat message. The satchel and policy tests also check the
 * client copy that Minecraft.m_91087_ and SatchelClient hold. assertMessage reads the most recent
 * message recorded on the player and compares its translation key and arguments.
 */
package com.ixnonex.registry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.electronwill.nightconfig.toml.TomlParser;
import com.ixnonex.TestMod;
import com.ixnonex.build.DragCommitPacket;
import com.ixnonex.build.DragUndoPacket;
import com.ixnonex.client.SatchelClient;
import com.ixnonex.client.SatchelScreen;
import com.ixnonex.inventory.FeaturePolicy;
import com.ixnonex.inventory.InventoryConfig;
import com.ixnonex.inventory.OpenSatchelPacket;
import com.ixnonex.inventory.QuickStackPacket;
import com.ixnonex.inventory.SatchelCapability;
import com.ixnonex.inventory.SatchelInventory;
import com.ixnonex.inventory.SatchelMenu;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** Each client and server packet travels the channel as the program sends it, and does its work. */
class ModNetworkTest {

    @Test
    void dragUndoTakesTheLastDragBackAndSays() {
        ServerPlayer player = TestMod.player();
        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42192_, 10));
        // A drag from x 0 to x 2 at y 63 builds 3 blocks out of the 10 in slot 0; only the far end
        // is checked here.
        ModNetwork.CHANNEL.sendToServer(new DragCommitPacket(new BlockPos(0, 63, 2), new BlockPos(2, 63, 2), Direction.Axis.Y, 0, Direction.UP));
        assertEquals(Blocks.f_50377_, player.m_9236_().m_8055_(new BlockPos(2, 63, 2)).m_60734_());

        // The undo clears the built blocks, returns all 3 to slot 0 (back to 10), and reports the
        // count.
        ModNetwork.CHANNEL.sendToServer(new DragUndoPacket());
        assertEquals(Blocks.f_50016_, player.m_9236_().m_8055_(new BlockPos(2, 63, 2)).m_60734_());
        assertEquals(10, player.m_150109_().m_8020_(0).m_41613_());
        assertMessage(player, "message.ixnonex.drag_undone", 3);
        // A second undo has no drag left to reverse and says so.
        ModNetwork.CHANNEL.sendToServer(new DragUndoPacket());
        assertMessage(player, "message.ixnonex.drag_undo_nothing");
    }

    @Test
    void openSatchelOpensTheMenuWithTheUnlockedRowsAsItsLeadingByte() {
        ServerPlayer player = TestMod.player();
        // Awarding the entered_water criterion of the first_descent advancement is what unlocks
        // the satchel's first row.
        player.m_8960_().m_135988_(player.f_8924_.m_129889_().m_136041_(
                ResourceLocation.fromNamespaceAndPath("ixnonex", "first_descent")), "entered_water");
        Minecraft mc = Minecraft.m_91087_();
        // The client copy is set to 0 first, so reading 1 afterwards can only come from the
        // opening packet.
        SatchelCapability.of(mc.f_91074_).orElseThrow().setRows(0);   // a stale client view

        ModNetwork.CHANNEL.sendToServer(new OpenSatchelPacket());
        assertInstanceOf(SatchelMenu.class, player.f_36096_);
        assertInstanceOf(SatchelScreen.class, mc.f_91080_);
        // The client-side menu must carry the server's 1 unlocked row, not the 0 set above.
        assertEquals(1, assertInstanceOf(SatchelMenu.class, mc.f_91074_.f_36096_).satchel().unlockedRows());
    }

    @Test
    void quickStackSweepsTheSatchelIntoNearbyChestsAndCounts() {
        ServerPlayer player = TestMod.player();
        BlockPos pos = player.m_20183_().m_7918_(2, 0, 0);
        player.m_9236_().m_46597_(pos, Blocks.f_50087_.m_49966_());
        ChestBlockEntity chest = (ChestBlockEntity) player.m_9236_().m_7702_(pos);
        // The chest already holds one of the same item, so the satchel's 10 merge into that slot.
        chest.m_6836_(0, new ItemStack(Items.f_42416_, 1));
        SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
        satchel.setStackInSlot(0, new ItemStack(Items.f_42416_, 10));

        ModNetwork.CHANNEL.sendToServer(new QuickStackPacket());
        assertEquals(11, chest.m_8020_(0).m_41613_());
        // The message arguments are 10 items swept into 1 chest.
        assertMessage(player, "message.ixnonex.swept", 10, 1);
        // With the satchel now empty, a second sweep reports nothing moved.
        ModNetwork.CHANNEL.sendToServer(new QuickStackPacket());
        assertMessage(player, "message.ixnonex.swept_nothing");
    }

    @Test
    void featurePolicyCarriesTheServersConfigToTheClient() {
        ServerPlayer player = TestMod.player();
        // Tool swap and quick stack are turned off and the middle feature is left at its default;
        // the record the client receives must match as (false, true, false).
        InventoryConfig.SPEC.load(new TomlParser().parse("[conveniences]\nallowToolSwap = false\nallowQuickStack = false\n"));
        try {
            FeaturePolicy.send(player);
            assertEquals(new FeaturePolicy(false, true, false), SatchelClient.policy());
        } finally {
            // Loading an empty document puts the spec back to its defaults, so later tests do not
            // see the changed settings.
            InventoryConfig.SPEC.load(new TomlParser().parse(""));
        }
    }

    private static void assertMessage(ServerPlayer player, String key, Object... args) {
        // Only the last message is read, so each check must follow the packet whose reply it
        // expects.
        MutableComponent said = (MutableComponent) player.messages.get(player.messages.size() - 1);
        assertEquals(key, said.key());
        assertArrayEquals(args, said.args());
    }
}
