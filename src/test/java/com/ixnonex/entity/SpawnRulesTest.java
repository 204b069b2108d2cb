package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModMobCategories;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.RegistryObject;

/** Job 4: each type's spawn rule, asked through the spawn placement table over the flat ocean (sea level 63). */
class SpawnRulesTest {

    /** A spawn roll that lands on {@code v % bound}: 0 passes every 1-in-n roll, 2 passes only a 1-in-2 one. */
    record Roll(int v) implements RandomSource {
        public int m_188503_(int bound) { return v % bound; }
        public long m_188505_() { return v; }
        public boolean m_188499_() { return v == 0; }
        public float m_188501_() { return 0F; }
        public double m_188500_() { return 0D; }
    }

    /** Type, a y the rule accepts and a y next to it that it refuses, in the open water column. */
    record Band(RegistryObject<? extends EntityType<?>> type, int in, int out) { }

    static boolean can(ServerLevel level, RegistryObject<? extends EntityType<?>> type, MobSpawnType reason, BlockPos pos, int roll) {
        return SpawnPlacements.m_217074_(type.get(), level, reason, pos, new Roll(roll));
    }

    static void check(ServerLevel level, RegistryObject<? extends EntityType<?>> type, BlockPos pos, int roll, boolean want) {
        assertEquals(want, can(level, type, MobSpawnType.NATURAL, pos, roll), type.getId() + " at " + pos + " roll " + roll);
    }

