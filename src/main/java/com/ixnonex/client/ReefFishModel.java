/*
 * Builds and animates a small fish model: a body with dorsal and anal fins, a tail and two
 * pectoral fins. The dorsal and anal fins have no fields and are never rotated themselves, so they
 * move only with the body. Each frame m_6973_ derives a beat from age alone and a power from
 * movement, then sets the body, tail and fin rotations, keeping nothing between calls.
 */
package com.ixnonex.client;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/**
 * Reef fish: the body sways gently, the tail beats hard, and the pectoral
 * fins scull in time.
 */
public class ReefFishModel<T extends Mob> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart rightFin;
    private final ModelPart leftFin;

    public ReefFishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        this.rightFin = this.body.m_171324_("right_fin");
        this.leftFin = this.body.m_171324_("left_fin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-1.0F, -3.0F, -4.0F, 2.0F, 6.0F, 8.0F), PartPose.m_171419_(0.0F, 21.0F, 0.0F));

        // Posed at the body's pivot with no offset, so these fins turn exactly with the body.
        body.m_171599_("dorsal_fin", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-0.5F, -6.0F, -2.0F, 1.0F, 3.0F, 5.0F), PartPose.f_171404_);

        body.m_171599_("anal_fin", CubeListBuilder.m_171558_()
                .m_171514_(14, 16).m_171481_(-0.5F, 3.0F, -1.0F, 1.0F, 2.0F, 3.0F), PartPose.f_171404_);

        // The tail pivot at z 4 is the rear face of the body box, which runs from -4 over a length
        // of 8.
        body.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(20, 0).m_171481_(-0.5F, -2.5F, 0.0F, 1.0F, 5.0F, 4.0F), PartPose.m_171419_(0.0F, 0.0F, 4.0F));

        // The fins start at the same plus or minus 0.4 tilt that m_6973_ uses as their rest value,
        // so the built pose matches the animated one.
        body.m_171599_("right_fin", CubeListBuilder.m_171558_()
                .m_171514_(24, 16).m_171481_(-2.0F, 0.0F, 0.0F, 1.0F, 2.0F, 2.0F),
                PartPose.m_171423_(-1.0F, 0.0F, -2.0F, 0.0F, 0.0F, 0.4F));

        body.m_171599_("left_fin", CubeListBuilder.m_171558_()
                .m_171514_(24, 16).m_171480_().m_171481_(1.0F, 0.0F, 0.0F, 1.0F, 2.0F, 2.0F),
                PartPose.m_171423_(1.0F, 0.0F, -2.0F, 0.0F, 0.0F, -0.4F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // beat depends only on age, so the tail beats at the same rate whether the fish is idle or
        // swimming; movement changes only the amplitude.
        float beat = ageInTicks * 0.4F;
        // Swim effort; the base value keeps the tail moving while idle.
        float power = 0.6F + Math.min(limbSwingAmount * 6.0F, 1.0F) * 0.8F;

        // The body sways at half the tail's rate and with 0.06 against the tail's 0.5 amplitude,
        // about an eighth.
        body.f_104204_ = Mth.m_14031_(beat * 0.5F) * 0.06F * power;
        tail.f_104204_ = Mth.m_14031_(beat) * 0.5F * power;
        // Sculling ignores power and runs 1.3 times faster than the beat, and the fins take
        // opposite signs around their 0.4 rest tilt.
        float scull = Mth.m_14089_(beat * 1.3F) * 0.35F;
        rightFin.f_104205_ = 0.4F + scull;
        leftFin.f_104205_ = -0.4F - scull;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
