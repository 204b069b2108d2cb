// Stand-in for Minecraft's Camera: sits at the viewing entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    public void setup(Entity entity, float partialTick) {
        position = entity.m_20299_(partialTick);
    }

    public Vec3 m_90583_() {
        return position;
    }
}
