/*
 * Checks the mod's structures on the flat test ocean (seabed 10, sea 63) and in a played world.
 * decode runs a structure type's codec over JSON, key builds an ixnonex structure key, and place
 * generates a shipped structure at a chunk. The first test scans each placed structure's bounding
 * box for built blocks, chest loot tables and mobs. The second checks that bad settings fail to
 * decode and that depth limits refuse placement, leaving the level unchanged. The third starts a
 * server and checks that each structure set starts its structure in the chunk it picks once a
 * player is there.
 */
package com.ixnonex.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.ixnonex.TestMod;
import com.ixnonex.registry.ModStructures;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launcher;

class StructuresTest {

    static DataResult<? extends Structure> decode(StructureType<?> type, String json) {
        return type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    static ResourceKey<Structure> key(String id) {
        return ResourceKey.m_135785_(Registries.f_256944_, ResourceLocation.fromNamespaceAndPath("ixnonex", id));
    }

    /** Places the structure the mod ships as data/ixnonex/worldgen/structure/<id>.json. */
    static StructureStart place(ServerLevel level, String id, ChunkPos chunk) {
        return level.m_215010_().structure(key(id)).generateAndPlace(level, key(id), chunk);
    }

    @Test
    void everyStructurePlacesItsBlocksLootedChestsAndMobsOnTheFlatOcean() {
        // Each case lists the shipped id, the exact set of chest loot table names, and the mobs
        // that must be present.
        ServerLevel level = TestMod.level();
        // shipped structure id, the loot tables of its containers, mobs it must post (seabed 10, sea 63)
        List<Object[]> cases = List.of(
                new Object[] {"merfolk_village", Set.of("merfolk_village_hall"), Set.of("merfolk")},
                new Object[] {"atlantean_city", Set.of("atlantean_palace", "atlantean_vault"), Set.of("atlantean", "atlantean_guard")},
                new Object[] {"whale_fall", Set.of("whale_fall"), Set.of()},
                new Object[] {"trench_camp", Set.of("trench_camp"), Set.of("trench_raider", "trench_harpooner")},
                new Object[] {"fallen_outpost", Set.of("atlantean_vault"), Set.of("coral_golem", "trench_raider")},
                new Object[] {"bone_reef", Set.of("bone_reef"), Set.of("megalodon")},
                new Object[] {"kraken_midden", Set.of("kraken_midden"), Set.of()},
                new Object[] {"golem_vault", Set.of("golem_vault"), Set.of("coral_golem")},
                new Object[] {"siren_grotto", Set.of("siren_grotto"), Set.of("siren")},
                new Object[] {"angler_pit", Set.of("angler_pit"), Set.of("angler_fish")},
                new Object[] {"drowned_city", Set.of("drowned_city"), Set.of("kraken", "coral_golem")},
                new Object[] {"reef_cache", Set.of("reef_cache"), Set.of("moray_eel")},
                new Object[] {"kelp_stash", Set.of("kelp_stash"), Set.of("trench_raider")});
        // Case i goes at chunk x i × 16, 256 blocks apart, so boxes from different cases never
        // share ground.
        for (int i = 0; i < cases.size(); i++) {
            Object[] c = cases.get(i);
            String what = (String) c[0];
            StructureStart start = place(level, what, new ChunkPos(i * 16, 0));
            // A start that placed nothing fails with the structure's id as the message.
            assertTrue(start.m_73603_(), what);
            BoundingBox box = start.m_73601_();
            int built = 0;
            Set<String> loot = new HashSet<>();
            // The box's bounds are inclusive at both ends, hence the <= loops.
            for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
                for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
                    for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        // Any block that differs from what the flat generator puts at that height
                        // counts as built; more than 30 are needed.
                        if (level.m_8055_(pos) != level.generator().stateAt(y)) built++;
                        if (level.m_7702_(pos) instanceof BaseContainerBlockEntity chest && chest.getLootTable() != null) {
                            // Only the loot table's path is kept, with the chests/ folder
                            // stripped, so it can be compared to the short names in the case.
                            loot.add(chest.getLootTable().m_135815_().replace("chests/", ""));
                            // the table rolls into the chest when it is read
                            assertTrue(IntStream.range(0, chest.m_6643_()).anyMatch(s -> !chest.m_8020_(s).m_41619_()), what);
                        }
                    }
                }
            }
            assertTrue(built > 30, what + " built " + built);
            // The loot set must match exactly: a missing table or an extra one both fail.
            assertEquals(c[1], loot, what);
            Set<String> mobs = new HashSet<>();
            // The entity box adds 1 to each maximum, because the block box's maximum is inclusive
            // and the entity box's is not.
            for (Mob mob : level.m_45976_(Mob.class, new AABB(box.m_162395_(), box.m_162396_(), box.m_162398_(),
                    box.m_162399_() + 1, box.m_162400_() + 1, box.m_162401_() + 1))) {
                mobs.add(EntityType.m_20613_(mob.m_6095_()).m_135815_());
                // posted in open water, not inside a block the piece set
                assertTrue(level.m_8055_(mob.m_20183_()).m_60812_(level, mob.m_20183_()).m_83281_(), what + " " + mob.m_20183_());
            }
            // containsAll allows extra mobs; only the listed ones are required.
            assertTrue(mobs.containsAll((Set<?>) c[2]), what + " mobs " + mobs);
        }
    }

    @Test
    void settingsAreCheckedWhenDecodedAndDepthLimitsRefuseThePlace() {
        ServerLevel level = TestMod.level();
        // abyssal site and cache need their kind; ranges are enforced
        assertTrue(decode(ModStructures.ABYSSAL_SITE.get(), "{}").error().isPresent());
        assertTrue(decode(ModStructures.CACHE.get(), "{\"kind\": \"gold\"}").error().isPresent());
        // A house count of 2 is outside the range the village codec accepts.
        assertTrue(decode(ModStructures.MERFOLK_VILLAGE.get(), "{\"house_count\": 2}").error().isPresent());
        // the flat ocean is 53 deep: the cache's default 30 is too deep, a pit asking for 60 too shallow
        assertFalse(decode(ModStructures.CACHE.get(), "{\"kind\": \"reef\"}").result().orElseThrow()
                .generateAndPlace(level, key("deep_cache"), new ChunkPos(0, 0)).m_73603_());
        assertFalse(decode(ModStructures.ANGLER_PIT.get(), "{\"min_water_depth\": 60}").result().orElseThrow()
                .generateAndPlace(level, key("shallow_pit"), new ChunkPos(0, 0)).m_73603_());
        // After both refusals the column at (8, 11, 8) still holds the generator's own block, so a
        // refused placement writes nothing.
        assertEquals(level.generator().stateAt(11), level.m_8055_(new BlockPos(8, 11, 8)));
    }

    @Test
    void eachStructureSetStartsItsStructureInItsPlacedChunkWhenAPlayerComesNear() {
        // The mod must be loaded before the server starts, so its structure sets are present.
        TestMod.loaded();
        MinecraftServer server = Launcher.startServer(0L, true);
        ServerPlayer player = Launcher.joinLocalPlayer(server, "Player");
        ServerLevel level = server.m_129783_();
        for (StructureSet set : StructureSet.all()) {
            // Each set picks its own start chunk from the level's seed, searching from chunk (0,
            // 0).
            ChunkPos start = set.startIn(level.m_7328_(), new ChunkPos(0, 0));
            // Only the first structure listed in a set is looked for.
            ResourceKey<Structure> key = set.structures().get(0).key();
            player.m_6034_(start.m_151390_(), 63, start.m_151393_());
            // A single server tick with the player at the chunk is enough for the structure to
            // start there.
            server.tickServer();
            BlockPos middle = level.m_5452_(Heightmap.Types.OCEAN_FLOOR, new BlockPos(start.m_151390_(), 0, start.m_151393_()));
            boolean there = false;
            // The search covers a 16 × 25 × 16 box centred on the ocean floor at that chunk; |=
            // keeps scanning after a hit, and one hit anywhere is enough.
            for (BlockPos pos : BlockPos.m_121940_(middle.m_7918_(-8, -12, -8), middle.m_7918_(7, 12, 7))) {
                there |= level.m_215010_().m_220488_(pos, key).m_73603_();
            }
            assertTrue(there, key.m_135782_() + " at " + start);
        }
    }
}
