/*
 * Checks shark behaviour driven by the hunt cycle and by wounds: hunting only in an open window
 * and stopping after a kill, frenzy only for frenzying species, flanking after a hit from ahead,
 * and lunging at mid range. Sharks and reef fish come from Sea and are spaced apart so scenes do
 * not mix. Each result is read from the shark's target, motion, attributes or flags after set tick
 * counts.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

class SharkBehaviourTest {

    @Test
    void aSharkHuntsOnlyInItsWindowAndIsSatedAfterAKill() {
        ServerLevel level = TestMod.level();
        // on the seabed, where a fish without AI stays put
        SharkEntity shark = Sea.spawn(ModEntities.BULL_SHARK, level, 0.5, 11, 0.5);
        ReefFishEntity fish = Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 5.5, 11, 0.5));
        // Quieting the clock keeps the window shut until begin() opens it explicitly.
        Sea.quiet(shark.huntCycle(), level);
        // held beside the fish: out of its window it takes no prey
        for (int i = 0; i < 60; i++) {
            shark.m_7678_(0.5, 11, 0.5, 0, 0);
            TestMod.tick(level, 1);
        }
        assertNull(shark.m_5448_());

        shark.huntCycle().begin();
        for (int i = 0; i < 100 && shark.m_5448_() != fish; i++) {
            shark.m_7678_(0.5, 11, 0.5, 0, 0);
            TestMod.tick(level, 1);
        }
        assertEquals(fish, shark.m_5448_());
        // At 1 health the fish dies to one attack, and that kill must end hunting and make the
        // shark refuse the next target offered.
        fish.m_21153_(1);
        assertTrue(shark.m_7327_(fish));
        assertFalse(fish.m_6084_());
        assertFalse(shark.huntCycle().isHunting());
        // sated: a new target is refused
        shark.m_6710_(Sea.spawn(ModEntities.REEF_FISH, level, 3.5, 11, 0.5));
        assertNull(shark.m_5448_());
    }

    @Test
    void aDeepWoundFrenziesOnlyFrenzyingSpecies() {
        ServerLevel level = TestMod.level();
        SharkEntity white = Sea.spawn(ModEntities.GREAT_WHITE, level, 0.5, 30, 0.5);
        SharkEntity greenland = Sea.spawn(ModEntities.GREENLAND_SHARK, level, 30.5, 30, 0.5);
        // The great white takes 25 damage and the Greenland shark 60, yet only the great white may
        // frenzy. Its speed must rise to 1.45 times the value read here and its attack to 9.0.
        // After 140 more ticks the speed must be back exactly.
        double speed = white.m_21133_(Attributes.f_22279_);
        white.m_6469_(level.m_269111_().m_269264_(), 25);
        greenland.m_6469_(level.m_269111_().m_269264_(), 60);
        TestMod.tick(level, 2);
        assertTrue(white.isFrenzied());
        assertEquals(speed * 1.45, white.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(9.0, white.m_21133_(Attributes.f_22281_), 1e-6);
        assertFalse(greenland.isFrenzied());
        TestMod.tick(level, 140);
        assertFalse(white.isFrenzied());
        assertEquals(speed, white.m_21133_(Attributes.f_22279_), 1e-6);
    }

    @Test
    void aNoseHitThrowsTheSharkIntoAFlankAndAHitFromBehindDoesNot() {
        ServerLevel level = TestMod.level();
        SharkEntity shark = Sea.spawn(ModEntities.TIGER_SHARK, level, 0.5, 30, 0.5);
        SharkEntity other = Sea.spawn(ModEntities.TIGER_SHARK, level, 20.5, 30, 0.5);
        ReefFishEntity front = Sea.still(Sea.spawn(ModEntities.REEF_FISH, level, 0.5, 30, 3.5));
        ReefFishEntity behind = Sea.spawn(ModEntities.REEF_FISH, level, 20.5, 30, -2.5);
        // Both tiger sharks take 2 damage from a fish. The first has its motion zeroed and is
        // struck by its own target 3 blocks ahead along z. The second is struck by a fish 2.5
        // blocks behind it. Only the first must flank, with sideways x speed of 0.85 either way.
        shark.m_20256_(Vec3.f_82478_);
        shark.m_6710_(front);
        shark.m_6469_(level.m_269111_().m_269333_(front), 2);
        other.m_6469_(level.m_269111_().m_269333_(behind), 2);
        assertTrue(shark.isFlanking());
        assertEquals(0.85, Math.abs(shark.m_20184_().f_82479_), 1e-6);
        assertFalse(other.isFlanking());
        // the flank goal holds it off to one side of its target
        TestMod.tick(level, 30);
        assertTrue(shark.isFlanking());
        assertEquals(front, shark.m_5448_());
        // After 30 ticks the flank must still be on the same target and more than 3 blocks off it
        // along x.
        assertTrue(Math.abs(shark.m_20185_() - front.m_20185_()) > 3, "shark at " + shark.m_20182_());
    }

    @Test
    void aHunterLungesAtATargetInMediumRangeAndAnAmbusherDoesNot() {
        ServerLevel level = TestMod.level();
        SharkEntity white = Sea.spawn(ModEntities.GREAT_WHITE, level, 0.5, 30, 0.5);
        SharkEntity goblin = Sea.spawn(ModEntities.GOBLIN_SHARK, level, 40.5, 30, 0.5);
        white.m_6710_(Sea.spawn(ModEntities.REEF_FISH, level, 0.5, 30, 8.5));
        goblin.m_6710_(Sea.spawn(ModEntities.REEF_FISH, level, 40.5, 30, 8.5));
        // Each shark targets a fish 8 blocks ahead along z. The highest z speed over six ticks
        // must exceed 0.6 for the great white and stay under 0.4 for the goblin shark.
        double whiteTop = 0, goblinTop = 0;
        for (int i = 0; i < 6; i++) {
            TestMod.tick(level, 1);
            whiteTop = Math.max(whiteTop, white.m_20184_().f_82481_);
            goblinTop = Math.max(goblinTop, goblin.m_20184_().f_82481_);
        }
        assertTrue(whiteTop > 0.6, "lunge speed " + whiteTop);
        assertTrue(goblinTop < 0.4, "goblin speed " + goblinTop);
    }
}
