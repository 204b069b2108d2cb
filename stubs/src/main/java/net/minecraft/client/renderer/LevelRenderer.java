// Stand-in for Minecraft's LevelRenderer: only the outline-box helper, emitting the twelve edges as lines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box,
                                 float r, float g, float b, float a) {
        double[] xs = {box.f_82288_, box.f_82291_};
        double[] ys = {box.f_82289_, box.f_82292_};
        double[] zs = {box.f_82290_, box.f_82293_};
        Matrix4f pose = poseStack.last().pose();
        Matrix3f normal = poseStack.last().normal();
        // Each edge joins two corners whose indices (bit 0 = x, bit 1 = y, bit 2 = z) differ in one bit.
        for (int from = 0; from < 8; from++) {
            for (int bit = 1; bit < 8; bit <<= 1) {
                if ((from & bit) != 0) continue;
                int to = from | bit;
                Vector3f dir = normal.transform(new Vector3f(bit == 1 ? 1 : 0, bit == 2 ? 1 : 0, bit == 4 ? 1 : 0));
                for (int corner : new int[]{from, to}) {
                    Vector4f p = pose.transform(new Vector4f((float) xs[corner & 1], (float) ys[(corner >> 1) & 1],
                            (float) zs[(corner >> 2) & 1], 1.0F));
                    consumer.vertex(p.x, p.y, p.z, r, g, b, a, 0, 0, 0, 0xF000F0, dir.x, dir.y, dir.z);
                }
            }
        }
    }
}
