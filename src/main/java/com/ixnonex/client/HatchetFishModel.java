package com.ixnonex.client;

import com.ixnonex.entity.HatchetFishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Hatchetfish: a flat, tall wedge body with a keel below. The tail flicks while the body and keel
 * sway gently.
 */
public class HatchetFishModel<T extends HatchetFishEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart keel;

    public HatchetFishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        // Tail and keel are children of the body, so they inherit its sway on top of their own
        // motion.
        this.keel = this.body.m_171324_("keel");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Wedge body — tall and thin so it presents as a flat blade when viewed edge-on.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-0.5F, -3.0F, -2.5F, 1.0F, 6.0F, 5.0F),
                PartPose.m_171419_(0.0F, 21.0F, 0.0F));
        // Keel — the belly ridge that gives the fish its characteristic hatchet silhouette.
        body.m_171599_("keel",
                CubeListBuilder.m_171558_().m_171514_(12, 0).m_171481_(-0.5F, 0.0F, -1.5F, 1.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));
        // 2.5 is the body's rear face, so the tail hinges at the back.
        body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(20, 0).m_171481_(-0.5F, -2.0F, 0.0F, 1.0F, 4.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 2.5F));

        // Eyes — a tiny cube on top of the face.
        body.m_171599_("eyes",
                CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(0.0F, -3.0F, -1.0F));
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float t = ageInTicks * 0.12F;
        // Ranges from 0.12 at rest to 1.12 once limbSwingAmount reaches about 0.17.
        float amplitude = 0.12F + Math.min(limbSwingAmount * 6.0F, 1.0F);
        // Body sway ignores speed. Only the tail scales with amplitude.
        this.body.f_104204_ = Mth.m_14031_(t * 0.5F) * 0.04F;
        this.body.f_104205_ = Mth.m_14089_(t * 0.4F) * 0.05F;
        this.tail.f_104204_ = Mth.m_14031_(t * 1.4F) * 0.55F * amplitude;
        // Slight keel roll.
        this.keel.f_104205_ = Mth.m_14031_(t * 0.6F) * 0.03F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
