/*
 * Drives two boss mobs through spawned entities and ticked levels. The kraken test follows one
 * kraken through three stages in order, and each stage depends on the state the previous one left:
 * it grabs nearby prey, then takes heavy blows, then is left alone to regenerate. The leviathan
 * test checks where its body segments lie after one tick, how hits on a segment are passed on to
 * the leviathan with different weights, and a sweep by the tail. bossBar reads the boss's event by
 * reflection.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;

class BossesTest {

    /**
     * getDeclaredField only searches the runtime class itself, so a bossEvent field declared on a
     * superclass is not found and NoSuchFieldException is thrown; setAccessible allows reading a
     * private field, and the cast fails with ClassCastException if the value is another type.
     */
    static ServerBossEvent bossBar(Object boss) throws ReflectiveOperationException {
        var field = boss.getClass().getDeclaredField("bossEvent");
        field.setAccessible(true);
        return (ServerBossEvent) field.get(boss);
    }

    @Test
    void krakenShowsItsBarGrabsPreyLosesArmsInksAndRegenerates() throws Exception {
        ServerPlayer player = TestMod.player(); // at the surface, out of the water
        ServerLevel level = (ServerLevel) player.m_9236_();
        KrakenEntity kraken = ModEntities.KRAKEN.get().m_262496_(level, new BlockPos(0, 45, 0), MobSpawnType.SPAWN_EGG);
        assertEquals(KrakenEntity.MAX_TENTACLES, kraken.getRemainingTentacles());

        // Prey in the grab band is pulled toward the kraken and hurt.
        MerfolkEntity prey = ModEntities.MERFOLK.get().m_262496_(level, new BlockPos(10, 45, 0), MobSpawnType.SPAWN_EGG);
        prey.m_21557_(true);
        // Ticks one at a time for at most 100 ticks and stops on the first tick where the two
        // health values differ. The assertions below therefore run right after the first hit, not
        // after a fixed delay.
        for (int i = 0; i < 100 && prey.m_21223_() == prey.m_21233_(); i++) TestMod.tick(level, 1);
        assertSame(prey, kraken.m_5448_());
        assertTrue(prey.m_21223_() < prey.m_21233_(), "grabbed");
        // The prey spawned at x 10 and the kraken at x 0, so a negative x component means movement
        // toward the kraken.
        assertTrue(prey.m_20184_().f_82479_ < 0, "pulled toward the kraken: " + prey.m_20184_());
        assertTrue(bossBar(kraken).m_8324_().contains(player), "a player in range sees the boss bar");
        prey.m_146870_();

        // A blow that takes it under half health vents ink over everything near it.
        ServerPlayer diver = new ServerPlayer(player.f_8924_, level, "Diver");
        diver.m_7678_(kraken.m_20185_() + 4, kraken.m_20186_(), kraken.m_20189_(), 0, 0);
        level.m_7967_(diver);
        HagfishEntity bystander = ModEntities.HAGFISH.get().m_262496_(level, kraken.m_20183_().m_7918_(-4, 0, 0), MobSpawnType.SPAWN_EGG);
        bystander.m_6710_(diver);
        // Each pass deals 150 and then waits 20 ticks before the next blow. The loop has no pass
        // limit and ends only once health falls below half of the maximum.
        while (kraken.m_21223_() >= kraken.m_21233_() / 2) {
            kraken.m_6469_(level.m_269111_().m_269264_(), 150.0F);
            TestMod.tick(level, 20);
        }
        assertTrue(diver.m_21023_(MobEffects.f_19610_) && diver.m_21023_(MobEffects.f_216964_));
        // This needs the effect's level value to be exactly 1; merely having the effect is not
        // enough.
        assertEquals(1, diver.m_21124_(MobEffects.f_19597_).m_19564_());
        assertNull(bystander.m_5448_(), "inked mobs lose their target");
        assertTrue(kraken.getRemainingTentacles() <= 5, "arms are lost with health");
        // The bar must track the health fraction within 1e-4. For example, 240 of 500 gives 0.48.
        assertEquals(kraken.m_21223_() / kraken.m_21233_(), bossBar(kraken).m_142717_(), 1e-4);

        // Left alone it heals back.
        diver.m_146870_();
        bystander.m_146870_();
        float wounded = kraken.m_21223_();
        // Both helpers are discarded first, and the kraken must gain at least 4 over 200 idle
        // ticks.
        TestMod.tick(level, 200);
        assertTrue(kraken.m_21223_() >= wounded + 4, "regenerates: " + wounded + " -> " + kraken.m_21223_());
    }

    @Test
    void leviathanSegmentsTrailTheHeadTakeWeightedHitsAndSweep() {
        ServerLevel level = TestMod.level();
        LeviathanEntity leviathan = ModEntities.LEVIATHAN.get().m_262496_(level, new BlockPos(0, 30, 0), MobSpawnType.SPAWN_EGG);
        leviathan.m_21557_(true);
        // One tick is needed so the parts are laid out before their distances are read.
        TestMod.tick(level, 1);
        // The cast fails if getParts returns an array of any other component type.
        BodySegment[] parts = (BodySegment[]) leviathan.getParts();
        assertEquals(LeviathanEntity.SEGMENTS, parts.length);
        // Distances must strictly increase with the index, so segment 0 is the nearest part and
        // the last is the tail.
        for (int i = 1; i < parts.length; i++) {
            assertTrue(parts[i].m_20270_(leviathan) > parts[i - 1].m_20270_(leviathan), "segment " + i + " lies further back");
        }
        assertTrue(parts[parts.length - 1].m_20270_(leviathan) > 20);

        // Hits land on the leviathan itself, heavier near the head than at the tail.
        float full = leviathan.m_21223_();
        assertTrue(parts[0].m_6469_(level.m_269111_().m_269264_(), 20.0F));
        float headLoss = full - leviathan.m_21223_();
        TestMod.tick(level, 12); // past the hurt cooldown
        // The tail loss is measured from the health after the head hit, so the head's loss is not
        // counted twice.
        float before = leviathan.m_21223_();
        assertTrue(parts[parts.length - 1].m_6469_(level.m_269111_().m_269264_(), 20.0F));
        float tailLoss = before - leviathan.m_21223_();
        // Both hits deal 20. For example, a head loss of 12 and a tail loss of 5 pass (12 > 10),
        // and a tail loss of 0 fails.
        assertTrue(headLoss > 2 * tailLoss && tailLoss > 0, headLoss + " vs " + tailLoss);

        // A target touching the tail, far out of bite reach, is swept aside by the body.
        BodySegment tail = parts[parts.length - 1];
        // The victim is spawned at the tail's block and made the target. The tail lies more than
        // 20 blocks away, as asserted above.
        MerfolkEntity victim = ModEntities.MERFOLK.get().m_262496_(level, tail.m_20183_(), MobSpawnType.SPAWN_EGG);
        victim.m_21557_(true);
        leviathan.m_6710_(victim);
        TestMod.tick(level, 20);
        assertTrue(victim.m_21223_() < victim.m_21233_(), "swept");
        // Still being over 20 blocks away shows the damage came from the body near the tail, not
        // from the head.
        assertTrue(victim.m_20270_(leviathan) > 20);
    }
}
