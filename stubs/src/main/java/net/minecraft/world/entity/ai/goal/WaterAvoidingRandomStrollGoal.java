// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: strolls to dry ground, and out of water when in it.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    @Override
    @Nullable
    protected Vec3 position() {
        int reach = this.mob.m_20069_() ? 15 : 10;
        return RandomPositions.find(this.mob, reach, 7, null,
                pos -> RandomPositions.isDryGround(this.mob.m_9236_(), pos));
    }
}
