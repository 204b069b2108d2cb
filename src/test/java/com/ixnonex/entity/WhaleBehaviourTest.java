/*
 * Exercises baleen whale behaviour on test levels through the Sea helpers for spawning, holding a
 * mob still and ticking until a condition holds. The tests cover the segments trailing the body
 * and taking hits differently at head and tail, surfacing to spout when out of breath, a
 * humpback's breach, and a blue whale grazing on krill.
 */
package com.ixnonex.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnonex.TestMod;
import com.ixnonex.registry.ModEntities;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.entity.PartEntity;

class WhaleBehaviourTest {

    @Test
    void aWhaleTrailsItsSegmentsWhichTakeHeadAndTailHitsDifferently() {
        ServerLevel level = TestMod.level();
        BaleenWhaleEntity whale = Sea.spawn(ModEntities.HUMPBACK, level, 0.5, 30, 0.5);
        BaleenWhaleEntity other = Sea.spawn(ModEntities.HUMPBACK, level, 60.5, 30, 0.5);
        TestMod.tick(level, 1);
        PartEntity<?>[] parts = whale.getParts();
        // After one tick there must be six parts, each at a smaller z than the part before it.
        assertEquals(6, parts.length);
        for (int i = 1; i < parts.length; i++) {
            assertTrue(parts[i].m_20189_() < parts[i - 1].m_20189_(), "segment " + i + " trails behind");
        }
        // The two whales take the same 10 damage from the same source, one on part 0 and the other
        // on part 5.
        parts[0].m_6469_(level.m_269111_().m_269264_(), 10);
        other.getParts()[5].m_6469_(level.m_269111_().m_269264_(), 10);
        // 200 is the full health this test assumes. The loss from the part-0 hit must exceed 1.5
        // times the loss from the part-5 hit, and the part-5 hit must cost something. Example: a
        // part-5 loss of 4 needs a part-0 loss above 6.
        assertTrue(200 - whale.m_21223_() > 1.5F * (200 - other.m_21223_()) && other.m_21223_() < 200);
    }

    @Test
    void aWhaleOutOfBreathRisesAndSpoutsAtTheSurface() {
        ServerLevel level = TestMod.level();
        BaleenWhaleEntity whale = Sea.spawn(ModEntities.HUMPBACK, level, 0.5, 45, 0.5);
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Breath", 400);
        // The whale reads a tag holding only Breath = 400. It then has up to 300 ticks to spout,
        // and its height is reported on failure.
        whale.m_7378_(tag);
        assertTrue(Sea.tickUntil(level, 300, whale::isBlowing), "y " + whale.m_20186_());
        // The spout must happen above y 55, more than 10 blocks up from the y-45 spawn.
        assertTrue(whale.m_20186_() > 55);
    }

    @Test
    void aHumpbackBreachesNearTheSurface() {
        ServerLevel level = TestMod.level();
        // Spawned at y 59 and held still, then given up to 12000 ticks to breach.
        BaleenWhaleEntity whale = Sea.still(Sea.spawn(ModEntities.HUMPBACK, level, 0.5, 59, 0.5));
        assertTrue(Sea.tickUntil(level, 12000, whale::isBreaching));
        // The breach must carry an upward speed above 0.5.
        assertTrue(whale.m_20184_().f_82480_ > 0.5);
    }

    @Test
    void aWhaleGrazesANearbyKrillSwarm() {
        ServerLevel level = TestMod.level();
        BaleenWhaleEntity whale = Sea.spawn(ModEntities.BLUE_WHALE, level, 0.5, 45, 0.5);
        KrillSwarmEntity krill = Sea.spawn(ModEntities.KRILL_SWARM, level, 0.5, 45, 6.5);
        TestMod.tick(level, 100);
        // 100 ticks of grazing must bring the swarm's density below 0.95.
        assertTrue(krill.getDensity() < 0.95F, "density " + krill.getDensity());
        // A second swarm spawned at the first one's starting point must lie within 1 block of it,
        // so the grazed swarm has only drifted.
        assertTrue(krill.m_20270_(Sea.spawn(ModEntities.KRILL_SWARM, level, 0.5, 45, 6.5)) < 1.0, "krill only drift");
    }
}
