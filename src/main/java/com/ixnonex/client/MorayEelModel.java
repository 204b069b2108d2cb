/*
 * Builds a moray eel from a head, a jaw and four body segments, each segment parented to the one
 * before, and animates them every frame. The constructor walks the same chain of names that
 * createBodyLayer creates and stores the segments in head-to-tail order. m_6973_ indexes that
 * array to give each segment a phase trailing the one before. The head follows the look inputs at
 * half strength, and the jaw reacts to f_20921_ and to whether m_5448_ returns null.
 */
package com.ixnonex.client;

import com.ixnonex.entity.MorayEelEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Moray eel: a head with a snapping jaw followed by a chain of four body segments.
 */
public class MorayEelModel<T extends MorayEelEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart jaw;
    /**
     * Head-to-tail order: index 0 is segment1, the direct child of head, and index 3 is segment4.
     */
    private final ModelPart[] segments;

    public MorayEelModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.head = this.root.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        ModelPart seg1 = this.head.m_171324_("segment1");
        ModelPart seg2 = seg1.m_171324_("segment2");
        ModelPart seg3 = seg2.m_171324_("segment3");
        ModelPart seg4 = seg3.m_171324_("segment4");
        this.segments = new ModelPart[]{seg1, seg2, seg3, seg4};
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 21, 0));
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2, -2, -6, 4, 4, 6),
                PartPose.f_171404_);
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(22, 0).m_171481_(-2, 0, -5, 4, 1, 5),
                PartPose.m_171419_(0, 1.5f, 0));
        // Each segment hangs off the end of the previous one.
        PartDefinition seg1 = head.m_171599_("segment1",
                CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-2, -2, 0, 4, 4, 6),
                PartPose.m_171419_(0, 0, 0));
        // segment1 sits at offset 0 against the back of the head, while each later segment sits at
        // 6, matching the depth value of 6 in its parent's cube, so every segment begins where its
        // parent ends.
        PartDefinition seg2 = seg1.m_171599_("segment2",
                CubeListBuilder.m_171558_().m_171514_(22, 12).m_171481_(-1.5f, -1.5f, 0, 3, 3, 6),
                PartPose.m_171419_(0, 0, 6));
        PartDefinition seg3 = seg2.m_171599_("segment3",
                CubeListBuilder.m_171558_().m_171514_(42, 12).m_171481_(-1.5f, -1.5f, 0, 3, 3, 6),
                PartPose.m_171419_(0, 0, 6));
        seg3.m_171599_("segment4",
                CubeListBuilder.m_171558_().m_171514_(0, 24).m_171481_(-1, -1, 0, 2, 2, 6),
                PartPose.m_171419_(0, 0, 6));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Serpentine undulation, stronger while moving.
        float gate = 0.35f + Math.min(limbSwingAmount * 5, 1);
        // gate runs from 0.35 at rest to 1.35 once limbSwingAmount reaches 0.2; at 0.1 it is 0.35
        // + 0.5 = 0.85, scaling both per-segment terms.
        float wave = ageInTicks * 0.18f;
        for (int i = 0; i < this.segments.length; i++) {
            // Each index trails the one before by 0.7 here and by 0.5 in the next term, so
            // segment4 lags segment1 by 2.1 and 1.5. The second term uses a time base 0.6 as fast
            // and a 0.06 factor against this term's 0.3.
            this.segments[i].f_104204_ = Mth.m_14031_(wave - i * 0.7f) * 0.3f * gate;
            this.segments[i].f_104203_ = Mth.m_14031_(wave * 0.6f - i * 0.5f) * 0.06f * gate;
        }
        // Head follows the look direction at half strength.
        this.head.f_104204_ = netHeadYaw * 0.017453292F * 0.5f;
        this.head.f_104203_ = headPitch * 0.017453292F * 0.5f;
        // Jaw snaps on attack swings.
        float snap = Mth.m_14031_(entity.f_20921_ * 3.1415927F);
        // The base is 0.35 when m_5448_ returns null and 0.15 otherwise, with snap added on top at
        // half weight.
        this.jaw.f_104203_ = (entity.m_5448_() == null ? 0.35f : 0.15f) + snap * 0.5f;
    }

    @Override
    public ModelPart m_142109_() {
        // Returns the named "root" child, which createBodyLayer places at offset (0, 21, 0).
        return this.root;
    }
}
