// Stand-in for Minecraft's SmoothSwimmingLookControl: a look control whose head stays near the body's heading.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class SmoothSwimmingLookControl extends LookControl {
    private final int maxYRotFromCenter;

    public SmoothSwimmingLookControl(Mob mob, int maxYRotFromCenter) {
        super(mob);
        this.maxYRotFromCenter = maxYRotFromCenter;
    }

    @Override
    public void m_8128_() {
        super.m_8128_();
        this.clampHeadToBody(this.maxYRotFromCenter);
    }
}
