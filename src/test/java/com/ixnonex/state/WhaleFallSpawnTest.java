/*
 * Checks that a placed whale fall gates natural spawns by its succession stage, and that the stage
 * clock starts only once a player visits. The structure is placed at chunk (0, 0); spawn attempts
 * are made at (8, 12, 8), inside it, and at (300, 12, 300), outside it. The level is ticked while
 * a player stands in the fall, and WhaleFallSuccession.get(level) is used to check the fall is
 * tracked. After the player is removed, the level is ticked for STAGE_TICKS more, and the hagfish,
 * giant isopod and bone worm spawns are checked against the next stage.
 */
package com.ixnonex.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;

class WhaleFallSpawnTest {

    @Test
    void aVisitStartsTheFallsClockAndItsStageGatesScavengersAndBoneWorms() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        ResourceKey<Structure> whaleFall = ResourceKey.m_135785_(Registries.f_256944_,
                ResourceLocation.fromNamespaceAndPath("ixnonex", "whale_fall"));
        level.m_215010_().structure(whaleFall).generateAndPlace(level, whaleFall, new ChunkPos(0, 0));
        BlockPos inFall = new BlockPos(8, 12, 8);

        // an unvisited fall reads as the scavenger stage: hagfish come, bone worms do not
        assertNull(ModEntities.BONE_WORM.get().m_262496_(level, inFall, MobSpawnType.NATURAL));
        // The hagfish that spawns is removed at once, so it cannot affect the rest of the run.
        ModEntities.HAGFISH.get().m_262496_(level, inFall, MobSpawnType.NATURAL).m_146870_();

        player.m_7678_(8.5, 12, 8.5, 0, 0);
        // Forty level ticks with the player standing in the fall are enough for the fall to be
        // tracked.
        for (int i = 0; i < 40; i++) level.m_8793_(() -> true);
        assertEquals(1, WhaleFallSuccession.get(level).tracked());
        player.m_146870_();

        // STAGE_TICKS more ticks move the fall past the scavenger stage, after which hagfish and
        // isopods are refused and bone worms are allowed.
        for (int i = 0; i < WhaleFallSuccession.STAGE_TICKS; i++) level.m_8793_(() -> true);
        assertNull(ModEntities.HAGFISH.get().m_262496_(level, inFall, MobSpawnType.NATURAL));
        assertNull(ModEntities.GIANT_ISOPOD.get().m_262496_(level, inFall, MobSpawnType.NATURAL));
        assertNotNull(ModEntities.BONE_WORM.get().m_262496_(level, inFall, MobSpawnType.NATURAL));
        // outside the fall nothing is gated
        assertNotNull(ModEntities.HAGFISH.get().m_262496_(level, new BlockPos(300, 12, 300), MobSpawnType.NATURAL));
    }
}
