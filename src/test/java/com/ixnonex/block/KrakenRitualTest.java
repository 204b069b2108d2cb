/*
 * Tests the kraken summoning ritual on fresh servers. One brazier of each variant placed on the
 * seabed comes out waterlogged. Lighting them all with flint and steel summons one kraken and puts
 * them out. A dry brazier, a circle near the surface, or a living kraken each blocks the summon
 * with a message key. The flora and vent tests also use the use, krakens and lastMessage helpers.
 */
package com.ixnonex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.entity.KrakenEntity;
import com.ixnonex.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.Blocks;

class KrakenRitualTest {

    /** Right-clicks the given face of a block with the stack in the main hand, as the server does. */
    static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        // The stack goes into the main hand first and the same object is then passed on, so tests
        // read count and damage back from their own stack.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_7179_(player, player.m_9236_(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    /** Places one brazier of every variant in a row on the block tops at {@code floor}, by hand. */
    static List<BlockPos> placeCircle(ServerPlayer player, BlockPos floor) {
        List<BlockPos> placed = new ArrayList<>();
        for (BrazierVariant variant : BrazierVariant.values()) {
            // Each variant sits two blocks further along x by its ordinal. With five variants the
            // support blocks are at x offsets 0, 2, 4, 6 and 8, and each brazier goes on the block
            // above.
            BlockPos under = floor.m_7918_(2 * variant.ordinal(), 0, 0);
            use(player, new ItemStack(ModBlocks.brazier(variant)), under, Direction.UP);
            placed.add(under.m_7494_());
        }
        return placed;
    }

    static int krakens(ServerLevel level) {
        // Counts kraken entities in a box around the origin grown by 300 blocks, wide enough for
        // every position these tests use.
        return level.m_45976_(KrakenEntity.class, new AABB(BlockPos.f_121853_).m_82400_(300)).size();
    }

    static String lastMessage(ServerPlayer player) {
        // Returns the translation key of the newest recorded message, or an empty string when none
        // exists; tests match part of that key.
        return player.messages.isEmpty() ? "" : ((MutableComponent) player.messages.get(player.messages.size() - 1)).key();
    }

    @Test
    void fiveLitWaterloggedBraziersSummonOneKrakenAndGoOut() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // Seabed top is y 10 with 52 blocks of water above.
        List<BlockPos> circle = placeCircle(player, new BlockPos(0, 10, 0));
        ItemStack flint = new ItemStack(Items.f_42409_);
        for (BlockPos pos : circle) {
            // Placed on the seabed under water, each brazier must already be waterlogged.
            assertTrue(level.m_8055_(pos).m_61143_(SummoningBrazierBlock.WATERLOGGED));
            // This is checked before each lighting, so a kraken appearing before the fifth brazier
            // fails the test.
            assertEquals(0, krakens(level), "no kraken before the last variant is lit");
            use(player, flint, pos, Direction.UP);
        }
        assertEquals(1, krakens(level));
        KrakenEntity kraken = level.m_45976_(KrakenEntity.class, new AABB(BlockPos.f_121853_).m_82400_(300)).get(0);
        // The kraken must be in water and above y 11, the height of the braziers.
        assertTrue(level.m_6425_(kraken.m_20183_()).m_205070_(FluidTags.f_13131_) && kraken.m_20186_() > 11,
                "the kraken rises in open water above the circle");
        for (BlockPos pos : circle) assertFalse(level.m_8055_(pos).m_61143_(SummoningBrazierBlock.LIT));
        assertEquals(5, flint.m_41773_(), "each lighting costs flint and steel one point");

        // Relighting the circle while the kraken lives fizzles: no second kraken, braziers stay lit.
        for (BlockPos pos : circle) use(player, flint, pos, Direction.UP);
        assertEquals(1, krakens(level));
        assertTrue(level.m_8055_(circle.get(4)).m_61143_(SummoningBrazierBlock.LIT));
        assertTrue(lastMessage(player).contains("already_awake"), lastMessage(player));
    }

    @Test
    void dryBraziersRefuseAndAShallowCircleFizzles() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        ItemStack flint = new ItemStack(Items.f_42409_);

        // A dry brazier on a stone pillar above the sea will not light, and nothing is spent.
        BlockPos pillar = new BlockPos(40, 70, 40);
        // A stone pillar at y 70 puts the brazier at y 71, out of the water, so it is not
        // waterlogged.
        level.m_46597_(pillar, Blocks.f_50069_.m_49966_());
        use(player, new ItemStack(ModBlocks.brazier(BrazierVariant.PEARL)), pillar, Direction.UP);
        BlockPos dry = pillar.m_7494_();
        assertFalse(level.m_8055_(dry).m_61143_(SummoningBrazierBlock.WATERLOGGED));
        use(player, flint, dry, Direction.UP);
        assertFalse(level.m_8055_(dry).m_61143_(SummoningBrazierBlock.LIT));
        assertEquals(0, flint.m_41773_());
        assertTrue(lastMessage(player).contains("needs_water"), lastMessage(player));

        // A full circle in the top layer of water: the kraken has no room above it.
        BlockPos shelf = new BlockPos(-60, 61, -60);
        // Nine stone blocks along x match the 0 to 8 offsets placeCircle uses. Set at y 61, they
        // put the braziers at y 62, the top layer of water.
        for (int x = 0; x < 9; x++) level.m_46597_(shelf.m_7918_(x, 0, 0), Blocks.f_50069_.m_49966_());
        List<BlockPos> circle = placeCircle(player, shelf);
        for (BlockPos pos : circle) use(player, flint, pos, Direction.UP);
        assertEquals(0, krakens(level));
        assertTrue(lastMessage(player).contains("too_shallow"), lastMessage(player));
        assertTrue(level.m_8055_(circle.get(0)).m_61143_(SummoningBrazierBlock.LIT), "a fizzled circle stays lit");
    }
}
