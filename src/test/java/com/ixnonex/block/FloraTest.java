package com.ixnonex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModItems;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;

class FloraTest {

    /** Ticks the world at noon until the condition holds (random ticks come 3 in 4096 per block per tick). */
    static boolean tickUntil(ServerLevel level, int maxTicks, BooleanSupplier done) {
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) {
            level.m_8615_(6000L);
            level.m_7654_().tickServer();
        }
        return done.getAsBoolean();
    }

    /** Bone meal as the item applies it: a valid target, the success roll, then the growth. */
    static boolean boneMeal(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BonemealableBlock b) || !b.m_7370_(level, pos, state, false)) return false;
        if (b.m_214167_(level, level.f_46441_, pos, state)) b.m_214148_(level, level.f_46441_, pos, state);
        return true;
    }

    static boolean is(ServerLevel level, int x, int y, int z, Block block) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60713_(block);
    }

    @Test
    void giantKelpClimbsToTheSurfaceAndKeepsItsCanopyOnTop() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // A stone shelf at y 55: water runs up to y 62, air from 63.
        level.m_46597_(new BlockPos(0, 55, 0), Blocks.f_50069_.m_49966_());
        KrakenRitualTest.use(player, new ItemStack(ModBlocks.GIANT_KELP.get()), new BlockPos(0, 55, 0), Direction.UP);
        assertTrue(is(level, 0, 56, 0, ModBlocks.GIANT_KELP.get()));
        // A young tip (a planted one starts at a random age and stops growing at 25).
        level.m_46597_(new BlockPos(0, 56, 0), ModBlocks.GIANT_KELP.get().m_49966_());
        assertTrue(boneMeal(level, new BlockPos(0, 56, 0)));
        assertTrue(is(level, 0, 56, 0, ModBlocks.GIANT_KELP_STIPE.get()) && is(level, 0, 58, 0, ModBlocks.GIANT_KELP.get()));

        // Three blocks short of the air, the tip turns to canopy, and the canopy stays on the stalk.
        assertTrue(tickUntil(level, 400_000, () -> is(level, 0, 60, 0, ModBlocks.GIANT_KELP_CANOPY.get())));
        tickUntil(level, 100_000, () -> false);
        for (int y = 56; y <= 59; y++) assertTrue(is(level, 0, y, 0, ModBlocks.GIANT_KELP_STIPE.get()), "stipe at " + y);
        assertTrue(is(level, 0, 60, 0, ModBlocks.GIANT_KELP_CANOPY.get()));
        assertTrue(is(level, 0, 61, 0, Blocks.f_49990_));

        // Cutting the top stipe drops the canopy back to water and leaves a new growing tip below.
        player.f_8941_.m_9280_(new BlockPos(0, 59, 0));
        assertTrue(is(level, 0, 60, 0, Blocks.f_49990_) && is(level, 0, 59, 0, Blocks.f_49990_));
        assertTrue(is(level, 0, 58, 0, ModBlocks.GIANT_KELP.get()));
    }

    @Test
    void meadowGrassGrowsToItsVariantHeightByTickAndBoneMealAndFallsWithItsRoot() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        Block eelgrass = ModBlocks.meadow(MeadowVariant.EELGRASS);
        // On the sand seabed (top y 10), under 52 blocks of water.
        KrakenRitualTest.use(player, new ItemStack(eelgrass), new BlockPos(0, 10, 0), Direction.UP);
        assertTrue(boneMeal(level, new BlockPos(0, 11, 0)));
        assertFalse(level.m_8055_(new BlockPos(0, 11, 0)).m_61143_(MeadowGrassBlock.TIP));
        assertTrue(level.m_8055_(new BlockPos(0, 12, 0)).m_61143_(MeadowGrassBlock.TIP));
        assertTrue(tickUntil(level, 400_000, () -> is(level, 0, 13, 0, eelgrass)), "the tip grows on random ticks");
        tickUntil(level, 60_000, () -> false);
        assertTrue(is(level, 0, 14, 0, Blocks.f_49990_), "eelgrass stops at three stalks");
        assertFalse(boneMeal(level, new BlockPos(0, 13, 0)), "a full-height stalk takes no bone meal");

        // Cutting the root leaves water where the stalks stood.
        player.f_8941_.m_9280_(new BlockPos(0, 11, 0));
        for (int y = 11; y <= 13; y++) assertTrue(is(level, 0, y, 0, Blocks.f_49990_), "water at " + y);
    }

    @Test
    void aCommonReedRootedUnderWaterStandsAndGrowsUpIntoTheAir() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        Block reed = ModBlocks.meadow(MeadowVariant.COMMON_REED);
        // Sand at y 59: water stands over it up to y 62, air from 63.
        level.m_46597_(new BlockPos(0, 59, 0), Blocks.f_49992_.m_49966_());
        KrakenRitualTest.use(player, new ItemStack(reed), new BlockPos(0, 59, 0), Direction.UP);
        level.m_46597_(new BlockPos(1, 60, 0), Blocks.f_50069_.m_49966_());   // a neighbour update
        assertTrue(is(level, 0, 60, 0, reed));
        for (int y = 60; y < 64; y++) assertTrue(boneMeal(level, new BlockPos(0, y, 0)), "grows from " + y);
        level.m_46597_(new BlockPos(1, 61, 0), Blocks.f_50069_.m_49966_());
        for (int y = 60; y <= 64; y++) assertTrue(is(level, 0, y, 0, reed), "stalk at " + y);
    }

    @Test
    void algalMatSpreadsSmothersCoralAndNeedsLightAndGround() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        Block mat = ModBlocks.ALGAL_MAT.get();
        // A row of dead coral five blocks under the surface, with live coral at its start.
        level.m_46597_(new BlockPos(0, 57, 0), Blocks.f_50585_.m_49966_());
        for (int x = 1; x <= 3; x++) level.m_46597_(new BlockPos(x, 57, 0), Blocks.f_50580_.m_49966_());
        // Stone takes no mat.
        level.m_46597_(new BlockPos(0, 57, 5), Blocks.f_50069_.m_49966_());
        KrakenRitualTest.use(player, new ItemStack(mat), new BlockPos(0, 57, 5), Direction.UP);
        assertTrue(is(level, 0, 58, 5, Blocks.f_49990_));

        KrakenRitualTest.use(player, new ItemStack(mat), new BlockPos(0, 57, 0), Direction.UP);
        assertTrue(is(level, 0, 58, 0, mat));
        assertTrue(tickUntil(level, 600_000, () -> is(level, 3, 58, 0, mat)), "the mat spreads along the reef");
        assertTrue(tickUntil(level, 600_000, () -> is(level, 0, 57, 0, Blocks.f_50580_)), "the live coral under it dies");
        assertTrue(is(level, 1, 58, 1, Blocks.f_49990_) && is(level, 0, 59, 0, Blocks.f_49990_), "no spread off the reef");

        // Taking the ground away turns the mat back to water.
        player.f_8941_.m_9280_(new BlockPos(3, 57, 0));
        assertTrue(is(level, 3, 58, 0, Blocks.f_49990_));

        // In the dark of the deep seabed a mat fades back to water.
        level.m_46597_(new BlockPos(20, 10, 20), Blocks.f_50580_.m_49966_());
        KrakenRitualTest.use(player, new ItemStack(mat), new BlockPos(20, 10, 20), Direction.UP);
        assertTrue(is(level, 20, 11, 20, mat));
        assertTrue(tickUntil(level, 400_000, () -> is(level, 20, 11, 20, Blocks.f_49990_)));
    }

    @Test
    void giantLilySinksUnderTwoLoadsAndRisesWhenFreedWhileOtherLeavesHold() {
        ServerLevel level = TestMod.level();
        BlockPos lily = new BlockPos(0, 63, 0);
        BlockPos pond = new BlockPos(10, 63, 0);
        level.m_46597_(lily, ModBlocks.leaf(LeafVariant.GIANT_LILY).m_49966_());
        level.m_46597_(pond, ModBlocks.leaf(LeafVariant.POND_LILY).m_49966_());
        drop(level, lily, ModItems.RAW_BRINESTEEL.get());
        tickUntil(level, 40, () -> false);
        assertEquals(0, level.m_8055_(lily).m_61143_(FloatingLeafBlock.DIP), "one small load is carried");

        drop(level, lily, ModItems.BRINESTEEL_INGOT.get());
        drop(level, pond, ModItems.RAW_BRINESTEEL.get());
        drop(level, pond, ModItems.BRINESTEEL_INGOT.get());
        assertTrue(tickUntil(level, 100, () -> level.m_8055_(lily).m_61143_(FloatingLeafBlock.DIP) == FloatingLeafBlock.MAX_DIP));
        assertEquals(0, level.m_8055_(pond).m_61143_(FloatingLeafBlock.DIP), "only the giant lily sinks");
        // Fully dipped it holds nothing up; the load slips off and the leaf comes back up.
        assertTrue(tickUntil(level, 200, () -> level.m_8055_(lily).m_61143_(FloatingLeafBlock.DIP) == 0));
    }

    static void drop(ServerLevel level, BlockPos leaf, Item item) {
        level.m_7967_(new ItemEntity(level, leaf.m_123341_() + 0.5, leaf.m_123342_() + 0.3,
                leaf.m_123343_() + 0.5, new ItemStack(item)));
    }

    @Test
    void seaweedRootsOnlyOnReefUnderWaterAndGoesWithItsGround() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        Block fan = ModBlocks.seaweed(SeaweedVariant.MERMAIDS_FAN);
        level.m_46597_(new BlockPos(0, 57, 0), Blocks.f_50580_.m_49966_());
        level.m_46597_(new BlockPos(2, 57, 0), Blocks.f_50069_.m_49966_());
        level.m_46597_(new BlockPos(4, 63, 0), Blocks.f_50580_.m_49966_());
        KrakenRitualTest.use(player, new ItemStack(fan), new BlockPos(0, 57, 0), Direction.UP);
        KrakenRitualTest.use(player, new ItemStack(fan), new BlockPos(2, 57, 0), Direction.UP);
        KrakenRitualTest.use(player, new ItemStack(fan), new BlockPos(4, 63, 0), Direction.UP);
        assertTrue(is(level, 0, 58, 0, fan));
        assertTrue(is(level, 2, 58, 0, Blocks.f_49990_), "no seaweed on stone");
        assertTrue(level.m_8055_(new BlockPos(4, 64, 0)).m_60795_(), "no seaweed out of the water");

        player.f_8941_.m_9280_(new BlockPos(0, 57, 0));
        assertTrue(is(level, 0, 58, 0, Blocks.f_49990_), "seaweed without ground turns to water");
    }
}