    static void set(ServerLevel level, BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    @Test
    void depthBandsAcceptInsideAndRefuseJustOutside() {
        ServerLevel level = TestMod.level();
        level.m_8615_(1000L);
        List<Band> bands = List.of(
                // water at the spot and above it: the last water layer (62) is refused
                new Band(ModEntities.MERFOLK, 61, 62), new Band(ModEntities.ATLANTEAN, 61, 62),
                new Band(ModEntities.ATLANTEAN_GUARD, 61, 62), new Band(ModEntities.JELLY, 61, 62),
                // shallow bands: y above sea level minus the depth
                new Band(ModEntities.REEF_FISH, 44, 43), new Band(ModEntities.OCTOPUS, 34, 33),
                new Band(ModEntities.CLEANER_WRASSE, 40, 39), new Band(ModEntities.CLEANER_WRASSE, 60, 61),
                new Band(ModEntities.KRILL_SWARM, 44, 43), new Band(ModEntities.OLIVE_SEA_SNAKE, 44, 43),
                new Band(ModEntities.OCEAN_SUNFISH, 52, 51), new Band(ModEntities.CUTTLEFISH, 40, 39),
                new Band(ModEntities.LIONFISH, 40, 39), new Band(ModEntities.TERRITORIAL_FISH, 38, 37),
                new Band(ModEntities.FLYING_FISH, 56, 55), new Band(ModEntities.NAUTILUS, 33, 34),
                new Band(ModEntities.NAUTILUS, 17, 16),
                // deep bands: y below sea level minus the depth (light is 0 down there by day)
                new Band(ModEntities.BARRACUDA, 58, 59), new Band(ModEntities.NARWHAL, 58, 59),
                new Band(ModEntities.DUMBO_OCTOPUS, 34, 35), new Band(ModEntities.SWORDFISH, 54, 55),
                new Band(ModEntities.VIPER_FISH, 28, 29), new Band(ModEntities.GULPER_EEL, 36, 37),
                new Band(ModEntities.HATCHET_FISH, 40, 41), new Band(ModEntities.VAMPIRE_SQUID, 38, 39),
                new Band(ModEntities.ANGLER_FISH, 24, 25), new Band(ModEntities.OPEN_WATER_FISH, 56, 57),
                new Band(ModEntities.MANTA_RAY, 52, 53), new Band(ModEntities.ORCA, 54, 55),
                new Band(ModEntities.SAILFISH, 56, 57), new Band(ModEntities.REMORA, 58, 59),
                new Band(ModEntities.HIPPOCAMPUS, 56, 57), new Band(ModEntities.SIREN, 50, 51),
                new Band(ModEntities.TRENCH_RAIDER, 58, 59), new Band(ModEntities.TRENCH_HARPOONER, 58, 59),
                // each shark by its own variant's depth
                new Band(ModEntities.GREAT_WHITE, 60, 61), new Band(ModEntities.MEGALODON, 40, 41),
                new Band(ModEntities.GREENLAND_SHARK, 44, 45), new Band(ModEntities.FRILLED_SHARK, 42, 43),
                new Band(ModEntities.GOBLIN_SHARK, 36, 37), new Band(ModEntities.TIGER_SHARK, 54, 55),
                new Band(ModEntities.BULL_SHARK, 59, 60), new Band(ModEntities.HAMMERHEAD_SHARK, 56, 57),
                // whales: deep enough for the body, with water three blocks under it
                new Band(ModEntities.HUMPBACK, 48, 49), new Band(ModEntities.BLUE_WHALE, 14, 13),
                new Band(ModEntities.SPERM_WHALE, 48, 49), new Band(ModEntities.WHALE_SHARK, 14, 13));
        for (Band b : bands) {
            check(level, b.type(), new BlockPos(0, b.in(), 0), 0, true);
            check(level, b.type(), new BlockPos(0, b.out(), 0), 0, false);
        }
        // A failed spawn roll refuses an otherwise good spot.
        for (Band b : List.of(new Band(ModEntities.OCTOPUS, 34, 0), new Band(ModEntities.CUTTLEFISH, 40, 0),
                new Band(ModEntities.SWORDFISH, 54, 0), new Band(ModEntities.SIREN, 50, 0),
                new Band(ModEntities.ANGLER_FISH, 24, 0), new Band(ModEntities.TRENCH_RAIDER, 40, 0))) {
            check(level, b.type(), new BlockPos(0, b.in(), 0), 2, false);
        }
    }

    @Test
    void groundCoverAndShoreRulesReadTheBlocksAroundTheSpot() {
        ServerLevel level = TestMod.level();
        level.m_8615_(1000L);
        // seabed dwellers: ON_GROUND placement plus their own floor rule (the flat seabed is y 10)
        check(level, ModEntities.CRAB, new BlockPos(0, 11, 0), 0, true);
        check(level, ModEntities.CRAB, new BlockPos(0, 12, 0), 0, false);
        set(level, new BlockPos(0, 63, 0), Blocks.f_50069_);
        check(level, ModEntities.CRAB, new BlockPos(0, 64, 0), 0, false);            // dry ground
        check(level, ModEntities.GIANT_ISOPOD, new BlockPos(0, 11, 0), 0, true);
        check(level, ModEntities.HAGFISH, new BlockPos(0, 11, 0), 0, true);
        check(level, ModEntities.HAGFISH, new BlockPos(0, 12, 0), 0, false);        // water below
        check(level, ModEntities.SEA_STAR, new BlockPos(0, 11, 0), 0, false);       // too deep
        check(level, ModEntities.NUDIBRANCH, new BlockPos(0, 11, 0), 0, false);
        // ledges at a chosen height: {type, ledge block y, accepted} in their own columns
        int x = 10;
        for (Object[] row : new Object[][] {{ModEntities.SEA_STAR, 37, true}, {ModEntities.SEA_STAR, 36, false},
                {ModEntities.GIANT_ISOPOD, 41, true}, {ModEntities.GIANT_ISOPOD, 42, false},
                {ModEntities.NUDIBRANCH, 41, true}, {ModEntities.NUDIBRANCH, 40, false},
                {ModEntities.GIANT_CLAM, 37, true}, {ModEntities.GIANT_CLAM, 36, false},
                {ModEntities.HAGFISH, 37, true}, {ModEntities.HAGFISH, 38, false}}) {
            @SuppressWarnings("unchecked") RegistryObject<? extends EntityType<?>> type = (RegistryObject<? extends EntityType<?>>) row[0];
            BlockPos ledge = new BlockPos(x += 10, (Integer) row[1], 0);
            set(level, ledge, Blocks.f_50069_);
            check(level, type, ledge.m_7494_(), 0, (Boolean) row[2]);
        }
        check(level, ModEntities.GIANT_CLAM, new BlockPos(80, 38, 0), 2, false);    // failed roll
        check(level, ModEntities.GIANT_CLAM, new BlockPos(80, 39, 0), 0, false);    // water below
        // bone worm: only on bone, deeper than y 43
        set(level, new BlockPos(200, 41, 0), Blocks.f_50453_);
        set(level, new BlockPos(210, 42, 0), Blocks.f_50453_);
        set(level, new BlockPos(220, 41, 0), Blocks.f_50069_);
        check(level, ModEntities.BONE_WORM, new BlockPos(200, 42, 0), 0, true);
        check(level, ModEntities.BONE_WORM, new BlockPos(210, 43, 0), 0, false);
        check(level, ModEntities.BONE_WORM, new BlockPos(220, 42, 0), 0, false);
        // moray: a solid side neighbour is its lair; the floor below does not count
        set(level, new BlockPos(301, 40, 0), Blocks.f_50069_);
        set(level, new BlockPos(310, 39, 0), Blocks.f_50069_);
        set(level, new BlockPos(321, 39, 0), Blocks.f_50069_);
        check(level, ModEntities.MORAY_EEL, new BlockPos(300, 40, 0), 0, true);
        check(level, ModEntities.MORAY_EEL, new BlockPos(300, 40, 0), 2, false);
        check(level, ModEntities.MORAY_EEL, new BlockPos(310, 40, 0), 0, false);
        check(level, ModEntities.MORAY_EEL, new BlockPos(320, 39, 0), 0, false);   // too deep
        // syngnaths: cover (kelp, seagrass, coral) within two blocks, shallower than y 40
        set(level, new BlockPos(402, 42, 2), Blocks.f_50037_);
        set(level, new BlockPos(423, 40, 0), Blocks.f_50037_);
        set(level, new BlockPos(442, 41, 2), Blocks.f_50575_);
        for (RegistryObject<? extends EntityType<?>> type : List.of(ModEntities.SEA_HORSE, ModEntities.PIPEFISH, ModEntities.LEAFY_SEA_DRAGON)) {
            check(level, type, new BlockPos(400, 40, 0), 0, true);
            check(level, type, new BlockPos(420, 40, 0), 0, false);
            check(level, type, new BlockPos(440, 39, 0), 0, false);
        }
        // sea otter: near the surface over a shallow floor (the ocean floor heightmap), in water or ashore
        set(level, new BlockPos(500, 57, 0), Blocks.f_50069_);
        set(level, new BlockPos(510, 56, 0), Blocks.f_50069_);
        check(level, ModEntities.SEA_OTTER, new BlockPos(500, 60, 0), 0, true);
        check(level, ModEntities.SEA_OTTER, new BlockPos(510, 60, 0), 0, false);
        check(level, ModEntities.SEA_OTTER, new BlockPos(520, 62, 0), 0, false);
        check(level, ModEntities.SEA_OTTER, new BlockPos(0, 64, 0), 0, true);       // on the dry stone
        check(level, ModEntities.SEA_OTTER, new BlockPos(0, 66, 0), 0, false);      // in the air
        // pinnipeds: any water, or hauled out on solid ground no lower than y 62
        set(level, new BlockPos(600, 60, 0), Blocks.f_50069_);
        set(level, new BlockPos(600, 61, 0), Blocks.f_50016_);
        set(level, new BlockPos(600, 62, 0), Blocks.f_50016_);
        for (RegistryObject<? extends EntityType<?>> type : List.of(ModEntities.SEA_LION, ModEntities.WALRUS,
                ModEntities.LEOPARD_SEAL, ModEntities.RINGED_SEAL, ModEntities.ELEPHANT_SEAL)) {
            check(level, type, new BlockPos(700, 11, 0), 0, true);
            check(level, type, new BlockPos(0, 64, 0), 0, true);
            check(level, type, new BlockPos(0, 66, 0), 0, false);
            check(level, type, new BlockPos(600, 61, 0), 0, false);
        }
        // trench mobs in kelp skip the depth rule and roll 1 in 2 instead of 1 in 5
        set(level, new BlockPos(800, 60, 0), Blocks.f_50575_);
        check(level, ModEntities.TRENCH_RAIDER, new BlockPos(800, 60, 0), 2, true);
        check(level, ModEntities.TRENCH_RAIDER, new BlockPos(810, 60, 0), 0, false);
        // kelpie: shallows only, floor at y 59 or higher
        set(level, new BlockPos(900, 58, 0), Blocks.f_50069_);
        set(level, new BlockPos(910, 57, 0), Blocks.f_50069_);
        level.m_8615_(18000L);
        check(level, ModEntities.KELPIE, new BlockPos(900, 59, 0), 0, true);
        check(level, ModEntities.KELPIE, new BlockPos(910, 59, 0), 0, false);
    }

    @Test
    void lightLimitsAndTheNautilusNightBand() {
        ServerLevel level = TestMod.level();
        // {type, y, brightest light accepted}: a sea lantern 15 - light blocks away is just dim enough, one closer is not
        int x = 0;
        for (Object[] row : new Object[][] {{ModEntities.VIPER_FISH, 20, 3}, {ModEntities.GULPER_EEL, 20, 3},
                {ModEntities.ANGLER_FISH, 20, 3}, {ModEntities.HATCHET_FISH, 20, 5}, {ModEntities.VAMPIRE_SQUID, 20, 5},
                {ModEntities.SIREN, 20, 7}, {ModEntities.TRENCH_RAIDER, 20, 11}}) {
            @SuppressWarnings("unchecked") RegistryObject<? extends EntityType<?>> type = (RegistryObject<? extends EntityType<?>>) row[0];
            int y = (Integer) row[1], max = (Integer) row[2];
            set(level, new BlockPos(x += 100, y, 15 - max), Blocks.f_50386_);
            set(level, new BlockPos(x += 100, y, 14 - max), Blocks.f_50386_);
            check(level, type, new BlockPos(x - 100, y, 0), 0, true);
            check(level, type, new BlockPos(x, y, 0), 0, false);
        }
        // kelp lets trench mobs lurk in light up to 13
        set(level, new BlockPos(2000, 30, 0), Blocks.f_50575_);
        set(level, new BlockPos(2000, 30, 2), Blocks.f_50386_);
        set(level, new BlockPos(2100, 30, 0), Blocks.f_50575_);
        set(level, new BlockPos(2100, 30, 1), Blocks.f_50386_);
        check(level, ModEntities.TRENCH_RAIDER, new BlockPos(2000, 30, 0), 0, true);
        check(level, ModEntities.TRENCH_RAIDER, new BlockPos(2100, 30, 0), 0, false);
        // kelpie: light 10 at most, so the bright shallows refuse it by day
        set(level, new BlockPos(2200, 58, 0), Blocks.f_50069_);
        level.m_8615_(1000L);
        check(level, ModEntities.KELPIE, new BlockPos(2200, 59, 0), 0, false);
        // at night the same spot is dark enough, and the nautilus rises to 2..18 below the surface
        level.m_8615_(18000L);
        check(level, ModEntities.KELPIE, new BlockPos(2200, 59, 0), 0, true);
        check(level, ModEntities.NAUTILUS, new BlockPos(0, 45, 0), 0, true);
        check(level, ModEntities.NAUTILUS, new BlockPos(0, 44, 0), 0, false);
        check(level, ModEntities.NAUTILUS, new BlockPos(0, 33, 0), 0, false);
    }

    @Test
    void crowdingOmensAndSpawnReasons() {
        ServerLevel level = TestMod.level();
        level.m_8615_(1000L);
        // {type already there, type asked, distance that refuses, distance that passes}: own kind nearby keeps them apart
        int x = 0;
        for (Object[] row : new Object[][] {{ModEntities.BARRACUDA, ModEntities.BARRACUDA, 20, 30},
                {ModEntities.SAILFISH, ModEntities.SAILFISH, 40, 55}, {ModEntities.MEGALODON, ModEntities.GREAT_WHITE, 35, 45},
                {ModEntities.ORCA, ModEntities.ORCA, 60, 70}, {ModEntities.HUMPBACK, ModEntities.BLUE_WHALE, 150, 170}}) {
            @SuppressWarnings("unchecked") RegistryObject<? extends EntityType<?>> there = (RegistryObject<? extends EntityType<?>>) row[0];
            @SuppressWarnings("unchecked") RegistryObject<? extends EntityType<?>> asked = (RegistryObject<? extends EntityType<?>>) row[1];
            there.get().m_262496_(level, new BlockPos(x += 1000, 30, 0), MobSpawnType.SPAWN_EGG);
            check(level, asked, new BlockPos(x + (Integer) row[2], 30, 0), 0, false);
            check(level, asked, new BlockPos(x - (Integer) row[3], 30, 0), 0, true);
        }
        // only natural spawns of barracuda, sailfish and sharks keep their distance; orcas and whales always do
        assertEquals(true, can(level, ModEntities.BARRACUDA, MobSpawnType.STRUCTURE, new BlockPos(1020, 30, 0), 0));
        assertEquals(true, can(level, ModEntities.SAILFISH, MobSpawnType.STRUCTURE, new BlockPos(2040, 30, 0), 0));
        assertEquals(true, can(level, ModEntities.GREAT_WHITE, MobSpawnType.STRUCTURE, new BlockPos(3035, 30, 0), 0));
        assertEquals(false, can(level, ModEntities.ORCA, MobSpawnType.STRUCTURE, new BlockPos(4060, 30, 0), 0));
        assertEquals(false, can(level, ModEntities.SPERM_WHALE, MobSpawnType.STRUCTURE, new BlockPos(5150, 30, 0), 0));
        // the oarfish only rises where a kraken lurks within 96 blocks
        check(level, ModEntities.OARFISH, new BlockPos(8000, 43, 0), 0, false);
        ModEntities.KRAKEN.get().m_262496_(level, new BlockPos(8050, 20, 0), MobSpawnType.SPAWN_EGG);
        check(level, ModEntities.OARFISH, new BlockPos(8000, 43, 0), 0, true);
        check(level, ModEntities.OARFISH, new BlockPos(8000, 43, 0), 2, false);
        check(level, ModEntities.OARFISH, new BlockPos(8000, 44, 0), 0, false);
        // spawners skip the depth rules of most types, but not the octopus's
        assertEquals(true, can(level, ModEntities.MEGALODON, MobSpawnType.SPAWNER, new BlockPos(9000, 61, 0), 0));
        assertEquals(true, can(level, ModEntities.VIPER_FISH, MobSpawnType.SPAWNER, new BlockPos(9000, 61, 0), 0));
        assertEquals(false, can(level, ModEntities.OCTOPUS, MobSpawnType.SPAWNER, new BlockPos(9000, 20, 0), 0));
    }

    @Test
    void aMobPastThirtyTwoBlocksStaysTillIdleSixHundredTicksAndOnePastTheDespawnDistanceGoesAtOnce() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        List<RegistryObject<? extends EntityType<? extends Mob>>> types = List.of(ModEntities.NAUTILUS, ModEntities.VAMPIRE_SQUID, ModEntities.GIANT_ISOPOD);
        List<Mob> hatched = new ArrayList<>();
        for (int i = 0; i < 6; i++) {   // 40 blocks out, around the player
            double angle = Math.PI * i / 3;
            hatched.add(types.get(i % 3).get().m_262496_(level, BlockPos.m_274561_(40 * Math.cos(angle), 40, 40 * Math.sin(angle)), MobSpawnType.SPAWN_EGG));
        }
        Mob far = ModEntities.NAUTILUS.get().m_262496_(level, new BlockPos(200, 40, 0), MobSpawnType.SPAWN_EGG);
        TestMod.tick(level, 1);
        int despawnDistance = ModMobCategories.SUNKEN_SEALIFE.m_21611_();
        assertTrue(far.m_213877_(), "past the category's despawn distance (" + despawnDistance + ") a mob goes at once");
        for (int tick = 1; tick < 600; tick++) {
            TestMod.tick(level, 1);
            // one that swam past the despawn distance (within a tick's swim and sink) rightly went at once
            hatched.removeIf(mob -> mob.m_213877_() && mob.m_20270_(player) > despawnDistance - 1);
            hatched.forEach(mob -> assertFalse(mob.m_213877_(), mob + " despawned before it had idled 600 ticks"));
        }
    }

