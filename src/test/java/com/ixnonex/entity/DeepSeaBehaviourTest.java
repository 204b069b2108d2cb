/*
 * Checks deep-sea mob behaviours in a test level, using the Sea helper to spawn mobs, hold them
 * still, quiet hunt cycles and tick until a condition holds. Most tests place a mob, add a threat,
 * prey or player at a set offset, then assert a state flag, a target or a position. The lit helper
 * scans the blocks around a mob for one particular block, which the tests treat as the mob's
 * light.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class DeepSeaBehaviourTest {

    static boolean lit(ServerLevel level, Entity mob) {
        // The scan covers every position between corners offset by -3 and +3 on each axis around
        // the mob's block position, and returns on the first match.
        for (BlockPos pos : BlockPos.m_121940_(mob.m_20183_().m_7918_(-3, -3, -3), mob.m_20183_().m_7918_(3, 3, 3))) {
            if (level.m_8055_(pos).m_60713_(Blocks.f_152480_)) return true;
        }
        return false;
    }

    @Test
    void aNautilusDriftsTowardItsDepthBandByDayAndNight() {
        ServerLevel level = TestMod.level();
        level.m_8615_(1000);
        NautilusEntity day = Sea.spawn(ModEntities.NAUTILUS, level, 0.5, 60, 0.5);
        // Each nautilus is spawned under a different time value: the first at y 60, the second at
        // y 12.
        level.m_8615_(13000);
        NautilusEntity night = Sea.spawn(ModEntities.NAUTILUS, level, 40.5, 12, 0.5);
        TestMod.tick(level, 1);
        // After one tick, the time is switched back to 1000 for 100 ticks. The first nautilus must
        // end below 56, and the second is then measured from its y at the switch to 13000.
        level.m_8615_(1000);
        TestMod.tick(level, 100);
        assertTrue(day.m_20186_() < 56, "by day it sinks toward 38 below: " + day.m_20186_());
        level.m_8615_(13000);
        double y = night.m_20186_();
        TestMod.tick(level, 100);
        assertTrue(night.m_20186_() > y + 3, "by night it rises toward 10 below: " + night.m_20186_());
    }

    @Test
    void aGiantIsopodCurlsUpWhenThreatenedAndAVampireSquidInvertsAndLightsUp() {
        ServerLevel level = TestMod.level();
        GiantIsopodEntity isopod = Sea.spawn(ModEntities.GIANT_ISOPOD, level, 0.5, 11, 0.5);
        VampireSquidEntity squid = Sea.spawn(ModEntities.VAMPIRE_SQUID, level, 0.5, 14, 3.5);
        // The 20 quiet ticks show that neither mob reacts without a threat. The armour is read
        // before the shark appears, so the later check shows an increase.
        TestMod.tick(level, 20);
        assertFalse(isopod.isCurled());
        assertFalse(squid.isInverted());
        double armour = isopod.m_21133_(Attributes.f_22284_);
        Sea.still(Sea.spawn(ModEntities.GREENLAND_SHARK, level, 2.5, 12, 2.5));
        assertTrue(Sea.tickUntil(level, 25, () -> isopod.isCurled() && squid.isInverted()));
        assertTrue(isopod.m_21133_(Attributes.f_22284_) > armour);
        // One more tick passes after inverting before the block scan.
        TestMod.tick(level, 1);
        assertTrue(lit(level, squid), "the inverted squid glows");
    }

    @Test
    void anAnglerCarriesALitLureAndStrikesASwimmerInReach() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        AnglerFishEntity angler = Sea.spawn(ModEntities.ANGLER_FISH, level, 0.5, 12, 0.5);
        // The lure must be non-empty straight after spawning, before any tick has run.
        assertFalse(angler.getLureItem().m_41619_());
        TestMod.tick(level, 2);
        assertTrue(lit(level, angler));
        // The player is placed 2 blocks along x from the angler.
        player.m_7678_(2.5, 12, 0.5, 0, 0);
        float health = player.m_21223_();
        assertTrue(Sea.tickUntil(level, 100, () -> player.m_21223_() < health));
        angler.m_146870_();
        // The tick after discarding lets the light be removed; the scan still centres on the
        // angler's last position.
        TestMod.tick(level, 1);
        assertFalse(lit(level, angler), "the lure's light goes with it");
    }

    @Test
    void aViperFishHuntsASwimmerOnlyInItsWindow() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        ViperFishEntity viper = Sea.spawn(ModEntities.VIPER_FISH, level, 0.5, 12, 0.5);
        // The hunt cycle is quieted first. The player is then put back 4 blocks away on every one
        // of the 40 ticks, so only the closed window can explain the missing target.
        Sea.quiet(viper.huntCycle(), level);
        for (int i = 0; i < 40; i++) {
            player.m_7678_(4.5, 12, 0.5, 0, 0);
            TestMod.tick(level, 1);
        }
        assertNull(viper.m_5448_());
        // Opening the window makes the same placement lead to a target within 60 ticks.
        viper.huntCycle().begin();
        assertTrue(Sea.tickUntil(level, 60, () -> viper.m_5448_() == player));
    }

    @Test
    void aGulperEelSwallowsSmallPreyWholeAndIsGorged() {
        ServerLevel level = TestMod.level();
        GulperEelEntity gulper = Sea.spawn(ModEntities.GULPER_EEL, level, 0.5, 11, 0.5);
        ReefFishEntity fish = Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 3.5, 11, 0.5));
        // The cycle is started and the target set directly, with the fish held still 3 blocks
        // away.
        gulper.huntCycle().begin();
        gulper.m_6710_(fish);
        assertTrue(Sea.tickUntil(level, 100, gulper::isGorged));
        assertTrue(fish.m_213877_(), "swallowed whole");
        assertNull(gulper.m_5448_());
    }

    @Test
    void aBoneWormStaysOnItsBoneAndAnOarfishDriftsUp() {
        ServerLevel level = TestMod.level();
        BoneWormEntity worm = Sea.spawn(ModEntities.BONE_WORM, level, 0.5, 11, 0.5);
        // The worm is hurt first; its x and z must then stay at 0.5 within 1e-6 across 100 ticks.
        worm.m_6469_(level.m_269111_().m_269264_(), 0.5F);
        OarfishEntity oarfish = Sea.spawn(ModEntities.OARFISH, level, 30.5, 20, 0.5);
        TestMod.tick(level, 100);
        assertEquals(0.5, worm.m_20185_(), 1e-6);
        assertEquals(0.5, worm.m_20189_(), 1e-6);
        assertTrue(oarfish.m_20186_() > 24, "oarfish at " + oarfish.m_20186_());
    }

    @Test
    void anOliveSeaSnakeOutOfAirRisesBreathesAtTheSurfaceAndHoldsOffMeanwhile() {
        ServerLevel level = TestMod.level();
        // The tag holds only a Breath entry of 0 and is applied right after spawning, so needsAir
        // is true before any tick.
        CompoundTag breathless = new CompoundTag();
        breathless.m_128405_("Breath", 0);
        OliveSeaSnakeEntity snake = Sea.spawn(ModEntities.OLIVE_SEA_SNAKE, level, 0.5, 50, 0.5);
        snake.m_7378_(breathless);
        assertTrue(snake.needsAir());
        assertTrue(Sea.tickUntil(level, 1000, snake::isBreathing), () -> "snake at " + snake.m_20182_());
        // The snake starts at y 50 and must be breathing at y 62 or higher.
        assertTrue(snake.m_20186_() >= 62, "it breathes at the surface: " + snake.m_20186_());
        // While breathing, a reef fish 2 blocks away must get a false result.
        assertFalse(snake.m_6779_(Sea.spawn(ModEntities.REEF_FISH, level, 2.5, 60, 0.5)));
        // The budget is one tick more than BREATHING, so the breathing spell must end within that
        // span.
        assertTrue(Sea.tickUntil(level, OliveSeaSnakeEntity.BREATHING + 1, () -> !snake.isBreathing()));
        assertFalse(snake.needsAir());
    }

    @Test
    void aSwordfishRunsUpChargesAndImpalesItsTarget() {
        ServerLevel level = TestMod.level();
        SwordfishEntity swordfish = Sea.spawn(ModEntities.SWORDFISH, level, 0.5, 12, 0.5);
        // The tuna is held still 12 blocks along x and one block lower. Charging must come first,
        // then being stuck, and charging must stop once stuck.
        OpenWaterFishEntity tuna = Sea.still(Sea.spawn(ModEntities.OPEN_WATER_FISH, level, 12.5, 11, 0.5));
        swordfish.m_6710_(tuna);
        assertTrue(Sea.tickUntil(level, 60, swordfish::isCharging));
        assertTrue(Sea.tickUntil(level, 200, swordfish::isStuck));
        assertFalse(swordfish.isCharging());
        assertTrue(tuna.m_21223_() < tuna.m_21233_() || !tuna.m_6084_());
    }

    @Test
    void aSailfishHerdsAShoalIntoABaitBallAndRingsTheDinnerBell() {
        ServerLevel level = TestMod.level();
        List<ReefFishEntity> shoal = new ArrayList<>();
        // There are six fish in a 3 by 2 grid: i % 3 gives the x offset and i / 3 the z offset.
        // For example, i = 4 gives (1.5, 11, 1.5).
        for (int i = 0; i < 6; i++) {
            shoal.add(Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 0.5 + i % 3, 11, 0.5 + i / 3)));
        }
        SailfishEntity sailfish = Sea.spawn(ModEntities.SAILFISH, level, 8.5, 12, 0.5);
        Sea.quiet(sailfish.huntCycle(), level);
        // The shark is 30 blocks off with its cycle quieted, so the later isHunting check shows a
        // change after the herding starts.
        SharkEntity shark = Sea.still(Sea.spawn(ModEntities.BULL_SHARK, level, 30.5, 11, 0.5));
        Sea.quiet(shark.huntCycle(), level);
        assertTrue(Sea.tickUntil(level, 10, sailfish::isHerding));
        assertTrue(Sea.tickUntil(level, 100, () -> shark.huntCycle().isHunting()), "the bell calls far feeders");
    }

    @Test
    void aSirenSingsAndDrawsASwimmerIn() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        SirenEntity siren = Sea.still(Sea.spawn(ModEntities.SIREN, level, 0.5, 30, 0.5));
        // The player is 12 blocks on +x, so one tick must give it a negative x velocity.
        player.m_7678_(12.5, 30, 0.5, 0, 0);
        TestMod.tick(level, 1);
        assertTrue(siren.isSinging());
        assertTrue(player.m_20184_().f_82479_ < 0, "pulled toward the siren");
    }

    @Test
    void trenchMobsLieInKelpTillPreyComesCloseThenBurstOut() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // This places a two-block-tall stack of the same block at x 0 and x 24, where the raider
        // and harpooner spawn.
        for (int x : new int[] {0, 24}) {
            level.m_7731_(new BlockPos(x, 11, 0), Blocks.f_50576_.m_49966_(), 2);
            level.m_7731_(new BlockPos(x, 12, 0), Blocks.f_50576_.m_49966_(), 2);
        }
        TrenchRaiderEntity raider = Sea.spawn(ModEntities.TRENCH_RAIDER, level, 0.5, 11, 0.5);
        TrenchHarpoonerEntity harpooner = Sea.spawn(ModEntities.TRENCH_HARPOONER, level, 24.5, 11, 0.5);
        assertTrue(raider.isConcealed());
        double speed = raider.m_21133_(Attributes.f_22279_);
        // The player is held 13 blocks off along z for 40 ticks, beyond the ambush reach, and then
        // moved to 6 blocks off.
        for (int i = 0; i < 40; i++) {
            player.m_7678_(0.5, 12, 13.5, 0, 0);
            TestMod.tick(level, 1);
        }
        assertNull(raider.m_5448_(), "prey beyond ambush reach is let pass");
        player.m_7678_(0.5, 12, 6.5, 0, 0);
        assertTrue(Sea.tickUntil(level, 60, () -> raider.m_5448_() == player));
        assertTrue(raider.m_21133_(Attributes.f_22279_) > speed, "breaking cover bursts out");

        // The player is 6 blocks along z from the harpooner. The trident search box is the
        // harpooner's block inflated by 20 on every side.
        player.m_7678_(24.5, 12, 6.5, 0, 0);
        assertTrue(Sea.tickUntil(level, 60, () -> harpooner.m_5448_() == player));
        assertTrue(Sea.tickUntil(level, 120, () -> !level.m_45976_(ThrownTrident.class,
                new AABB(harpooner.m_20183_()).m_82400_(20)).isEmpty()), "the harpooner throws");
    }
}
