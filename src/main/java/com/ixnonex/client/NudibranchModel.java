/*
 * Builds and animates a small sea slug: a flat body under a root, carrying a skirt, a plume and
 * two rhinophores. The constructor fetches these under the names createBodyLayer gives them.
 * Almost all motion comes from the age tick: each part sways on its own multiple of t. Only the
 * body's tilt reads the look pitch.
 */
package com.ixnonex.client;

import com.ixnonex.entity.NudibranchEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class NudibranchModel<T extends NudibranchEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart skirt;
    private final ModelPart plume;
    private final ModelPart rhinophoreLeft;
    private final ModelPart rhinophoreRight;

    public NudibranchModel(ModelPart modelPart) {
        this.root = modelPart.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.skirt = this.body.m_171324_("skirt");
        this.plume = this.body.m_171324_("plume");
        this.rhinophoreLeft = this.body.m_171324_("rhinophore_left");
        this.rhinophoreRight = this.body.m_171324_("rhinophore_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.5f, -2.0f, -4.0f, 5.0f, 2.0f, 8.0f),
                PartPose.m_171419_(0.0f, 23.0f, 0.0f));

        // The skirt box is wider and longer than the body (7 by 10 against 5 by 8), so it sticks
        // out around the body's edge.
        body.m_171599_("skirt",
                CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-3.5f, 0.0f, -5.0f, 7.0f, 1.0f, 10.0f),
                PartPose.m_171419_(0.0f, -0.5f, 0.0f));

        body.m_171599_("plume",
                CubeListBuilder.m_171558_().m_171514_(28, 0).m_171481_(-1.5f, -3.0f, -1.5f, 3.0f, 3.0f, 3.0f),
                PartPose.m_171419_(0.0f, -2.0f, 2.0f));

        body.m_171599_("rhinophore_left",
                CubeListBuilder.m_171558_().m_171514_(28, 8).m_171481_(-0.5f, -3.0f, -0.5f, 1.0f, 3.0f, 1.0f),
                PartPose.m_171423_(1.0f, -2.0f, -3.0f, -0.25f, 0.0f, 0.15f));

        // Mirrors the left rhinophore: same texture offset and box, with the x offset and the last
        // pose rotation negated.
        body.m_171599_("rhinophore_right",
                CubeListBuilder.m_171558_().m_171514_(28, 8).m_171480_().m_171481_(-0.5f, -3.0f, -0.5f, 1.0f, 3.0f, 1.0f),
                PartPose.m_171423_(-1.0f, -2.0f, -3.0f, -0.25f, 0.0f, -0.15f));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T nudibranch, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // t is the age tick times 0.05, so at ageInTicks 20 t equals 1. Every sway below uses t at
        // its own rate.
        float t = ageInTicks * 0.05f;

        this.skirt.f_104205_ = Mth.m_14031_(t) * 0.05f;
        // -0.5 is the skirt's built offset, and the sine bobs it at most 0.08 either way. Because
        // the value is written fresh on each call, the bob does not drift.
        this.skirt.f_104201_ = -0.5f + Mth.m_14031_(t * 1.4f) * 0.08f;

        // The plume swings wider on f_104204_ (amplitude 0.3, rate 0.8) than on f_104203_
        // (amplitude 0.1, rate 0.6).
        this.plume.f_104204_ = Mth.m_14031_(t * 0.8f) * 0.3f;
        this.plume.f_104203_ = Mth.m_14031_(t * 0.6f) * 0.1f;

        // -0.25 matches the rhinophores' built rest tilt. The right one runs 0.6 ahead in phase,
        // so the pair do not move in lockstep.
        this.rhinophoreLeft.f_104203_ = -0.25f + Mth.m_14031_(t * 0.7f) * 0.12f;
        this.rhinophoreRight.f_104203_ = -0.25f + Mth.m_14031_(t * 0.7f + 0.6f) * 0.12f;

        // The body tilts with look pitch, scaled by 0.017453292f and then damped to a tenth.
        this.body.f_104203_ = headPitch * 0.017453292f * 0.1f;
    }

    @Override
    public ModelPart m_142109_() {
        // The root has no offset of its own; the body's pose at 23 positions the whole slug.
        return this.root;
    }
}
