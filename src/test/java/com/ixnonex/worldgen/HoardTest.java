/*
 * Checks that opening a chest inside a golem vault wakes the vault's golems, and that it turns
 * trench raiders with no target onto the player. open uses the held item on a block at its centre,
 * from the top face, through the player. The vault is placed with StructuresTest.place, and the
 * golems found within 10 blocks of the dais chest are collected. Two raiders are then spawned, one
 * of them already set on a golem. Two openings that must disturb nothing come first, then the real
 * one.
 */
package com.ixnonex.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.entity.CoralGolemEntity;
import com.ixnonex.entity.TrenchRaiderEntity;
import com.ixnonex.registry.ModEntities;
import java.util.List;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class HoardTest {

    static void open(ServerPlayer player, BlockPos pos) {
        player.f_8941_.m_7179_(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    @Test
    void openingAChestInAHoardWakesItsGolemsAndTurnsIdleTrenchMobsOnTheThief() {
        ServerPlayer player = TestMod.player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // the vault's chamber lies under the seabed (10) around (8, 8): chests on the dais at y 6
        StructuresTest.place(level, "golem_vault", new ChunkPos(0, 0));
        player.m_7678_(8.5, 7, 10.5, 0, 0);
        // Eight golems are expected within 10 blocks of the dais chest at (8, 6, 8).
        List<CoralGolemEntity> golems = level.m_45976_(CoralGolemEntity.class, new AABB(new BlockPos(8, 6, 8)).m_82400_(10));
        TrenchRaiderEntity idle = ModEntities.TRENCH_RAIDER.get().m_262496_(level, new BlockPos(12, 12, 8), MobSpawnType.NATURAL);
        TrenchRaiderEntity busy = ModEntities.TRENCH_RAIDER.get().m_262496_(level, new BlockPos(4, 12, 8), MobSpawnType.NATURAL);
        // The busy raider's target is the first golem; the last assert checks it keeps that target
        // after the alarm.
        busy.m_6710_(golems.get(0));

        // a chest outside the structure, and sneaking with an item in hand, disturb nothing
        level.m_7731_(new BlockPos(8, 14, 8), Blocks.f_50087_.m_49966_(), 3);
        open(player, new BlockPos(8, 14, 8));
        // While sneaking with an item in hand, using the dais chest does not open it, so nothing
        // should react.
        player.m_20260_(true);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42417_));
        open(player, new BlockPos(8, 6, 8));
        assertEquals(8, golems.size());
        assertTrue(golems.stream().noneMatch(CoralGolemEntity::isAwake));
        assertNull(idle.m_5448_());

        // Standing up and using the dais chest opens it: every golem wakes and targets the player,
        // and only the raider without a target switches to the player.
        player.m_20260_(false);
        open(player, new BlockPos(8, 6, 8));
        for (CoralGolemEntity golem : golems) {
            assertTrue(golem.isAwake());
            assertEquals(player, golem.m_5448_());
        }
        assertEquals(player, idle.m_5448_());
        assertEquals(golems.get(0), busy.m_5448_());
    }
}
