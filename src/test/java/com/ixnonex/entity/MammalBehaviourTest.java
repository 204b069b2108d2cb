/*
 * Checks group and daily behaviours of marine mammals in a test level. The orca test shows that
 * targeting spreads through a pod in the same call and that the hunt stops after the kill. The
 * seal and otter tests switch the level's time between values and fill in blocks or drop items,
 * then wait for state flags such as resting, rafting, eating and playing. drop adds an item entity
 * and returns it so its removal can be checked.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import java.util.List;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class MammalBehaviourTest {

    static ItemEntity drop(ServerLevel level, ItemStack stack, double x, double y, double z) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    @Test
    void anOrcaPodSharesItsTargetRingsItAndCommitsThenStandsDownAfterTheKill() {
        ServerLevel level = TestMod.level();
        // The three orcas form an L about 4 blocks wide. The prey, 12 blocks off on x and z, has
        // its health set to 12 so the hunt can end within the wait.
        List<OrcaEntity> pod = List.of(Sea.spawn(ModEntities.ORCA, level, 0.5, 40, 0.5),
                Sea.spawn(ModEntities.ORCA, level, 4.5, 40, 0.5), Sea.spawn(ModEntities.ORCA, level, 0.5, 40, 4.5));
        SharkEntity prey = Sea.spawn(ModEntities.BULL_SHARK, level, 12.5, 40, 12.5);
        prey.m_21153_(12);
        // Only the first orca's target is set. The loop runs with no tick in between, so sharing
        // the target and pod size must happen within that call.
        pod.get(0).m_6710_(prey);
        for (OrcaEntity orca : pod) {
            assertEquals(prey, orca.m_5448_());
            assertEquals(3, orca.getPodSize());
        }
        // Three distinct indices mean no two orcas share a pod index.
        assertEquals(3, pod.stream().mapToInt(OrcaEntity::getPodIndex).distinct().count());
        assertTrue(Sea.tickUntil(level, 200, () -> pod.stream().allMatch(OrcaEntity::isCommitted)));
        assertTrue(Sea.tickUntil(level, 600, () -> !prey.m_6084_()), "prey health " + prey.m_21223_());
        // the killer ends its hunt and stands its mates down
        assertTrue(pod.stream().allMatch(orca -> orca == prey.m_21188_() || orca.m_5448_() == null));
        assertTrue(pod.stream().noneMatch(orca -> orca.huntCycle().isHunting()));
    }

    @Test
    void aSealAtTheFootOfABankHaulsOutAtNightRestsAndGetsUpInTheMorning() {
        ServerLevel level = TestMod.level();
        // Flag 3 fills a block bank over x 9 to 28 and y 56 to 62. The seal spawns just west of it
        // at x 7.5, y 58.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(9, 56, -20), new BlockPos(28, 62, 20))) {
            level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        }
        PinnipedEntity seal = Sea.spawn(ModEntities.SEA_LION, level, 7.5, 58, 0.5);
        // Under 1000 there must be no rest; under 13000, resting within 100 ticks; under 24000,
        // resting must end within 4 ticks.
        level.m_8615_(1000);
        TestMod.tick(level, 4);
        assertFalse(seal.isResting(), "no rest by day");
        level.m_8615_(13000);
        assertTrue(Sea.tickUntil(level, 100, seal::isResting), () -> "seal at " + seal.m_20182_());
        TestMod.tick(level, 100);
        assertTrue(seal.isResting() && !seal.m_20069_(), "it stays hauled out");
        level.m_8615_(24000);
        TestMod.tick(level, 4);
        assertFalse(seal.isResting());
    }

    @Test
    void anOtterEatsFoodPlaysWithAStoneAndRaftsWithCompanyAtNight() {
        ServerLevel level = TestMod.level();
        level.m_8615_(13000);
        // The two otters start 3 blocks apart at y 62.2. Both must raft with something in hand and
        // end within 1.5 blocks of each other.
        SeaOtterEntity rafter = Sea.spawn(ModEntities.SEA_OTTER, level, 30.5, 62.2, 0.5);
        SeaOtterEntity mate = Sea.spawn(ModEntities.SEA_OTTER, level, 33.5, 62.2, 0.5);
        assertTrue(Sea.tickUntil(level, 200, () -> rafter.isRafting() && mate.isRafting()
                && rafter.getHands() != 0 && mate.getHands() != 0));
        assertTrue(rafter.m_20270_(mate) <= 1.5);

        level.m_8615_(1000);
        TestMod.tick(level, 2);
        assertFalse(rafter.isRafting());
        SeaOtterEntity otter = Sea.spawn(ModEntities.SEA_OTTER, level, 0.5, 62.2, 0.5);
        TestMod.tick(level, 1);   // a cod within reach between two goal checks is still the otter's to forage
        // The cod is dropped 0.4 blocks along x from the otter, and within 200 ticks it must be
        // gone and held.
        ItemEntity cod = drop(level, new ItemStack(Items.f_42526_), 0.9, 62.2, 0.5);
        assertTrue(Sea.tickUntil(level, 200, otter::isEating), () -> "otter " + otter.m_20182_() + " cod " + cod.m_20182_() + " " + cod.m_6084_() + otter.m_21205_());
        assertFalse(cod.m_6084_());
        assertEquals(Items.f_42526_, otter.m_21205_().m_41720_());
        // The budget is two ticks more than MEAL_TICKS, allowing the meal to finish and the hand
        // to empty.
        assertTrue(Sea.tickUntil(level, SeaOtterEntity.MEAL_TICKS + 2, () -> otter.m_21205_().m_41619_()));

        // The stone is dropped 1.3 blocks along z from where the otter stands after its meal.
        ItemEntity stone = drop(level, new ItemStack(Blocks.f_50652_), otter.m_20185_(), 62.2, otter.m_20189_() + 1.3);
        assertTrue(Sea.tickUntil(level, 200, otter::isPlaying));
        assertFalse(stone.m_6084_());
        assertEquals(Blocks.f_50652_.m_5456_(), otter.m_21205_().m_41720_());
        // The play must end within 402 ticks and leave the hand empty.
        assertTrue(Sea.tickUntil(level, 402, () -> !otter.isPlaying()));
        assertTrue(otter.m_21205_().m_41619_(), "the toy is dropped again");

    }
}
