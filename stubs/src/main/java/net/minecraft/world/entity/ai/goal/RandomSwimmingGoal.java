// Stand-in for Minecraft's RandomSwimmingGoal: now and then swims to a random water cell nearby.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speedModifier, int interval) {
        super(mob, speedModifier, interval);
    }

    @Override
    @Nullable
    protected Vec3 position() {
        return RandomPositions.find(this.mob, 10, 7, null, pos -> RandomPositions.isWater(this.mob.m_9236_(), pos)
                && !RandomPositions.isSolid(this.mob.m_9236_(), pos));
    }
}
