/*
 * Builds and animates a sea star: a flat disc at y 24 under "root", with five arm parts named arm0
 * to arm4 attached to it. The constructor and createBodyLayer share the ARMS count and the "arm" +
 * i naming, so each arm part is found again by index. Each frame, m_6973_ recomputes every arm
 * from one age-driven ripple, offset per arm, with amplitude raised by speed.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SeaStarEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Five arms on a squat disc.
 */
public class SeaStarModel<T extends SeaStarEntity> extends HierarchicalModel<T> {
    /**
     * Drives the part count, the field array size and the spacing angle, so changing it changes
     * all three together.
     */
    private static final int ARMS = 5;

    private final ModelPart root;
    private final ModelPart disc;
    private final ModelPart[] arms = new ModelPart[ARMS];

    public SeaStarModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.disc = this.root.m_171324_("disc");
        for (int i = 0; i < ARMS; i++) {
            this.arms[i] = this.disc.m_171324_("arm" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition disc = root.m_171599_("disc",
            CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-3.0F, -2.0F, -3.0F, 6.0F, 2.0F, 6.0F),
            PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // arms evenly spaced around the disc.
        for (int i = 0; i < ARMS; i++) {
            // Each arm is rotated by 2π/5, about 1.257, from the previous one, so arm4 sits at
            // about 5.027.
            float angle = i * (float) (Math.PI * 2.0 / ARMS);
            disc.m_171599_("arm" + i,
                CubeListBuilder.m_171558_().m_171514_(0, 10)
                    .m_171481_(-1.0F, -1.0F, -8.0F, 2.0F, 1.0F, 6.0F),
                PartPose.m_171423_(0.0F, -0.5F, 0.0F, 0.0F, angle, 0.0F));
        }

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // arms curl in a ripple that travels around the disc.
        float ripple = ageInTicks * 0.06F;
        // The floor is 0.4, and speed adds up to 1. A limbSwingAmount of 0.05 gives 0.8, and 0.125
        // or more caps at 1.4.
        float amp = 0.4F + Math.min(limbSwingAmount * 8.0F, 1.0F);
        for (int i = 0; i < ARMS; i++) {
            // Each arm lags the previous by 0.8, so arm4 trails arm0 by 3.2 and the curl appears
            // to run around the disc.
            float phase = ripple - i * 0.8F;
            this.arms[i].f_104203_ = Mth.m_14031_(phase) * 0.1F * amp;
            this.arms[i].f_104205_ = Mth.m_14089_(phase * 0.7F) * 0.06F;
        }
        // Bobs by ±0.1 around 24, the same pivot height set in createBodyLayer.
        this.disc.f_104201_ = 24.0F + Mth.m_14031_(ripple * 0.5F) * 0.1F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
