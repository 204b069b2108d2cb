/*
 * Exercises the hydrothermal vent and vent ore on fresh servers. The vent takes raw brinesteel
 * from the hand and pulls it off the nearby floor, hurts a player standing on it, turns each two
 * raw ore into one forged ingot on a timer, and caps its store at 64, spilling it when broken.
 * Vent ore gives way only to a wet brinesteel pickaxe. Results are read as item entities on the
 * ground through lying, and time moves in whole server ticks.
 */
package com.ixnonex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.item.Wetness;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModItems;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.InteractionHand;

class HydrothermalVentTest {

    /**
     * Adds up the stack sizes of live item entities holding the item within an 8-block box around
     * near, so output counts the same however it is split into stacks.
     */
    static int lying(ServerLevel level, Item item, BlockPos near) {
        int n = 0;
        for (ItemEntity e : level.m_45976_(ItemEntity.class, new AABB(near).m_82400_(8))) {
            if (e.m_6084_() && e.m_32055_().m_150930_(item)) n += e.m_32055_().m_41613_();
        }
        return n;
    }

    static void tick(ServerPlayer player, int ticks) {
        // Runs whole server ticks, unlike TestMod.tick, which steps only one level.
        for (int i = 0; i < ticks; i++) player.f_8924_.tickServer();
    }

    @Test
    void ventTakesOreByHandAndFromTheFloorBurnsWhoStandsOnItAndForgesTwoIntoOne() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos vent = new BlockPos(0, 70, 0);
        // A 9 by 9 stone floor at y 69 around the vent gives dropped items somewhere to lie.
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) level.m_46597_(vent.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_());
        level.m_46597_(vent, ModBlocks.HYDROTHERMAL_VENT.get().m_49966_());

        // Anything but raw brinesteel in hand passes; raw brinesteel is fed in whole.
        ItemStack ingot = new ItemStack(ModItems.BRINESTEEL_INGOT.get(), 2);
        KrakenRitualTest.use(player, ingot, vent, Direction.UP);
        assertEquals(2, ingot.m_41613_());
        ItemStack raw = new ItemStack(ModItems.RAW_BRINESTEEL.get(), 3);
        KrakenRitualTest.use(player, raw, vent, Direction.UP);
        assertTrue(raw.m_41619_());

        // One raw ore dropped on the floor three blocks off is drawn in; a plain ingot stays put.
        level.m_7967_(new ItemEntity(level, 3.5, 70.1, 0.5, new ItemStack(ModItems.RAW_BRINESTEEL.get())));
        level.m_7967_(new ItemEntity(level, 0.5, 70.1, 3.5, new ItemStack(ModItems.BRINESTEEL_INGOT.get())));
        level.m_46597_(new BlockPos(30, 69, 30), Blocks.f_50069_.m_49966_());
        // The player waits on a lone stone block thirty blocks away, clear of the vent, during the
        // 30 ticks.
        player.m_6034_(30.5, 70.0, 30.5);
        tick(player, 30);
        // The vent now holds four raw ore: three fed by hand plus the one drawn from the floor.
        assertEquals(0, lying(level, ModItems.RAW_BRINESTEEL.get(), vent), "dropped raw ore was swallowed");
        assertEquals(1, lying(level, ModItems.BRINESTEEL_INGOT.get(), new BlockPos(0, 70, 3)));

        // Standing on the vent burns; then the player steps off, away from the pops.
        player.m_6034_(0.5, 71.0, 0.5);
        float health = player.m_21223_();
        tick(player, 21);
        assertTrue(player.m_21223_() < health, "standing on the vent burns");
        player.m_6034_(30.5, 70.0, 30.5);

        // Four raw ore forge into two ingots, one every 200 ticks.
        tick(player, 140);
        assertEquals(0, lying(level, ModItems.FORGED_BRINESTEEL_INGOT.get(), vent));
        tick(player, 60);
        assertEquals(1, lying(level, ModItems.FORGED_BRINESTEEL_INGOT.get(), vent));
        tick(player, 200);
        assertEquals(2, lying(level, ModItems.FORGED_BRINESTEEL_INGOT.get(), vent));
        tick(player, 400);
        assertEquals(2, lying(level, ModItems.FORGED_BRINESTEEL_INGOT.get(), vent), "no ore left to forge");
    }

    @Test
    void ventOreYieldsOnlyToAWetBrinesteelPickaxe() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_46597_(new BlockPos(0, 69, 0), Blocks.f_50069_.m_49966_());
        BlockPos ore = new BlockPos(1, 69, 0);
        level.m_46597_(ore, ModBlocks.VENT_ORE.get().m_49966_());
        player.m_6034_(0.5, 70.0, 0.5);
        // After five settling ticks, the player stands on the stone right next to the ore.
        tick(player, 5);
        ItemStack pick = new ItemStack(ModItems.BRINESTEEL_PICKAXE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, pick);

        player.f_8941_.startDestroy(ore, Direction.UP);
        tick(player, 200);
        assertTrue(level.m_8055_(ore).m_60713_(ModBlocks.VENT_ORE.get()), "a dry brinesteel pickaxe makes no progress");

        ItemStack axe = new ItemStack(ModItems.BRINESTEEL_HARVESTER.get());
        Wetness.fill(axe, level, 1200);
        player.m_21008_(InteractionHand.MAIN_HAND, axe);
        player.f_8941_.startDestroy(ore, Direction.UP);
        tick(player, 200);
        assertTrue(level.m_8055_(ore).m_60713_(ModBlocks.VENT_ORE.get()), "a wet harvester is no pickaxe");

        Wetness.fill(pick, level, 1200);
        player.m_21008_(InteractionHand.MAIN_HAND, pick);
        player.f_8941_.startDestroy(ore, Direction.UP);
        // Steps one tick at a time for up to 600 ticks and stops as soon as the ore block is gone.
        for (int t = 0; t < 600 && !level.m_8055_(ore).m_60795_(); t++) tick(player, 1);
        assertTrue(level.m_8055_(ore).m_60795_(), "a wet brinesteel pickaxe cuts it");
        // Its loot table gives raw brinesteel, and the block its experience.
        assertEquals(1, lying(level, ModItems.RAW_BRINESTEEL.get(), ore));
        // Sums the player's f_36079_ with the value of every orb within 8 blocks, and expects 3 to
        // 7 inclusive.
        int xp = player.f_36079_ + level.m_45976_(ExperienceOrb.class, new AABB(ore).m_82400_(8)).stream().mapToInt(ExperienceOrb::m_20801_).sum();
        assertTrue(xp >= 3 && xp <= 7, "experience " + xp);
    }

    @Test
    void aFullVentRefusesMoreAndSpillsItsOreWhenBroken() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos vent = new BlockPos(0, 40, 0);
        level.m_46597_(vent, ModBlocks.HYDROTHERMAL_VENT.get().m_49966_());
        ItemStack raw = new ItemStack(ModItems.RAW_BRINESTEEL.get(), 70);
        KrakenRitualTest.use(player, raw, vent, Direction.UP);
        assertEquals(6, raw.m_41613_(), "the vent holds 64");
        // A second offer to the full vent takes none and leaves the vent_full key as the last
        // message.
        KrakenRitualTest.use(player, raw, vent, Direction.UP);
        assertEquals(6, raw.m_41613_());
        assertTrue(KrakenRitualTest.lastMessage(player).contains("vent_full"));

        player.f_8941_.m_9280_(vent);
        // The spill equals the 64 stored, summed across however many item entities it landed in.
        assertEquals(64, lying(level, ModItems.RAW_BRINESTEEL.get(), vent), "breaking the vent spills what it held");
    }
}
