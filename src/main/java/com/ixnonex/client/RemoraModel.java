package com.ixnonex.client;

import com.ixnonex.entity.RemoraEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Clinging remora. The disc sucker sits on the body's upper surface; the
 * body, tail and fluke wiggle side to side while free-swimming and hold
 * still while attached.
 *
 * Rig: root > body(+sucker, fins) > tail(>fluke).
 */
public class RemoraModel<T extends RemoraEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart fluke;
    private final ModelPart sucker;
    private final ModelPart finLeft;
    private final ModelPart finRight;

    public RemoraModel(ModelPart root) {
        // These child names must match the names given in createBodyLayer exactly.
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        this.fluke = this.tail.m_171324_("fluke");
        this.sucker = this.body.m_171324_("sucker");
        this.finLeft = this.body.m_171324_("fin_left");
        this.finRight = this.body.m_171324_("fin_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Body: slim, top at y=-1, keel at y=1 (height 2), centred on its
        // pivot.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-1.0F, -1.0F, -4.0F, 2.0F, 2.0F, 8.0F),
                PartPose.m_171419_(0.0F, 22.0F, 0.0F));

        // Disc sucker on the back: 3 wide x 5 long x 1 thick, raised
        // slightly above the body's top surface.
        body.m_171599_("sucker",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12)
                        .m_171481_(-1.5F, -0.5F, -4.0F, 3.0F, 1.0F, 5.0F),
                PartPose.m_171419_(0.0F, -1.2F, 0.0F));

        // Tail stock with a vertical fluke at its tip.
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 20)
                        .m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F));
        // The fluke pivots at z=3, the far end of the 3-long tail stock, so it hinges at the tail
        // tip. The tail itself pivots at z=4, the body's rear face (the body spans z -4..4).
        tail.m_171599_("fluke",
                CubeListBuilder.m_171558_()
                        .m_171514_(12, 20)
                        .m_171481_(-0.5F, -2.0F, 0.0F, 1.0F, 4.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        // Stubby side fins at roughly the midpoint.
        body.m_171599_("fin_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 20)
                        .m_171481_(0.0F, -0.5F, -1.0F, 3.0F, 1.0F, 3.0F),
                PartPose.m_171419_(1.0F, 0.5F, -1.0F));
        // This mirrors fin_left. It uses the same texture origin, flipped, with the cube growing
        // toward -x from a pivot at x=-1.
        body.m_171599_("fin_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(22, 20).m_171480_()
                        .m_171481_(-3.0F, -0.5F, -1.0F, 3.0F, 1.0F, 3.0F),
                PartPose.m_171419_(-1.0F, 0.5F, -1.0F));

        // The texture is 64x32, so every texture origin above must keep its cube's faces inside
        // that area.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // The attached branch sets the three wiggle angles, the fins, the sucker and the body
        // pitch, then returns before any of the swimming code runs.
        if (entity.isAttached()) {
            // Stuck tight to the host: no wiggle, fins splayed.
            this.body.f_104204_ = 0.0F;
            this.tail.f_104204_ = 0.0F;
            this.fluke.f_104204_ = 0.0F;
            this.finLeft.f_104205_ = 0.9F;
            this.finRight.f_104205_ = -0.9F;
            this.sucker.f_104203_ = 0.0F;
            this.body.f_104203_ = 0.0F;
            return;
        }

        // Side-to-side wiggle scaled by speed, with a base amount at rest;
        // the fluke flexes hardest.
        float phase = ageInTicks * 0.45F;
        // Drive runs from 0.4 at rest to a cap of 1.4 once limbSwingAmount reaches 1/6. For
        // example, 0.1 gives 0.4 + 0.6 = 1.0.
        float drive = 0.4F + Math.min(limbSwingAmount * 6.0F, 1.0F);
        // Each segment lags the one before (0.8, then 1.4 radians), so the wave travels toward the
        // tail. At full drive the peaks are 0.084, 0.49 and 0.63 radians.
        this.body.f_104204_ = Mth.m_14031_(phase) * 0.06F * drive;
        this.tail.f_104204_ = Mth.m_14031_(phase - 0.8F) * 0.35F * drive;
        this.fluke.f_104204_ = Mth.m_14031_(phase - 1.4F) * 0.45F * drive;

        // Fins twitch slightly out of phase.
        this.finLeft.f_104205_ = 0.25F + Mth.m_14031_(phase * 0.6F) * 0.15F;
        // The right fin is kept the exact mirror of the left. The left fin's angle ranges over
        // 0.10..0.40.
        this.finRight.f_104205_ = -this.finLeft.f_104205_;

        this.sucker.f_104203_ = 0.0F;
        // 0.017453292 is pi/180, converting degrees to radians. The body follows 30% of the head
        // pitch.
        this.body.f_104203_ = headPitch * 0.017453292F * 0.3F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
