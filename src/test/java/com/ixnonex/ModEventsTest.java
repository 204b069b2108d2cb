/*
 * Checks three server-side targeting rules on a fresh server with a logged-in player. Blindness
 * holds off retaliation until it ends. An attached remora passes attacks on to its host. A cleaner
 * wrasse station shields mobs near it, and wounded swimmers head for it. Each test spawns mobs at
 * fixed coordinates, steps the level with TestMod.tick and reads the current target back after
 * each change.
 */
package com.ixnonex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.entity.CleanerWrasseEntity;
import com.ixnonex.entity.HagfishEntity;
import com.ixnonex.entity.MantaRayEntity;
import com.ixnonex.entity.MerfolkEntity;
import com.ixnonex.entity.RemoraEntity;
import com.ixnonex.entity.SharkEntity;
import com.ixnonex.registry.ModEntities;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

class ModEventsTest {

    /**
     * Spawns a mob of the given type at the block position with the spawn-egg reason, returning
     * the typed entity so tests can call it directly.
     */
    static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, int x, int y, int z) {
        return type.m_262496_(level, new BlockPos(x, y, z), MobSpawnType.SPAWN_EGG);
    }

    @Test
    void blindedMobsTakeNoTargetAndTurnOnTheirAttackerWhenBlindnessEnds() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        MerfolkEntity merfolk = spawn(level, ModEntities.MERFOLK.get(), 0, 12, 0);
        player.m_7678_(2.5, 12, 0.5, 0, 0);

        merfolk.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0));
        player.m_5706_(merfolk);
        // Ten ticks leave 20 of the 30 blindness ticks, so the struck merfolk still has no target.
        // Thirty more bring the total to 40, past the effect's end, and it then picks the player.
        TestMod.tick(level, 10);
        assertNull(merfolk.m_5448_(), "a blind mob cannot retaliate");
        TestMod.tick(level, 30);
        assertSame(player, merfolk.m_5448_(), "once the blindness runs out it turns on its attacker");

        merfolk.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 1000, 0));
        // Under a long blindness, clearing the target still works but setting one is ignored, so
        // the getter stays null.
        merfolk.m_6710_(null);
        assertNull(merfolk.m_5448_(), "a blind mob may still drop its target");
        merfolk.m_6710_(player);
        assertNull(merfolk.m_5448_());
        // Removing the effect, instead of waiting it out, must also let the mob retarget within
        // four ticks.
        merfolk.m_21195_(MobEffects.f_19610_);
        TestMod.tick(level, 4);
        assertSame(player, merfolk.m_5448_(), "a cured mob re-arms too");
    }

    @Test
    void attackersOfAnAttachedRemoraTurnOnItsHost() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        MantaRayEntity host = spawn(level, ModEntities.MANTA_RAY.get(), 0, 50, 0);
        host.m_21557_(true);
        RemoraEntity remora = spawn(level, ModEntities.REMORA.get(), 1, 50, 0);
        SharkEntity shark = spawn(level, ModEntities.GREAT_WHITE.get(), 14, 50, 0);
        // Two ticks give the remora, spawned one block from the host, time to attach.
        TestMod.tick(level, 2);
        assertSame(host, remora.getHost());

        // Aiming the shark at an attached remora lands on the host instead; the host itself is
        // exempt from that redirect.
        shark.m_6710_(remora);
        assertSame(host, shark.m_5448_(), "the attacker is turned onto the host");
        host.m_6710_(remora);
        assertSame(remora, host.m_5448_(), "the host itself may go for its remora");

        // A remora shaken off by a blow is fair game.
        remora.m_6469_(level.m_269111_().m_269264_(), 1.0F);
        // A one-point hit detaches the remora, after which the redirect no longer applies.
        assertFalse(remora.isAttached());
        shark.m_6710_(remora);
        assertSame(remora, shark.m_5448_());
    }

    @Test
    void mobsAtAWrasseStationCannotBeTargetedAndWoundedSwimmersSeekIt() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        CleanerWrasseEntity wrasse = spawn(level, ModEntities.CLEANER_WRASSE.get(), 0, 30, 0);
        HagfishEntity client = spawn(level, ModEntities.HAGFISH.get(), 2, 30, 0);
        HagfishEntity stray = spawn(level, ModEntities.HAGFISH.get(), 12, 30, 0);
        SharkEntity shark = spawn(level, ModEntities.GREAT_WHITE.get(), 8, 30, 8);
        shark.m_21557_(true);
        TestMod.tick(level, 1);
        // The client, two blocks from the wrasse, cannot be targeted; the stray, twelve blocks
        // away, can.
        shark.m_6710_(client);
        assertNull(shark.m_5448_(), "the station protects its clients");
        shark.m_6710_(stray);
        assertSame(stray, shark.m_5448_());

        // A wounded ray with nothing else to do (it carries a passenger, so it does not cruise) swims to the station.
        player.m_7678_(-7.5, 45, 12.5, 0, 0); // near enough that nothing despawns, too far to be looked at
        MantaRayEntity ray = spawn(level, ModEntities.MANTA_RAY.get(), -15, 30, 0);
        spawn(level, ModEntities.HAGFISH.get(), -15, 30, 0).m_20329_(ray);
        ray.m_6469_(level.m_269111_().m_269264_(), 30.0F);
        // Steps one tick at a time for up to 400 ticks, stopping once the ray's distance value to
        // the wrasse block's centre is 9 or less.
        for (int i = 0; i < 400 && ray.m_20275_(0.5, 30.5, 0.5) > 9; i++) TestMod.tick(level, 1);
        assertTrue(ray.m_20275_(0.5, 30.5, 0.5) <= 9, "at the station: " + ray.m_20182_());

        wrasse.m_146870_();
        shark.m_6710_(client);
        assertSame(client, shark.m_5448_(), "a closed station protects no one");
    }
}
