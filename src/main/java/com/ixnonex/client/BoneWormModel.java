/*
 * Builds and animates a small model made of a one-unit slab with three thin upright plumes
 * parented to it. createBodyLayer defines the part tree and UV layout, and the constructor fetches
 * those parts by name from the baked tree. Each frame, m_6973_ swings the plumes from age alone
 * and holds the slab still. The part names in the builder and the constructor must match.
 */
package com.ixnonex.client;

import com.ixnonex.entity.BoneWormEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Procedural model for the bone worm: a flat {@code base} with three short plumes that sway on
 * independent phases. Purely cosmetic sway — no limb anim.
 */
public class BoneWormModel<T extends BoneWormEntity> extends HierarchicalModel<T> {
    /**
     * Shared by the builder, the constructor and the animation loop, so plumePose must hold one
     * row per plume.
     */
    private static final int PLUMES = 3;
    private final ModelPart root;
    private final ModelPart base;
    private final ModelPart[] plumes = new ModelPart[PLUMES];

    public BoneWormModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.base = this.root.m_171324_("base");
        for (int i = 0; i < PLUMES; i++) {
            this.plumes[i] = this.base.m_171324_("plume_" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition base = root.m_171599_("base",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-2.0F, -1.0F, -2.0F, 4.0F, 1.0F, 4.0F),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Three plumes at slightly different heights/lines. Box texOffs (0, 6 + i*7), size (1, h, 1).
        float[][] plumePose = {{-1.0F, 0.0F, -0.5F, 4.0F}, {1.0F, 0.0F, 0.5F, 5.0F}, {0.0F, 0.0F, 1.0F, 3.0F}};
        // Texture rows start at v 6, 13 and 20. A 1-wide box uses 1 + h rows, so heights 4, 5 and
        // 3 fill v 6–10, 13–18 and 20–23 without overlap on the 32×32 sheet.
        for (int i = 0; i < PLUMES; i++) {
            float px = plumePose[i][0];
            float py = plumePose[i][1];
            float pz = plumePose[i][2];
            float h = plumePose[i][3];
            base.m_171599_("plume_" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 6 + i * 7)
                            .m_171481_(-0.5F, -h, -0.5F, 1.0F, h, 1.0F),
                    PartPose.m_171419_(px, py, pz));
        }

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Pure cosmetic sway, driven only by age.
        for (int i = 0; i < PLUMES; i++) {
            // The 1.7 offset per index gives phases 0, 1.7 and 3.4 at age 0, so no two plumes move
            // in lockstep.
            float phase = ageInTicks * 0.035F + i * 1.7F;
            this.plumes[i].f_104203_ = Mth.m_14031_(phase) * 0.22F;
            this.plumes[i].f_104205_ = Mth.m_14089_(phase * 0.8F) * 0.18F;
        }
        // Reset every frame so the slab never turns, whatever angle it held before.
        this.base.f_104204_ = 0.0F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
