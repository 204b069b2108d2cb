/*
 * Places the mod's seabed features straight into the test level and checks the blocks they leave.
 * place decodes a feature's JSON settings with its codec, seeds the random from x and grows from
 * (x, 63, 0). count then tallies a block kind in the columns around that x. A second test starts a
 * played world and checks that all three features appear in the chunks made at start-up.
 */
package com.ixnonex.worldgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.ixnonex.TestMod;
import com.ixnonex.block.MeadowVariant;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModFeatures;
import com.mojang.serialization.JsonOps;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraftforge.fml.loading.Launcher;

class FeaturesTest {

    static <C extends FeatureConfiguration> boolean place(Feature<C> feature, String json, ServerLevel level, int x) {
        // A config the codec rejects ends the test at orElseThrow, rather than placing with a
        // missing config.
        C config = feature.configCodec().parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().orElseThrow();
        return feature.place(config, level, RandomSource.m_216335_(x), new BlockPos(x, 63, 0));
    }

    /** Blocks of the given kind in the 17x17 columns around (x, 0), from the seabed (10) to the surface. */
    static int count(ServerLevel level, int x, Block block) {
        int n = 0;
        // The corners at ±8 give 17 × 17 columns, from y 8 up to 63.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x - 8, 8, -8), new BlockPos(x + 8, 63, 8))) {
            if (level.m_8055_(pos).m_60713_(block)) n++;
        }
        return n;
    }

    @Test
    void kelpForestsMeadowPatchesAndVentFieldsGrowOnTheSeabed() {
        ServerLevel level = TestMod.level();
        // Each feature gets its own x (0, 100, 200), so the 17-wide counting windows never
        // overlap.
        assertTrue(place(ModFeatures.GIANT_KELP_FOREST.get(), "{}", level, 0));
        assertTrue(count(level, 0, ModBlocks.GIANT_KELP_STIPE.get()) >= 20);
        assertTrue(count(level, 0, ModBlocks.GIANT_KELP_CANOPY.get()) >= 1);

        String eelgrass = "{\"to_place\": {\"type\": \"minecraft:simple_state_provider\", \"state\": {\"Name\": \"ixnonex:eelgrass\"}}}";
        assertTrue(place(ModFeatures.MEADOW_PATCH.get(), eelgrass, level, 100));
        assertTrue(count(level, 100, ModBlocks.meadow(MeadowVariant.EELGRASS)) >= 3);

        assertTrue(place(ModFeatures.VENT_FIELD.get(), "{}", level, 200));
        assertTrue(count(level, 200, ModBlocks.HYDROTHERMAL_VENT.get()) >= 2);
        assertTrue(count(level, 200, ModBlocks.VENT_ORE.get()) >= 1);
        // The vent field must leave at least 2 blocks that are either the other listed block or
        // vent ore.
        assertTrue(count(level, 200, Blocks.f_50450_) + count(level, 200, ModBlocks.VENT_ORE.get()) >= 2);
    }

    @Test
    void theOceanIsDecoratedFromThePlacedFeaturesAsItsChunksAreMade() {
        TestMod.loaded();
        // A played world makes the spawn area, the chunks within four of the origin's, as it starts.
        ServerLevel level = Launcher.startServer(0L, true).m_129783_();
        Map<Block, Integer> found = new HashMap<>();
        // x and z from -64 to 79 span 144 blocks, the 9 chunks from -4 to 4; y 11 to 62 covers
        // from just above the seabed to just below the surface.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-64, 11, -64), new BlockPos(79, 62, 79))) {
            found.merge(level.m_8055_(pos).m_60734_(), 1, Integer::sum);
        }
        assertTrue(found.getOrDefault(ModBlocks.GIANT_KELP_STIPE.get(), 0) > 0, "kelp forests");
        assertTrue(found.getOrDefault(ModBlocks.meadow(MeadowVariant.EELGRASS), 0) > 0, "meadow patches");
        assertTrue(found.getOrDefault(ModBlocks.HYDROTHERMAL_VENT.get(), 0) > 0, "vent fields");
    }
}
