/*
 * Runs each reef creature through one scripted scene and asserts on the state it exposes. Mobs
 * come from Sea.spawn, and Sea.still freezes any bystander that must stay put. Time advances by a
 * fixed TestMod.tick count or by Sea.tickUntil with a tick budget, so a missing behaviour fails as
 * a timed-out condition instead of hanging.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModEntities;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

class ReefBehaviourTest {

    /**
     * The block set just under the spawn point is what the SAND hue is expected to match after two
     * ticks. The first hit from the player must then switch the hue to ALARM and put the effect on
     * that player.
     */
    @Test
    void anOctopusMatchesTheGroundInksWhenStruckAndStealsLooseItems() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        level.m_7731_(new BlockPos(0, 10, 0), Blocks.f_50062_.m_49966_(), 2);
        OctopusEntity octopus = Sea.spawn(ModEntities.OCTOPUS, level, 0.5, 11, 0.5);
        TestMod.tick(level, 2);
        assertEquals(OctopusHue.SAND, octopus.getHue());

        player.m_7678_(octopus.m_20185_(), 11, octopus.m_20189_() + 2, 180, 0);
        assertTrue(octopus.m_6469_(level.m_269111_().m_269075_(player), 1));
        assertEquals(OctopusHue.ALARM, octopus.getHue());
        assertTrue(player.m_21023_(MobEffects.f_19610_), "ink blinds the attacker");

        // The thief spawns 20 blocks from the first octopus so the two scenes stay apart. The loot
        // lies 1.7 blocks from the thief. Within 100 ticks the thief must be holding that item,
        // and the ground entity must be gone.
        OctopusEntity thief = Sea.spawn(ModEntities.OCTOPUS, level, 20.5, 20, 0.5);
        ItemEntity loot = new ItemEntity(level, 22.2, 20.2, 0.5, new ItemStack(Items.f_42716_));
        // Zeroing the motion keeps the loot where it was placed.
        loot.m_20334_(0, 0, 0);
        level.m_7967_(loot);
        assertTrue(Sea.tickUntil(level, 100, () -> !thief.m_21205_().m_41619_()));
        assertEquals(Items.f_42716_, thief.m_21205_().m_41720_());
        assertFalse(loot.m_6084_());
    }

    /**
     * A crown-of-thorns sits two blocks from a coral block, and a starfish sits one block from an
     * algal mat on a 3x3 sand shelf at y 59. Both load FeedCooldown 0 so they start hungry. Within
     * 400 ticks the coral must have turned into the other block and the mat must be gone, and both
     * stars must then report not hungry.
     */
    @Test
    void hungrySeaStarsEatLiveCoralDeadOrGrazeAlgalMatsByVariant() {
        ServerLevel level = TestMod.level();
        BlockPos coral = new BlockPos(2, 11, 0);
        // algal mats live in the light, so the starfish grazes on a sand shelf near the surface
        BlockPos mat = new BlockPos(32, 60, 0);
        for (BlockPos sand : BlockPos.m_121940_(new BlockPos(31, 59, -1), new BlockPos(33, 59, 1))) {
            level.m_7731_(sand, Blocks.f_49992_.m_49966_(), 2);
        }
        level.m_7731_(coral, Blocks.f_50584_.m_49966_(), 2);
        level.m_7731_(mat, ModBlocks.ALGAL_MAT.get().m_49966_(), 2);
        CompoundTag hungry = new CompoundTag();
        hungry.m_128405_("FeedCooldown", 0);
        SeaStarEntity crown = Sea.spawn(ModEntities.SEA_STAR, level, 0.5, 11, 0.5);
        crown.setVariant(SeaStarVariant.CROWN_OF_THORNS);
        crown.m_7378_(hungry);
        SeaStarEntity starfish = Sea.spawn(ModEntities.SEA_STAR, level, 31.5, 60, 0.5);
        starfish.setVariant(SeaStarVariant.STARFISH);
        starfish.m_7378_(hungry);
        assertTrue(Sea.tickUntil(level, 400, () -> level.m_8055_(coral).m_60713_(Blocks.f_50579_)
                && !level.m_8055_(mat).m_60713_(ModBlocks.ALGAL_MAT.get())));
        assertFalse(crown.isHungry());
        assertFalse(starfish.isHungry());
    }

    /**
     * The loaded tag forces the clam open, holding a pearl, at phase 0. The first use must close
     * it and drop exactly one matching item within a box grown by 2 around the clam. A second use
     * is only checked to keep it shut.
     */
    @Test
    void aGiantClamSnapsShutOnWhatSitsInItAndGivesUpItsPearlOnce() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        GiantClamEntity clam = Sea.spawn(ModEntities.GIANT_CLAM, level, 0.5, 11, 0.5);
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Open", true);
        tag.m_128379_("Pearl", true);
        tag.m_128405_("Phase", 0);
        clam.m_7378_(tag);
        player.m_7678_(0.5, 11, 2.5, 180, 0);
        clam.m_6096_(player, InteractionHand.MAIN_HAND);
        assertFalse(clam.hasPearl());
        assertFalse(clam.isOpen());
        assertEquals(1, level.m_45976_(ItemEntity.class, new AABB(clam.m_20183_()).m_82400_(2)).stream()
                .filter(item -> item.m_32055_().m_150930_(Items.f_42716_)).count());
        clam.m_6096_(player, InteractionHand.MAIN_HAND);
        assertFalse(clam.isOpen());

        // Once the clam reopens, a fish with its AI off is placed 0.4 above the clam's base so it
        // sits inside. Within 160 ticks the clam must shut, with the fish hurt or dead.
        assertTrue(Sea.tickUntil(level, 120, clam::isOpen));
        ReefFishEntity fish = Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 0.5, 11.4, 0.5));
        assertTrue(Sea.tickUntil(level, 160, () -> !clam.isOpen()));
        assertTrue(fish.m_21223_() < fish.m_21233_() || !fish.m_6084_());
    }

    /**
     * The player is turned toward the cuttlefish, which is five blocks along z with its AI off.
     * Display must begin within 4 ticks, and two ticks later the player must carry both effects.
     */
    @Test
    void aCuttlefishDisplaysToASwimmerAndDazzlesHimWhenWatched() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        player.m_7678_(0.5, 30, 0.5, 0, 20);
        CuttlefishEntity cuttle = Sea.still(Sea.spawn(ModEntities.CUTTLEFISH, level, 0.5, 30, 5.5));
        assertTrue(Sea.tickUntil(level, 4, cuttle::isDisplaying));
        TestMod.tick(level, 2);
        assertTrue(player.m_21023_(MobEffects.f_19604_) && player.m_21023_(MobEffects.f_19597_));
    }

    /**
     * The sea horse has 200 ticks to grip the block at (3,11,0). The squared-distance bound is
     * 1.6² + 0.1 = 2.66 from that block's centre. The dragon is frozen so it stays still, and one
     * point of damage must clear its vanished state at once.
     */
    @Test
    void aSeaHorseHoldsFastToKelpAndAStillLeafyDragonVanishesTillStruck() {
        ServerLevel level = TestMod.level();
        level.m_7731_(new BlockPos(3, 11, 0), Blocks.f_50576_.m_49966_(), 2);
        SyngnathEntity horse = Sea.spawn(ModEntities.SEA_HORSE, level, 0.5, 12, 0.5);
        assertTrue(Sea.tickUntil(level, 200, horse::isHolding));
        assertTrue(horse.m_20275_(3.5, 11.5, 0.5) < 1.6 * 1.6 + 0.1);

        SyngnathEntity dragon = Sea.still(Sea.spawn(ModEntities.LEAFY_SEA_DRAGON, level, 30.5, 11, 0.5));
        assertTrue(Sea.tickUntil(level, 40, dragon::m_20145_));
        dragon.m_6469_(level.m_269111_().m_269264_(), 1);
        assertFalse(dragon.m_20145_());
    }

    /**
     * At 12 blocks the player stays untargeted for 40 ticks. At 3 blocks the moray must draw blood
     * within 100 ticks. At 14 blocks it must drop the target within two ticks and get back within
     * squared distance 4.5 (about 2.1 blocks) of its spawn.
     */
    @Test
    void aMorayStrikesFromItsLairAndLetsGoBeyondTheLeash() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        MorayEelEntity moray = Sea.spawn(ModEntities.MORAY_EEL, level, 0.5, 11, 0.5);
        player.m_7678_(12.5, 11, 0.5, 0, 0);
        TestMod.tick(level, 40);
        assertNull(moray.m_5448_(), "a swimmer out of reach is left alone");
        player.m_7678_(3.5, 11, 0.5, 0, 0);
        float health = player.m_21223_();
        assertTrue(Sea.tickUntil(level, 100, () -> player.m_21223_() < health));
        player.m_7678_(14.5, 11, 0.5, 0, 0);
        TestMod.tick(level, 2);
        assertNull(moray.m_5448_());
        assertTrue(Sea.tickUntil(level, 200, () -> moray.m_20275_(0.5, 11.5, 0.5) < 4.5));
    }

    @Test
    void aBarracudaGoesForASwimmerWhoseGearGlints() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BarracudaEntity cuda = Sea.spawn(ModEntities.BARRACUDA, level, 0.5, 30, 0.5);
        // The player is re-placed 5 blocks along x every tick, so the gap stays fixed while the
        // barracuda swims. An empty hand must draw no interest, and the held item must draw
        // targeting within 100 ticks.
        for (int i = 0; i < 40; i++) {
            player.m_7678_(cuda.m_20185_() + 5, cuda.m_20186_(), cuda.m_20189_(), 0, 0);
            TestMod.tick(level, 1);
        }
        assertNull(cuda.m_5448_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42388_));
        for (int i = 0; i < 100 && cuda.m_5448_() != player; i++) {
            player.m_7678_(cuda.m_20185_() + 5, cuda.m_20186_(), cuda.m_20189_(), 0, 0);
            TestMod.tick(level, 1);
        }
        assertEquals(player, cuda.m_5448_());
        TestMod.tick(level, 1);
        assertTrue(cuda.huntCycle().isHunting());
    }

    /**
     * Visiting at three blocks must not wake the golem. An attack must wake it and make the player
     * its target within 4 ticks. Moved to 24 blocks, the player must see the golem sleep again
     * within 900 ticks with its target cleared.
     */
    @Test
    void aCoralGolemSleepsThroughVisitorsWakesWhenStruckAndSleepsAgainAtItsPost() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        CoralGolemEntity golem = Sea.spawn(ModEntities.CORAL_GOLEM, level, 0.5, 11, 0.5);
        player.m_7678_(3.5, 11, 0.5, 0, 0);
        TestMod.tick(level, 40);
        assertFalse(golem.isAwake());
        assertNull(golem.m_5448_());
        player.m_5706_(golem);
        assertTrue(golem.isAwake());
        assertTrue(Sea.tickUntil(level, 4, () -> golem.m_5448_() == player));
        // beyond its leash (16) but near enough that the golem is not despawned
        player.m_7678_(24.5, 11, 0.5, 0, 0);
        assertTrue(Sea.tickUntil(level, 900, () -> !golem.isAwake()));
        assertNull(golem.m_5448_());
    }
}
