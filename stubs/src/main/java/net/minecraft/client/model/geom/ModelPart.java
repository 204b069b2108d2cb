// Stand-in for Minecraft's ModelPart: a posed part with boxes and named children, rendered into a vertex consumer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        f_104200_ = pose.x();
        f_104201_ = pose.y();
        f_104202_ = pose.z();
        f_104203_ = pose.xRot();
        f_104204_ = pose.yRot();
        f_104205_ = pose.zRot();
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Map<String, ModelPart> children() {
        return children;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F) {
            poseStack.m_85841_(f_233553_, f_233554_, f_233555_);
        }
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        m_104306_(poseStack, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                          float r, float g, float b, float a) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        Matrix4f pose = poseStack.last().pose();
        Matrix3f normal = poseStack.last().normal();
        // Own boxes are always drawn here, while Minecraft's part has a skipDraw flag that hides
        // its boxes but still draws its children.
        for (Cube cube : cubes) cube.emit(pose, normal, consumer, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        poseStack.m_85849_();
    }

    /** A box as six quads, positions in model pixels and uvs scaled to the texture. */
    public static final class Cube {
        private final float[][] quads = new float[6][20];
        private final Vector3f[] normals = new Vector3f[6];

        public Cube(CubeListBuilder.Box box, int texWidth, int texHeight) {
            float x0 = box.x() - box.grow().growX(), x1 = box.x() + box.w() + box.grow().growX();
            float y0 = box.y() - box.grow().growY(), y1 = box.y() + box.h() + box.grow().growY();
            float z0 = box.z() - box.grow().growZ(), z1 = box.z() + box.d() + box.grow().growZ();
            if (box.mirror()) {
                float t = x0;
                x0 = x1;
                x1 = t;
            }
            float u = box.u(), v = box.v(), w = box.w(), h = box.h(), d = box.d();
            // Faces: down, up, west, north, east, south, laid out the usual way around the texture offset.
            face(0, new float[][]{{x1, y0, z1}, {x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}}, u + d, v, u + d + w, v + d, 0, -1, 0, texWidth, texHeight);
            face(1, new float[][]{{x1, y1, z0}, {x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}}, u + d + w, v + d, u + d + w + w, v, 0, 1, 0, texWidth, texHeight);
            face(2, new float[][]{{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}}, u, v + d, u + d, v + d + h, -1, 0, 0, texWidth, texHeight);
            face(3, new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}}, u + d, v + d, u + d + w, v + d + h, 0, 0, -1, texWidth, texHeight);
            face(4, new float[][]{{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}}, u + d + w, v + d, u + d + w + d, v + d + h, 1, 0, 0, texWidth, texHeight);
            face(5, new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}}, u + d + w + d, v + d, u + d + w + d + w, v + d + h, 0, 0, 1, texWidth, texHeight);
            if (box.mirror()) {
                for (Vector3f n : normals) n.x = -n.x;
            }
        }

        private void face(int index, float[][] corners, float u0, float v0, float u1, float v1,
                          float nx, float ny, float nz, int texWidth, int texHeight) {
            float[][] uvs = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            for (int i = 0; i < 4; i++) {
                float[] q = quads[index];
                q[i * 5] = corners[i][0];
                q[i * 5 + 1] = corners[i][1];
                q[i * 5 + 2] = corners[i][2];
                q[i * 5 + 3] = uvs[i][0] / texWidth;
                q[i * 5 + 4] = uvs[i][1] / texHeight;
            }
            normals[index] = new Vector3f(nx, ny, nz);
        }

        void emit(Matrix4f pose, Matrix3f normalMatrix, VertexConsumer consumer, int light, int overlay,
                  float r, float g, float b, float a) {
            Vector4f pos = new Vector4f();
            Vector3f n = new Vector3f();
            for (int f = 0; f < 6; f++) {
                normalMatrix.transform(normals[f], n);
                float[] q = quads[f];
                for (int i = 0; i < 4; i++) {
                    pose.transform(pos.set(q[i * 5] / 16.0F, q[i * 5 + 1] / 16.0F, q[i * 5 + 2] / 16.0F, 1.0F));
                    consumer.vertex(pos.x, pos.y, pos.z, r, g, b, a, q[i * 5 + 3], q[i * 5 + 4],
                            overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }
}
