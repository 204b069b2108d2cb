/*
 * Checks how brinesteel gear gains and loses its wet charge on a live server player, and how a
 * charged piece changes mining, dredging, harvesting, combat and fire damage. Each test takes a
 * player from TestMod and moves it between deep water at y 30 and the top of a stone pillar at y
 * 70. It then advances the whole server with tick. Wetness.remaining and Wetness.isWet read a
 * stack's charge against the level, and Wetness.fill sets it directly so a test can skip the
 * soaking phase. The static helpers place the player, fill the hand, break blocks, land hits and
 * apply fire.
 */
package com.ixnonex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModItems;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class WetnessTest {

    /**
     * Runs the server's own tick once per requested tick, so the level, the weather, fire, dropped
     * items and the player all move on together; a count of zero or less does nothing.
     */
    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) player.f_8924_.tickServer();
    }

    /** Puts the player on a stone block at (x, 70, z), in the open air. */
    static void standOnPillar(ServerPlayer player, int x, int z) {
        // The block goes in at y 69, and the player is placed at the column centre (x + 0.5, z +
        // 0.5) at y 70, so they stand squarely on its top face.
        player.m_9236_().m_46597_(new BlockPos(x, 69, z), Blocks.f_50069_.m_49966_());
        player.m_6034_(x + 0.5, 70.0, z + 0.5);
    }

    /**
     * Puts a fresh single-item stack in the main hand, so whatever the hand held before, along
     * with any charge it had, is dropped from the test.
     */
    static void hold(ServerPlayer player, Item item) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /**
     * One continuous timeline: soak underwater, run down in air, hold in rain, then burn in fire
     * and lava until both pieces are dry.
     */
    @Test
    void gearSoaksUnderwaterHoldsInRainAndDriesInFire() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        level.setRaining(false);
        hold(player, ModItems.BRINESTEEL_BLADE.get());
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.BRINESTEEL_CHESTPLATE.get()));
        // Reading the stacks back from the hand and chest slot lets every later assert follow the
        // stacks the player actually carries.
        ItemStack blade = player.m_21205_();
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);

        // y 30 is under water here, so 100 ticks soak both pieces; 400 is the most that 100 ticks
        // at 4 a tick can give, and the floor of 250 leaves room for the clock running down at the
        // same time.
        player.m_6034_(0.5, 30.0, 0.5);
        tick(player, 100);
        int soaked = Wetness.remaining(blade, level);
        assertTrue(soaked > 250 && soaked <= 400, "soaks 4 a tick against the clock: " + soaked);
        // Worn and held gear must soak at exactly the same rate.
        assertEquals(soaked, Wetness.remaining(chest, level));

        // On the pillar each tick takes only 1 off, so 20 ticks leave soaked - 20.
        standOnPillar(player, 0, 0);
        tick(player, 20);
        assertEquals(soaked - 20, Wetness.remaining(blade, level), "out of the water it only runs down");
        // Rain stops the run-down entirely, so 20 more ticks still read soaked - 20.
        level.setRaining(true);
        tick(player, 20);
        assertEquals(soaked - 20, Wetness.remaining(blade, level), "rain holds the soak");
        level.setRaining(false);

        // Burning takes 4 a tick on top of the 1 a tick run-down: 10 ticks take 5 × 10 = 50.
        player.m_20254_(10);
        tick(player, 10);
        assertEquals(soaked - 20 - 50, Wetness.remaining(blade, level), "fire burns 4 a tick");
        // The lava is set in the block the player stands in, and it takes 40 a tick plus the
        // run-down: 2 × 41 = 82.
        level.m_46597_(new BlockPos(0, 70, 0), Blocks.f_49991_.m_49966_());
        tick(player, 2);
        assertEquals(soaked - 20 - 50 - 82, Wetness.remaining(blade, level), "lava burns 40 a tick");
        // With the lava removed, 60 more ticks must leave both the blade and the chestplate dry;
        // the chestplate was last checked before the burning.
        level.m_46597_(new BlockPos(0, 70, 0), Blocks.f_50016_.m_49966_());
        tick(player, 60);
        assertFalse(Wetness.isWet(blade, level));
        assertFalse(Wetness.isWet(chest, level));
    }

    /**
     * Filling needs water; using a brine flask on land fills every carried piece and hands back a
     * sealed flask, unless nothing needs filling.
     */
    @Test
    void flasksFillInWaterAndRefillAllCarriedGearToTheDeepCap() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        player.m_6034_(0.5, 30.0, 0.5);
        tick(player, 1);
        hold(player, ModItems.SEALED_FLASK.get());
        // Used while in water, the sealed flask is swapped for a brine flask in the hand.
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(player.m_21205_().m_150930_(ModItems.BRINE_FLASK.get()), "a sealed flask fills in water");

        // On land, a pickaxe in inventory slot 5 and boots in the feet slot show that the refill
        // reaches every carried piece, not only the held one, and tops each up to DEEP_CAP.
        standOnPillar(player, 0, 0);
        ItemStack pick = new ItemStack(ModItems.BRINESTEEL_PICKAXE.get());
        player.m_150109_().f_35974_.set(5, pick);
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.BRINESTEEL_BOOTS.get()));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        assertEquals(Wetness.DEEP_CAP, Wetness.remaining(pick, level));
        assertEquals(Wetness.DEEP_CAP, Wetness.remaining(player.m_6844_(EquipmentSlot.FEET), level));
        assertTrue(player.m_21205_().m_150930_(ModItems.SEALED_FLASK.get()), "the used flask comes back empty");

        // With everything already full a brine flask is not spent.
        hold(player, ModItems.BRINE_FLASK.get());
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21205_().m_41613_());
    }

    /**
     * The pickaxe is held under water without a fill, so the 10 ticks that follow both soak it and
     * let it pull.
     */
    @Test
    void aWetPickaxePullsLooseDropsUnderwater() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        player.m_6034_(0.5, 30.0, 0.5);
        // The drop starts 4 blocks east of the player, at x 4.5, in the same water.
        ItemEntity drop = new ItemEntity(level, 4.5, 30.0, 0.5, new ItemStack(ModItems.RAW_BRINESTEEL.get()));
        level.m_7967_(drop);
        // Zeroing the drop's starting velocity means any later movement comes from the pull alone.
        drop.m_20256_(new Vec3(0.0, 0.0, 0.0));
        tick(player, 10);
        // With nothing held, the drop must stay at exactly 4.5 for 10 ticks.
        assertEquals(4.5, drop.m_20185_(), 1.0E-6, "an empty hand pulls nothing");
        hold(player, ModItems.BRINESTEEL_PICKAXE.get());
        tick(player, 10);
        // Passing needs either a move of more than one block toward the player or the drop having
        // been picked up.
        assertTrue(drop.m_20185_() < 3.5 || drop.m_213877_(), "the drop is drawn toward the player: " + drop.m_20185_());
    }

    /**
     * The dry run uses row z 0 and the wet run uses row z 20, so drops from the first row fall
     * outside the second count's box.
     */
    @Test
    void aWetDredgeTurnsUpLootFromTheSeabedAndADryOneDoesNot() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        hold(player, ModItems.BRINESTEEL_DREDGE.get());
        assertEquals(0, dredge(player, 0), "a dry dredge finds nothing");
        Wetness.fill(player.m_21205_(), level, Wetness.DEEP_CAP);
        // At one block in seven, 80 blocks should give about 11 items, so a wet dredge that finds
        // none fails.
        assertTrue(dredge(player, 20) > 0, "one seabed block in seven gives loot");
    }

    /** Breaks 80 seabed sand blocks in a row at z; returns the loot items that are not sand. */
    static int dredge(ServerPlayer player, int z) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        // y 10 is the seabed, so each x from 0 to 79 breaks one seabed block in row z, with the
        // held tool acting on it.
        for (int x = 0; x < 80; x++) player.f_8941_.m_9280_(new BlockPos(x, 10, z));
        int loot = 0;
        // The box runs x 0 to 80 and z - 1 to z + 2, which takes in this row's drops only; every
        // dropped stack that is not sand counts as loot.
        for (ItemEntity e : level.m_45976_(ItemEntity.class, new AABB(0, 5, z - 1, 80, 15, z + 2))) {
            if (!e.m_32055_().m_150930_(Blocks.f_49992_.m_5456_())) loot++;
        }
        return loot;
    }

    @Test
    void aWetHarvesterTakesLiveReefWhole() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos coral = new BlockPos(0, 40, 0);
        // Reef block placed at y 40, inside the water column, so the harvester works on live reef.
        level.m_46597_(coral, Blocks.f_50585_.m_49966_());
        hold(player, ModItems.BRINESTEEL_HARVESTER.get());
        Wetness.fill(player.m_21205_(), level, Wetness.DEEP_CAP);
        player.f_8941_.m_9280_(coral);
        assertFalse(level.m_8055_(coral).m_60713_(Blocks.f_50585_), "the reef block is taken");
        // Exactly one nearby drop must be the reef block itself, found within 2 blocks of where it
        // stood.
        assertEquals(1, level.m_45976_(ItemEntity.class, new AABB(coral).m_82400_(2)).stream()
                .filter(e -> e.m_32055_().m_150930_(Blocks.f_50585_.m_5456_())).count(), "it drops as itself");
        assertEquals(1, player.m_21205_().m_41773_());
    }

    /**
     * Two hits from the same wet blade, one on land and one under water, are compared by ratio, so
     * base damage and knockback cancel out.
     */
    @Test
    void aWetBladeCritsAndDoublesKnockbackOnlyInWater() {
        ServerPlayer player = TestMod.player();
        hold(player, ModItems.BRINESTEEL_BLADE.get());
        Wetness.fill(player.m_21205_(), (ServerLevel) player.m_9236_(), Wetness.DEEP_CAP);
        standOnPillar(player, 0, 0);
        // The target stands one block north of the attacker, at reach on both the pillar and in
        // the water.
        float[] onLand = hit(player, 0.5, 70.0, 1.5);
        player.m_6034_(0.5, 30.0, 0.5);
        // One tick after the move, as in the other underwater tests, before the hit is made.
        tick(player, 1);
        float[] inWater = hit(player, 0.5, 30.0, 1.5);
        // In water the damage is 1.5 times the land hit, the critical-hit factor, and the
        // horizontal push is doubled.
        assertEquals(onLand[0] * 1.5F, inWater[0], 1.0E-4F, "a critical hit in water");
        assertEquals(onLand[1] * 2.0F, inWater[1], 1.0E-4F, "double knockback in water");
    }

    /** Hits a fresh target standing at (x, y, z): returns the health it lost and its horizontal push. */
    static float[] hit(ServerPlayer attacker, double x, double y, double z) {
        // A new target is made for each call, so health and velocity start the same for the land
        // hit and the water hit.
        ServerPlayer target = new ServerPlayer(attacker.f_8924_, (ServerLevel) attacker.m_9236_(), "Target");
        target.m_6034_(x, y, z);
        attacker.m_9236_().m_7967_(target);
        float before = target.m_21223_();
        attacker.m_5706_(target);
        // Only the x and z velocity go into the push, so a vertical lift from the hit does not
        // affect the ratio.
        return new float[] {before - target.m_21223_(), (float) Math.hypot(target.m_20184_().f_82479_, target.m_20184_().f_82481_)};
    }

    /**
     * Each wet piece takes a quarter off fire damage: two pieces halve it, four block it, and
     * other damage passes through in full.
     */
    @Test
    void wetArmourResistsFireAQuarterAPiece() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        standOnPillar(player, 0, 0);
        Item[] pieces = {ModItems.BRINESTEEL_HELMET.get(), ModItems.BRINESTEEL_CHESTPLATE.get(),
                ModItems.BRINESTEEL_LEGGINGS.get(), ModItems.BRINESTEEL_BOOTS.get()};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < 4; i++) {
            ItemStack piece = new ItemStack(pieces[i]);
            // Only the helmet and chestplate are filled here; the leggings and boots go on dry.
            if (i < 2) Wetness.fill(piece, level, Wetness.DEEP_CAP);
            player.m_8061_(slots[i], piece);
        }
        // With two of four pieces wet, 8 × (1 - 2 × 0.25) = 4 damage gets through.
        assertEquals(4.0F, burn(player, 8.0F), 1.0E-4F, "two wet pieces halve fire damage");
        // With all four wet, 8 × (1 - 4 × 0.25) = 0.
        for (EquipmentSlot slot : slots) Wetness.fill(player.m_6844_(slot), level, Wetness.DEEP_CAP);
        assertEquals(0.0F, burn(player, 8.0F), "four wet pieces stop it");
        player.f_19802_ = 0;
        float before = player.m_21223_();
        // A non-fire source with the field reset as in burn: all 3 points must land.
        player.m_6469_(level.m_269111_().m_269264_(), 3.0F);
        assertEquals(3.0F, before - player.m_21223_(), 1.0E-4F, "other damage is not resisted");
    }

    static float burn(ServerPlayer player, float amount) {
        player.f_19802_ = 0;
        float before = player.m_21223_();
        // The damage source is taken from the level's own sources, and the result is the health
        // lost, measured before and after.
        player.m_6469_(player.m_9236_().m_269111_().m_269233_(), amount);
        return before - player.m_21223_();
    }

    @Test
    void wetToolsMineAtFullSpeedWhileSwimming() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        hold(player, ModItems.BRINESTEEL_PICKAXE.get());
        player.m_6034_(0.5, 30.0, 0.5);
        tick(player, 1);
        var stone = Blocks.f_50069_.m_49966_();
        // The held pickaxe's own speed on stone is the baseline, with no player penalties applied.
        float full = player.m_21205_().m_41691_(stone);
        assertEquals(full, player.getDigSpeed(stone, null), 1.0E-4F, "wet underwater: no penalty");
        Wetness.fill(player.m_21205_(), level, 0);
        // Dry and swimming, both standard penalties apply: a fifth for being under water and a
        // fifth for being off the ground, 5 × 5 = 25.
        assertEquals(full / 25.0F, player.getDigSpeed(stone, null), 1.0E-4F, "dry, swimming: both penalties");
    }
}
