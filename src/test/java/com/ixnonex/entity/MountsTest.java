/*
 * Checks boarding and riding rules for three sea mounts. Each test spawns a mount, moves a player
 * beside it with swimmer, and interacts in a set order, where each step's result depends on the
 * earlier ones: the hippocampus has to be bridled before its owner can ride, the kelpie is mounted
 * twice, and the manta ray is tried from two rejected positions first. The tests then feed forward
 * input each tick and check the mount's heading, depth, the rider's seat and air.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModItems;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

class MountsTest {

    static ServerPlayer swimmer(ServerPlayer player, AbstractSeaMountEntity mount) {
        // The player is moved 1 block along x from the mount at the same height and returned, so
        // the call can be used inline.
        player.m_7678_(mount.m_20185_() + 1, mount.m_20186_(), mount.m_20189_(), 0, 0);
        return player;
    }

    @Test
    void hippocampusIsBridledByItsOwnerAndSteered() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        HippocampusEntity hippo = ModEntities.HIPPOCAMPUS.get().m_262496_(level, new BlockPos(0, 30, 0), MobSpawnType.SPAWN_EGG);
        swimmer(player, hippo);

        // The first interaction uses an empty hand, and nothing may be mounted.
        hippo.m_6096_(player, InteractionHand.MAIN_HAND);
        assertNull(player.m_20202_(), "a wild hippocampus carries no one");
        ItemStack bridle = new ItemStack(ModItems.ATLANTEAN_BRIDLE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, bridle);
        // The bridle stack is checked after the interaction, which must leave it empty.
        hippo.m_6096_(player, InteractionHand.MAIN_HAND);
        assertTrue(hippo.isBridled() && hippo.isOwnedBy(player));
        assertTrue(bridle.m_41619_(), "the bridle is used up");
        assertNull(player.m_20202_(), "bridling is not mounting");

        // The stranger must be added to the level before it interacts.
        ServerPlayer stranger = new ServerPlayer(player.f_8924_, level, "Stranger");
        level.m_7967_(swimmer(stranger, hippo));
        hippo.m_6096_(stranger, InteractionHand.MAIN_HAND);
        assertNull(stranger.m_20202_(), "only the owner rides");

        // Only this third interaction by the owner, after bridling, mounts the player.
        hippo.m_6096_(player, InteractionHand.MAIN_HAND);
        assertSame(hippo, player.m_20202_());
        assertTrue(hippo.isCarrying());
        double startX = hippo.m_20185_();
        player.m_146922_(-90.0F); // facing +x
        // Forward input is set again on every one of the 40 ticks. The hippocampus must end at yaw
        // -90 within 0.01 and more than 5 blocks further along x.
        for (int i = 0; i < 40; i++) {
            player.m_21564_(1.0F);
            TestMod.tick(level, 1);
        }
        assertEquals(-90.0F, hippo.m_146908_(), 0.01F, "the hippocampus turns with its rider");
        assertTrue(hippo.m_20185_() - startX > 5, "forward input drives it along the rider's heading");
        assertEquals(player.m_6062_(), player.m_20146_(), "the rider's air is topped up");
    }

    @Test
    void kelpieDivesWithItsRiderUntilTheHoldEndsOrItIsHurt() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The kelpie spawns at y 45. After 80 ticks of forward input it must be below y 30 with
        // the rider's air reduced.
        KelpieEntity kelpie = ModEntities.KELPIE.get().m_262496_(level, new BlockPos(0, 45, 0), MobSpawnType.SPAWN_EGG);
        kelpie.m_6096_(swimmer(player, kelpie), InteractionHand.MAIN_HAND);
        assertSame(kelpie, player.m_20202_());
        assertTrue(kelpie.isRevealed());
        player.m_146922_(-90.0F);
        for (int i = 0; i < 80; i++) {
            player.m_21564_(1.0F);
            TestMod.tick(level, 1);
        }
        assertTrue(kelpie.m_20186_() < 30, "it dives toward the bottom: " + kelpie.m_20186_());
        assertSame(kelpie, player.m_20202_(), "the rider is still held");
        assertTrue(player.m_20146_() < player.m_6062_(), "a kelpie gives its rider no air");
        // After 160 more ticks, the rider must have been thrown and the kelpie no longer revealed.
        TestMod.tick(level, 160);
        assertNull(player.m_20202_(), "the rider is thrown off when the hold ends");
        assertFalse(kelpie.isRevealed());

        // Mounted again, a blow makes it throw the rider at once.
        kelpie.m_6096_(swimmer(player, kelpie), InteractionHand.MAIN_HAND);
        assertSame(kelpie, player.m_20202_());
        // The damage source is tied to a freshly spawned hagfish, and the rider must be gone with
        // no tick in between.
        kelpie.m_6469_(level.m_269111_().m_269333_(ModEntities.HAGFISH.get().m_262496_(level, new BlockPos(5, 12, 5), MobSpawnType.SPAWN_EGG)), 2.0F);
        assertNull(player.m_20202_());
        assertFalse(kelpie.isRevealed());
    }

    @Test
    void mantaRayCarriesASwimmerBesideIt() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        MantaRayEntity ray = ModEntities.MANTA_RAY.get().m_262496_(level, new BlockPos(0, 30, 0), MobSpawnType.SPAWN_EGG);
        // The player is first tried 40 blocks above the ray, then 3 blocks below it after one
        // tick; both attempts must fail.
        player.m_7678_(0.5, 70, 0.5, 0, 0);
        ray.m_6096_(player, InteractionHand.MAIN_HAND);
        assertNull(player.m_20202_(), "a player out of the water cannot board");
        player.m_7678_(1.5, 27, 0.5, 0, 0);
        TestMod.tick(level, 1);
        ray.m_6096_(player, InteractionHand.MAIN_HAND);
        assertNull(player.m_20202_(), "nor a swimmer well below the ray");

        ray.m_6096_(swimmer(player, ray), InteractionHand.MAIN_HAND);
        assertSame(ray, player.m_20202_());
        TestMod.tick(level, 100);
        assertSame(ray, player.m_20202_());
        // After 100 ticks, the player's y must be the ray's y plus 0.35, within 0.2, and the
        // player must be within 1 block of the ray with full air.
        assertEquals(ray.m_20186_() + 0.35, player.m_20186_(), 0.2, "seated on the ray's back");
        assertTrue(player.m_20270_(ray) < 1.0);
        assertEquals(player.m_6062_(), player.m_20146_(), "the ray keeps its rider breathing");
    }
}
