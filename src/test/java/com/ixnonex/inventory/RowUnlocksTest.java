/*
 * Checks how the satchel's unlock ladder is read from config and how a player who logs in with the
 * satchel on is reconciled. config() makes sure the mod is loaded and then loads a TOML string
 * into InventoryConfig.SPEC. After each test an empty string is loaded so the next test starts
 * from defaults.
 */
package com.ixnonex.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.toml.TomlParser;
import com.ixnonex.TestMod;
import com.ixnonex.client.SatchelClient;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class RowUnlocksTest {

    @AfterEach
    void defaults() {
        config("");
    }

    @Test
    void theLadderFollowsThePresetOrTheCustomRows() {
        // "Hunter" with a capital letter still selects the hunter ladder.
        config("[satchel]\nunlockPreset = \"Hunter\"");
        assertEquals("ixnonex:hunter_great_white", RowUnlocks.ladder().get(0).toString());
        config("[satchel]\nunlockPreset = \"abyss\"");
        assertEquals("ixnonex:first_descent", RowUnlocks.ladder().get(0).toString());
        // Custom rows override the preset: five at most, and an id that does not parse shortens the ladder.
        config("[satchel]\nunlockPreset = \"hunter\"\ncustomRows = [\"a:one\", \"Bad:Id\", \"a:three\", \"a:four\", \"a:five\", \"a:six\"]");
        // The five-row cap is applied before the bad id is dropped: the first five entries are
        // kept, Bad:Id falls out, and four rows remain.
        assertEquals(List.of("a:one", "a:three", "a:four", "a:five"), RowUnlocks.ladder().stream().map(ResourceLocation::toString).toList());
        // An id with no advancement behind it is still owed, under its raw id.
        ServerPlayer player = TestMod.player();
        // The title falls back to the raw id string.
        assertEquals("a:one", RowUnlocks.outstanding(player, SatchelCapability.of(player).orElseThrow()).get(0).title().getString());
    }

    @Test
    void aPlayerFirstSeenWithTheSatchelOnIsBackfilledOnlyWhenConfigured() {
        // Runs once without backfill and once with it.
        for (boolean backfill : new boolean[] {false, true}) {
            // The advancement is earned while the satchel is off, so no satchel exists to count
            // it.
            config("[satchel]\nenabled = false");
            ServerPlayer player = TestMod.player();
            player.m_8960_().m_135988_(player.f_8924_.m_129889_().m_136041_(
                    ResourceLocation.fromNamespaceAndPath("ixnonex", "first_descent")), "entered_water");
            assertTrue(SatchelCapability.of(player).isEmpty());

            config("[satchel]\nbackfillExisting = " + backfill);
            // Posting the login event is what reconciles: the earned first_descent counts as a row
            // only when backfill is on, and the client's row count follows.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));   // the next session
            SatchelInventory satchel = SatchelCapability.of(player).orElseThrow();
            assertEquals(backfill ? 1 : 0, satchel.unlockedRows());
            assertEquals(backfill ? 1 : 0, SatchelClient.rows());
            // The satchel is marked reconciled in both runs.
            assertTrue(satchel.isReconciled());
        }
    }

    private static void config(String toml) {
        TestMod.loaded();   // the mod's own load reads its config files first
        InventoryConfig.SPEC.load(new TomlParser().parse(toml));
    }
}