    @Test
    void mobsSpawnInTheOceanOnTheirOwnUpToTheirCategoryCaps() {
        TestMod.loaded();
        MinecraftServer server = Launcher.startServer(0L, true);
        Launcher.joinLocalPlayer(server, "Player");
        Set<MobCategory> spawned = new HashSet<>();
        Set<Entity> seen = new HashSet<>();
        int mostTrench = 0;
        // Despawns far from the player make the count wander, so run till it has stood at the cap a while.
        for (int tick = 0, atCap = 0; tick < 4000 && atCap < 200; tick++) {
            server.tickServer();
            if (mostTrench == ModMobCategories.SUNKEN_TRENCH.m_21608_()) atCap++;
            int trench = 0;
            for (Entity e : server.m_129783_().allEntities()) {
                if (!(e instanceof Mob mob)) continue;
                spawned.add(mob.m_6095_().m_20674_());
                if (mob.m_6095_().m_20674_() != ModMobCategories.SUNKEN_TRENCH) continue;
                trench++;
                // Their own rule: in open water (no kelp here) at least four blocks under the surface (63).
                if (seen.add(mob)) assertTrue(mob.m_20186_() < 59.5, "a trench mob spawned at y " + mob.m_20186_());
            }
            mostTrench = Math.max(mostTrench, trench);
        }
        assertTrue(spawned.containsAll(Set.of(ModMobCategories.SUNKEN_PREDATOR, ModMobCategories.SUNKEN_SEALIFE)), spawned.toString());
        // Trench mobs come alone, so their numbers climb to the category's cap of 12 and stop there.
        assertEquals(ModMobCategories.SUNKEN_TRENCH.m_21608_(), mostTrench);
    }
}
