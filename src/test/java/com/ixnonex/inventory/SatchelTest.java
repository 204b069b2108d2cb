/*
 * Checks the per-player satchel end to end on the test server and its client. Contents and
 * unlocked rows must survive a save and load and a respawn copy. A ladder advancement must unlock
 * a row with a chat message and a client sync, and real dives and a right click with a bridle on a
 * hippocampus must earn their advancements. Switching the satchel off must hide it without losing
 * it. earn() grants one criterion directly, and assertSatchel checks the state the carry-over
 * tests set up: one row, 7 items in slot 3, and first_descent earned.
 */
package com.ixnonex.inventory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.toml.TomlParser;
import com.ixnonex.TestMod;
import com.ixnonex.client.SatchelClient;
import com.ixnonex.entity.HippocampusEntity;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModItems;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class SatchelTest {

    @Test
    void everyPlayerCarriesTheSatchelWhichIsSavedAndSurvivesRespawn() {
        ServerPlayer player = TestMod.player();
        earn(player, "first_descent", "entered_water");
        // Puts 7 of one item into slot 3; false makes this a real insert rather than a simulation.
        SatchelCapability.of(player).orElseThrow().insertItem(3, new ItemStack(Items.f_42416_, 7), false);

        ServerPlayer loaded = new ServerPlayer(player.f_8924_, player.f_8924_.m_129783_(), "Player");
        // A new player loaded from the first player's saved tag must show the same satchel.
        loaded.m_20258_(player.m_20240_(new CompoundTag()));
        assertSatchel(loaded);

        player.m_142687_(Entity.RemovalReason.KILLED);
        ServerPlayer respawned = new ServerPlayer(player.f_8924_, player.f_8924_.m_129783_(), "Player");
        // The new player copies from the one removed as killed, with false passed to m_9015_.
        respawned.m_9015_(player, false);
        assertSatchel(respawned);
    }

    @Test
    void earningALadderAdvancementUnlocksARowAnnouncesItAndSyncsTheClient() {
        ServerPlayer player = TestMod.player();
        SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
        assertEquals(0, SatchelClient.rows());   // the login sync
        // A fresh player has five ladder advancements outstanding.
        assertEquals(5, SatchelClient.outstanding().size());

        earn(player, "hunter_great_white", "killed_great_white");   // not on the default ladder
        // The advancement off the ladder unlocks nothing.
        assertEquals(0, satchel.unlockedRows());
        player.m_6034_(0.5, 50.0, 0.5);   // the player swims down into the sea: First Descent
        // One server tick lets the new position earn the advancement.
        player.f_8924_.tickServer();

        assertEquals(1, satchel.unlockedRows());
        MutableComponent said = (MutableComponent) player.messages.get(player.messages.size() - 1);
        assertEquals("message.ixnonex.satchel.row_unlocked", said.key());
        // The message arguments are 1 and 5: the row just unlocked and the five the ladder started
        // with.
        assertArrayEquals(new Object[] {1, 5}, said.args());
        assertEquals(1, SatchelClient.rows());
        assertEquals(4, SatchelClient.outstanding().size());
        // the_deep is now the first outstanding entry, with its readable title.
        assertEquals("ixnonex:the_deep", SatchelClient.outstanding().get(0).id().toString());
        assertEquals("The Deep", SatchelClient.outstanding().get(0).title().getString());
        // The client player's own satchel shows the unlocked row too.
        assertEquals(1, SatchelCapability.of(Minecraft.m_91087_().f_91074_).orElseThrow().unlockedRows());
    }

    @Test
    void divingBelowYThirtyAndBridlingAHippocampusWithTheUseKeyEarnTheDeepAndTheBridle() {
        ServerPlayer player = TestMod.player();
        SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
        player.m_6034_(0.5, 28.0, 0.5);
        // 20 server ticks at y 28 are enough for both depth advancements.
        for (int i = 0; i < 20; i++) player.f_8924_.tickServer();
        assertEquals(2, satchel.unlockedRows());   // First Descent on the way down, then The Deep
        assertTrue(satchel.hasEarned(ResourceLocation.fromNamespaceAndPath("ixnonex", "the_deep")));

        HippocampusEntity hippo = ModEntities.HIPPOCAMPUS.get().m_262496_(player.f_8924_.m_129783_(), new BlockPos(2, 28, 0), MobSpawnType.SPAWN_EGG);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ATLANTEAN_BRIDLE.get()));
        Minecraft mc = Minecraft.m_91087_();
        mc.tick();   // the client follows the dive
        // The client player turns to look at the hippocampus's middle, half its height above its
        // base, so the right click lands on it.
        mc.f_91074_.m_7618_(EntityAnchorArgument.Anchor.EYES, hippo.m_20182_().m_82520_(0.0, hippo.m_20206_() / 2, 0.0));
        mc.mousePress(GLFW.GLFW_MOUSE_BUTTON_RIGHT);   // the use key
        // A client tick between press and release lets the click register as a use.
        mc.tick();
        mc.mouseRelease(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        assertTrue(hippo.isBridled());
        assertEquals(3, satchel.unlockedRows());
        assertTrue(satchel.hasEarned(ResourceLocation.fromNamespaceAndPath("ixnonex", "the_bridle")));
    }

    @Test
    void switchedOffTheSatchelIsUnreadableYetStillSavedAndCarriedThroughRespawn() {
        ServerPlayer player = TestMod.player();
        earn(player, "first_descent", "entered_water");
        SatchelCapability.of(player).orElseThrow().insertItem(3, new ItemStack(Items.f_42416_, 7), false);
        // The satchel is switched off here; the finally block restores the defaults even if an
        // assertion fails.
        InventoryConfig.SPEC.load(new TomlParser().parse("[satchel]\nenabled = false"));
        try {
            assertTrue(SatchelCapability.of(player).isEmpty());
            ServerPlayer loaded = new ServerPlayer(player.f_8924_, player.f_8924_.m_129783_(), "Player");
            loaded.m_20258_(player.m_20240_(new CompoundTag()));
            player.m_142687_(Entity.RemovalReason.KILLED);
            ServerPlayer respawned = new ServerPlayer(player.f_8924_, player.f_8924_.m_129783_(), "Player");
            // The respawn copies from the loaded player, so the data went through a save and load
            // made while the satchel was off.
            respawned.m_9015_(loaded, false);
            // The satchel is switched back on before the check, because an off satchel cannot be
            // read.
            InventoryConfig.SPEC.load(new TomlParser().parse(""));
            assertSatchel(respawned);
        } finally {
            InventoryConfig.SPEC.load(new TomlParser().parse(""));
        }
    }

    private static void earn(ServerPlayer player, String advancement, String criterion) {
        assertTrue(player.m_8960_().m_135988_(player.f_8924_.m_129889_().m_136041_(
                ResourceLocation.fromNamespaceAndPath("ixnonex", advancement)), criterion));
    }

    private static void assertSatchel(ServerPlayer player) {
        SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
        assertEquals(1, satchel.unlockedRows());
        assertEquals(7, satchel.getStackInSlot(3).m_41613_());
        assertTrue(satchel.hasEarned(ResourceLocation.fromNamespaceAndPath("ixnonex", "first_descent")));
    }
}
