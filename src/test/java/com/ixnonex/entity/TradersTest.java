/*
 * Drives the mod's traders through a live test server, with the player and level from TestMod and
 * time advanced by TestMod.tick. tradeOnce pays for and takes one trade through the open trading
 * menu, and throwsAtThreat spawns a trench raider beside a trader and waits for a thrown trident.
 * The merfolk test checks offers, experience and the restock that follows closing the screen. The
 * atlantean test starts a trader at tier four and trades it up to five. The guard test checks that
 * a guard heads back to its post and targets a player who strikes an Atlantean.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.AABB;

class TradersTest {

    /**
     * Gathers entities of the given class inside the entity's bounding box grown by 40 blocks on
     * every side, so tridents and orbs are found anywhere near the scene.
     */
    static <T extends Entity> List<T> near(ServerLevel level, Class<T> type, Entity at) {
        return level.m_45976_(type, at.m_20191_().m_82400_(40));
    }

    /** One trade in the trading screen the player has open: the costs of an offer in stock paid in, the result taken. */
    static void tradeOnce(ServerPlayer player, AbstractVillager trader) {
        // The offer is turned into its saved tag so that its first and second costs can be rebuilt
        // as plain stacks under "buy" and "buyB". orElseThrow fails the test when every offer is
        // out of stock.
        CompoundTag offer = trader.m_6616_().stream().filter(o -> !o.m_45380_()).findFirst().orElseThrow().m_45358_();
        AbstractContainerMenu menu = player.f_36096_;
        // Slots 0 and 1 are the payment slots: each cost is put on the cursor and then clicked
        // into its slot.
        for (int slot = 0; slot < 2; slot++) {
            menu.m_142503_(ItemStack.m_41712_(offer.m_128469_(slot == 0 ? "buy" : "buyB")));
            menu.m_150399_(slot, 0, ClickType.PICKUP, player);
        }
        // Clicking slot 2, the result slot, picks the result up onto the cursor, and that is what
        // completes the trade.
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        assertFalse(menu.m_142621_().m_41619_(), "the result is taken");
        // The taken result is discarded by emptying the cursor, so the next call's clicks start
        // with nothing carried.
        menu.m_142503_(ItemStack.f_41583_);
    }

    /** A trader facing a threat draws its trident, refuses to trade and throws at it. */
    static void throwsAtThreat(ServerLevel level, ServerPlayer player, AbstractVillager trader) {
        // The raider appears 8 blocks along x from the trader and serves as the threat.
        TrenchRaiderEntity raider = ModEntities.TRENCH_RAIDER.get().m_262496_(level, trader.m_20183_().m_7918_(8, 0, 0), MobSpawnType.SPAWN_EGG);
        raider.m_21557_(true);
        // Waits up to 300 ticks, one at a time, and stops as soon as a trident appears nearby; if
        // none appears, get(0) below fails the test.
        for (int i = 0; i < 300 && near(level, ThrownTrident.class, trader).isEmpty(); i++) TestMod.tick(level, 1);
        ThrownTrident trident = near(level, ThrownTrident.class, trader).get(0);
        // The trident must have been thrown by this trader and not by some other entity.
        assertSame(trader, trident.m_19749_());
        trader.m_6096_(player, InteractionHand.MAIN_HAND);
        // Interacting while the weapon is drawn must leave the trader with no trading partner.
        assertNull(trader.m_7962_(), "an armed trader does not trade");
    }

    @Test
    void merfolkTradesLevelUpRestocksAndThrowsTridents() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        MerfolkEntity merfolk = ModEntities.MERFOLK.get().m_262496_(level, new BlockPos(0, 12, 0), MobSpawnType.SPAWN_EGG);
        // The player stands 2 blocks along x from the merfolk, within reach for the interaction
        // below.
        player.m_7678_(2.5, 12, 0.5, 0, 0);

        // An empty-hand interaction opens trading and makes the player the merfolk's partner.
        merfolk.m_6096_(player, InteractionHand.MAIN_HAND);
        assertSame(player, merfolk.m_7962_());
        assertEquals(2, merfolk.m_6616_().size(), "two level 1 offers");
        while (merfolk.getMerfolkLevel() == 1) tradeOnce(player, merfolk);
        // Trading continues until the level leaves 1; by then m_7809_ must read at least 10.
        assertTrue(merfolk.m_7809_() >= 10);
        assertEquals(4, merfolk.m_6616_().size(), "level 2 adds two offers");
        // Experience orbs must lie within 40 blocks of the merfolk after the trades.
        assertFalse(near(level, ExperienceOrb.class, merfolk).isEmpty(), "trading rewards the player with experience");

        // Closing the screen: the next tick restocks the used offers, then not again for a while.
        MerchantOffer used = merfolk.m_6616_().stream().filter(MerchantOffer::m_45382_).findFirst().orElseThrow();
        // Closing the menu ends trading, so the merfolk has no partner afterwards.
        player.m_6915_();
        assertNull(merfolk.m_7962_());
        TestMod.tick(level, 2);
        assertFalse(used.m_45382_(), "restocked");
        // m_6996_ with the used offer marks it as used again, so the 40 ticks that follow test the
        // wait between restocks and not only the first restock.
        merfolk.m_6996_(used);
        TestMod.tick(level, 40);
        assertTrue(used.m_45382_(), "no second restock within the interval");

        // Ends with the same threat check run against the merfolk.
        throwsAtThreat(level, player, merfolk);
    }

    @Test
    void atlanteanOffersClimbTiersAndThrowsConjuredTridents() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The atlantean is spawned as a structure mob and then raised straight to tier 4 by
        // initialiseAtLevel.
        AtlanteanEntity atlantean = ModEntities.ATLANTEAN.get().m_262496_(level, new BlockPos(0, 12, 0), MobSpawnType.STRUCTURE);
        player.m_7678_(2.5, 12, 0.5, 0, 0);
        atlantean.initialiseAtLevel(4);
        assertEquals(8, atlantean.m_6616_().size(), "two offers for each of the four tiers");
        // 150 is the experience this test expects a tier-4 atlantean to start with.
        assertEquals(150, atlantean.m_7809_());
        // Trading opens here; the loop then trades until the level reaches 5.
        atlantean.m_6096_(player, InteractionHand.MAIN_HAND);
        while (atlantean.getAtlanteanLevel() < 5) tradeOnce(player, atlantean);
        // Reaching tier 5 adds two offers: 8 + 2 = 10.
        assertEquals(10, atlantean.m_6616_().size());

        throwsAtThreat(level, player, atlantean);
    }

    @Test
    void guardsReturnToTheirPostAndDefendAtlanteans() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos post = new BlockPos(0, 12, 0);
        // The guard starts 30 blocks along x from its post, twice the 15-block bound checked
        // below.
        AtlanteanGuardEntity guard = ModEntities.ATLANTEAN_GUARD.get().m_262496_(level, post.m_7918_(30, 0, 0), MobSpawnType.STRUCTURE);
        guard.setPost(post);
        player.m_7678_(0.5, 12, 4.5, 0, 0); // keeps the scene within despawn range
        // Ticks up to 600 times while the squared distance to the post's centre at y 12.5 is at
        // least 225 (15 squared); comparing squares avoids a square root on every tick.
        for (int i = 0; i < 600 && guard.m_20275_(0.5, 12.5, 0.5) >= 15 * 15; i++) TestMod.tick(level, 1);
        assertTrue(Math.sqrt(guard.m_20275_(0.5, 12.5, 0.5)) < 15, "the guard swims back toward its post");
        // The guard has no target yet, so the target it picks later comes from the strike.
        assertNull(guard.m_5448_());

        // A player strikes an Atlantean within sight of the guard: the guard takes the player on.
        AtlanteanEntity atlantean = ModEntities.ATLANTEAN.get().m_262496_(level, guard.m_20183_().m_7918_(3, 0, 0), MobSpawnType.STRUCTURE);
        // The player is placed one block along x from the atlantean, within attack reach.
        player.m_7678_(atlantean.m_20185_() + 1, 12, atlantean.m_20189_(), 0, 0);
        player.m_5706_(atlantean);
        // The guard gets up to 40 ticks to pick a target.
        for (int i = 0; i < 40 && guard.m_5448_() == null; i++) TestMod.tick(level, 1);
        assertSame(player, guard.m_5448_());
    }
}
