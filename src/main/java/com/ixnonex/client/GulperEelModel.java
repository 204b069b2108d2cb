package com.ixnonex.client;

import com.ixnonex.entity.GulperEelEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * An eel with a small head and hinged jaw, a girthy body, and a tapering tail that lags the body
 * and ends in a light-bearing tip. The head turns to track its look direction and the jaw gapes
 * wider as the gorge amount rises.
 */
public class GulperEelModel<T extends GulperEelEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart tail3;
    private final ModelPart tailLight;

    public GulperEelModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        // The jaw is a child of the head, so it turns with the look direction.
        this.jaw = this.head.m_171324_("jaw");
        // The tail hangs off the body, not the head, so head turning never swings the tail.
        this.tail1 = this.body.m_171324_("tail1");
        this.tail2 = this.tail1.m_171324_("tail2");
        this.tail3 = this.tail2.m_171324_("tail3");
        this.tailLight = this.tail3.m_171324_("tail_light");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Girthy body segment; the head and the tail chain both hang off this.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 6.0F),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));

        // Head yaws/pitches to track the target, facing forward along -Z.
        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 0).m_171481_(-1.5F, -1.5F, -3.0F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, -2.0F));
        // Jaw hinges at its rear and opens downward to gape.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-2.5F, 0.0F, -6.0F, 5.0F, 4.0F, 6.0F),
                PartPose.m_171419_(0.0F, 1.5F, 0.0F));

        // Tail: three tapering segments, each a child of the last so they inherit and lag bend.
        PartDefinition tail1 = body.m_171599_("tail1",
                CubeListBuilder.m_171558_().m_171514_(0, 10).m_171481_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 7.0F),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F));
        // The 7.0 offset equals the previous segment's depth, so each segment hinges at the end of
        // the last.
        PartDefinition tail2 = tail1.m_171599_("tail2",
                CubeListBuilder.m_171558_().m_171514_(20, 10).m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 7.0F),
                PartPose.m_171419_(0.0F, 0.0F, 7.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3",
                CubeListBuilder.m_171558_().m_171514_(38, 10).m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 7.0F),
                PartPose.m_171419_(0.0F, 0.0F, 7.0F));
        // Sits at tail3's far end, z=7.
        tail3.m_171599_("tail_light",
                CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(0.0F, 0.0F, 7.0F));

        // The UVs assume a 64×64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Undulating swim: each tail segment lags the last, with gain scaling up when moving.
        float t = ageInTicks * 0.10F;
        // Ranges from 0.35 at rest to 1.35 once limbSwingAmount reaches 0.2.
        float gain = 0.35F + Math.min(limbSwingAmount * 5.0F, 1.0F);
        this.body.f_104204_ = Mth.m_14031_(t) * 0.05F * gain;
        // Each segment is 0.6 rad further behind. Amplitude grows toward the tip, and child yaws
        // add on top of the parent's.
        this.tail1.f_104204_ = Mth.m_14031_(t - 0.6F) * 0.22F * gain;
        this.tail2.f_104204_ = Mth.m_14031_(t - 1.2F) * 0.38F * gain;
        this.tail3.f_104204_ = Mth.m_14031_(t - 1.8F) * 0.55F * gain;
        this.tailLight.f_104204_ = Mth.m_14031_(t - 2.4F) * 0.30F * gain;

        // Head follows the look direction at a reduced rate (degrees to radians).
        this.head.f_104204_ = netHeadYaw * 0.017453292F * 0.35F;
        this.head.f_104203_ = headPitch * 0.017453292F * 0.25F;

        // Jaw hangs wider open while hunting, snaps with the attack swing, and gapes with gorge.
        float snap = Mth.m_14031_(entity.f_20921_ * 3.1415927F);
        float hungry = entity.m_5448_() != null ? 0.55F : 0.15F;
        // Opens at most 0.55 + 0.75 = 1.30 rad.
        this.jaw.f_104203_ = hungry + snap * 0.75F;
        float gorge = entity.getGorgeAmount();
        // Set every frame, so the jaw shrinks back when gorge falls. At gorge 1 the scales are
        // 1.55, 1.85 and 1.20.
        this.jaw.f_233553_ = 1.0F + gorge * 0.55F;
        this.jaw.f_233554_ = 1.0F + gorge * 0.85F;
        this.jaw.f_233555_ = 1.0F + gorge * 0.20F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
