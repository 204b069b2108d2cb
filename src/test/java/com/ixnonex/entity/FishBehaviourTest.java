/*
 * Checks behaviours of shallow and open-water fish in a test level. Sharks from stillShark act as
 * fixed threats or hosts. Each test spawns its mobs at set offsets, ticks the level directly or
 * through Sea.tickUntil, and asserts positions, targets, effects or state flags. Several tests run
 * a second case in the same level at a distance from the first so the two stay apart.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.block.MeadowVariant;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModEntities;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class FishBehaviourTest {

    /** A predator that stays where it is put. */
    static SharkEntity stillShark(ServerLevel level, double x, double y, double z) {
        return Sea.still(Sea.spawn(ModEntities.GREENLAND_SHARK, level, x, y, z));
    }

    @Test
    void reefFishShelterInMeadowGrassAndOpenWaterFishFleeFromSharks() {
        ServerLevel level = TestMod.level();
        // The grass block sits 7 blocks along x from the reef fish, and the shark sits on the
        // opposite side at x -6.5.
        BlockPos grass = new BlockPos(7, 11, 0);
        level.m_7731_(grass, ModBlocks.meadow(MeadowVariant.EELGRASS).m_49966_(), 2);
        ReefFishEntity reef = Sea.spawn(ModEntities.REEF_FISH, level, 0.5, 14, 0.5);
        stillShark(level, -6.5, 14, 0.5);
        OpenWaterFishEntity tuna = Sea.spawn(ModEntities.OPEN_WATER_FISH, level, 60.5, 30, 0.5);
        SharkEntity other = stillShark(level, 55.5, 30, 0.5);
        // This runs for up to 160 ticks. The shark is put back at 55.5 each tick, so only the
        // tuna's movement changes the distance, which starts at 5 and must exceed 7.5.
        for (int i = 0; i < 160 && tuna.m_20270_(other) <= 7.5; i++) {
            other.m_7678_(55.5, 30, 0.5, 0, 0);
            TestMod.tick(level, 1);
        }
        assertTrue(tuna.m_20270_(other) > 7.5, () -> "tuna at " + tuna.m_20182_());
        TestMod.tick(level, 120);
        // Squared distance to the grass block's centre must be under 6.25, which means within 2.5
        // blocks.
        assertTrue(reef.m_20275_(7.5, 11.5, 0.5) < 2.5 * 2.5, "reef fish at " + reef.m_20182_());
    }

    @Test
    void aTerritorialFishChargesAPlayerInsideItsTerritoryAndLetsHimGoOutside() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        TerritorialFishEntity fish = Sea.spawn(ModEntities.TERRITORIAL_FISH, level, 0.5, 30, 0.5);
        // The player starts 3 blocks away; moving it 40 blocks off clears the target within two
        // ticks.
        player.m_7678_(3.5, 30, 0.5, 0, 0);
        float health = player.m_21223_();
        assertTrue(Sea.tickUntil(level, 200, () -> player.m_21223_() < health));
        assertEquals(player, fish.m_5448_());
        player.m_7678_(40.5, 30, 0.5, 0, 0);
        TestMod.tick(level, 2);
        assertNull(fish.m_5448_());
    }

    @Test
    void aHatchetFishDimsWhileAMonsterIsNearAndAFlyingFishTakesToTheAir() {
        ServerLevel level = TestMod.level();
        HatchetFishEntity hatchet = Sea.spawn(ModEntities.HATCHET_FISH, level, 0.5, 20, 0.5);
        // Two ticks are needed before the light is checked. The shark then appears 5 blocks away,
        // and the light must go off within 12 ticks.
        TestMod.tick(level, 2);
        assertTrue(hatchet.isLit());
        SharkEntity shark = stillShark(level, 5.5, 20, 0.5);
        assertTrue(Sea.tickUntil(level, 12, () -> !hatchet.isLit()));
        shark.m_146870_();
        assertTrue(Sea.tickUntil(level, 100, hatchet::isLit));

        // The flyer starts at y 61.2 with a shark 6.2 below it and 5 off along z. It must glide
        // above 62 and come down within 200 ticks.
        FlyingFishEntity flyer = Sea.spawn(ModEntities.FLYING_FISH, level, 40.5, 61.2, 0.5);
        stillShark(level, 40.5, 55, 5.5);
        assertTrue(Sea.tickUntil(level, 20, flyer::isGliding));
        assertTrue(flyer.m_20186_() > 62);
        assertTrue(Sea.tickUntil(level, 200, () -> !flyer.isGliding()));

        // One that comes down on land at its leap's speed stops there, rather than sliding on.
        for (int x = 0; x < 40; x++) level.m_46597_(new BlockPos(x, 63, -20), Blocks.f_50069_.m_49966_());
        FlyingFishEntity landed = Sea.spawn(ModEntities.FLYING_FISH, level, 0.5, 64, -19.5);
        landed.m_20334_(0.85, 0, 0);
        TestMod.tick(level, 40);
        // Starting from x 0.5, the fish must end below x 6 after 40 ticks.
        assertTrue(landed.m_20185_() < 6, "slid to x " + landed.m_20185_());
    }

    @Test
    void lionfishAndHagfishPunishThoseWhoTouchOrHitThem() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        player.m_7678_(0.5, 30, 0.5, 0, 0);
        LionfishEntity lion = Sea.spawn(ModEntities.LIONFISH, level, 0.5, 30, 2.0);
        player.m_5706_(lion);
        assertTrue(player.m_21023_(MobEffects.f_19614_), "a hit lionfish stings back");
        LionfishEntity other = Sea.spawn(ModEntities.LIONFISH, level, 20.5, 30, 0.5);
        // The reef fish overlaps the second lionfish, offset only 0.1 on x and z.
        ReefFishEntity bumped = Sea.spawn(ModEntities.REEF_FISH, level, 20.6, 30, 0.6);
        assertTrue(Sea.tickUntil(level, 5, () -> bumped.m_21023_(MobEffects.f_19614_)), "a touching fish is stung");

        HagfishEntity hag = Sea.spawn(ModEntities.HAGFISH, level, 0.5, 30, -2.0);
        ReefFishEntity near = Sea.spawn(ModEntities.REEF_FISH, level, 2.5, 30, -2.0);
        // The item must be in the main hand before the hagfish is hit, because the wear check
        // reads that same hand afterward.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        player.m_5706_(hag);
        assertTrue(hag.isSliming());
        assertTrue(player.m_21205_().m_41773_() >= 12, "slime wears the blade: " + player.m_21205_().m_41773_());
        assertTrue(player.m_21023_(MobEffects.f_19597_) && player.m_21023_(MobEffects.f_19599_));
        // The reef fish 2 blocks from the hagfish must also receive the effect.
        assertTrue(near.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void aCleanerWrasseKeepsToItsStationAndTendsTheWounded() {
        ServerLevel level = TestMod.level();
        CleanerWrasseEntity wrasse = Sea.spawn(ModEntities.CLEANER_WRASSE, level, 0.5, 40, 0.5);
        // One tick is needed before the station is read. The patient at health 1 must reach at
        // least 2 within 62 ticks.
        TestMod.tick(level, 1);
        BlockPos station = wrasse.getStation();
        ReefFishEntity patient = Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 2.5, 40, 0.5));
        patient.m_21153_(1);
        TestMod.tick(level, 62);
        assertTrue(patient.m_21223_() >= 2, "patient health " + patient.m_21223_());
        wrasse.m_7678_(8.5, 40, 0.5, 0, 0);
        TestMod.tick(level, 120);
        // After being moved 8 blocks off, the wrasse must be back within 4 blocks of the station's
        // centre (16 squared) after 120 ticks.
        assertTrue(wrasse.m_20275_(station.m_123341_() + 0.5, station.m_123342_() + 0.5, station.m_123343_() + 0.5) < 16);
    }

    @Test
    void aRemoraLatchesOntoABigSwimmerRidesAlongAndIsShakenOffByAHit() {
        ServerLevel level = TestMod.level();
        RemoraEntity remora = Sea.spawn(ModEntities.REMORA, level, 0.5, 14, 0.5);
        SharkEntity host = stillShark(level, 8.5, 11, 0.5);
        // The failure message is a supplier, so it is only built if the 300-tick wait fails.
        assertTrue(Sea.tickUntil(level, 300, remora::isAttached), () -> "remora " + remora.m_20182_() + " host " + host.m_20182_() + host.m_20205_() + host.m_20069_());
        assertEquals(host, remora.getHost());
        // The host is moved 6 blocks on x and 6 on z, and after one tick the remora must be within
        // 3 blocks.
        host.m_7678_(14.5, 11, 6.5, 0, 0);
        TestMod.tick(level, 1);
        assertTrue(remora.m_20270_(host) < 3, "remora at " + remora.m_20182_());
        remora.m_6469_(level.m_269111_().m_269264_(), 1);
        assertFalse(remora.isAttached());
        // The remora must stay detached for 20 ticks after the hit.
        TestMod.tick(level, 20);
        assertFalse(remora.isAttached(), "a shaken remora waits before latching again");
    }

    @Test
    void crabsFightBackOrAttackByVariantAndJelliesStingWhatDriftsUnderThem() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        player.m_7678_(0.5, 11, 0.5, 0, 0);
        CrabEntity reef = Sea.spawn(ModEntities.CRAB, level, 2.5, 11, 0.5);
        reef.setVariant(CrabVariant.REEF);
        // The reef crab, 2 blocks from the player, must stay untargeted for 40 ticks until it is
        // hit. The velvet crab must target the player unprovoked.
        TestMod.tick(level, 40);
        assertNull(reef.m_5448_());
        player.m_5706_(reef);
        assertTrue(Sea.tickUntil(level, 4, () -> reef.m_5448_() == player));
        float health = player.m_21223_();
        assertTrue(Sea.tickUntil(level, 100, () -> player.m_21223_() < health));
        CrabEntity velvet = Sea.spawn(ModEntities.CRAB, level, -2.5, 11, 0.5);
        velvet.setVariant(CrabVariant.VELVET);
        assertTrue(Sea.tickUntil(level, 100, () -> velvet.m_5448_() == player));

        // within 32 blocks of the player, so neither despawns
        JellyEntity jelly = Sea.spawn(ModEntities.JELLY, level, 6.5, 20, 0.5);
        jelly.setVariant(JellyVariant.MAN_O_WAR);
        // The fish is held still one block under the jelly and must be hurt and affected within
        // two ticks.
        ReefFishEntity fish = Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 6.5, 19, 0.5));
        TestMod.tick(level, 2);
        assertTrue(fish.m_21223_() < fish.m_21233_() && fish.m_21023_(MobEffects.f_19614_));
        TestMod.tick(level, 100);
        assertTrue(jelly.m_20186_() > 25, "a surface-bound jelly rises: " + jelly.m_20186_());
    }
}
