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
        boolean looking = this.lookAtCooldown > 0;
        float pitch = this.mob.m_146909_();
        super.m_8128_();
        // A swimmer on its way keeps the pitch its move control gave it; it levels out once it stops.
        if (!looking && !this.mob.m_21573_().m_26571_()) {
            this.mob.m_146926_(pitch);
        }
        this.clampHeadToBody(this.maxYRotFromCenter);
    }
}
