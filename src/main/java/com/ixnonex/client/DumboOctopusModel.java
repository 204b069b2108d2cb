/*
 * Builds the Dumbo octopus's blocky mesh and animates it each frame from the entity's age,
 * movement and head angles. createBodyLayer makes a root part holding a body, with two ears and a
 * skirt as the body's children, and the constructor looks those parts up by the same names. The
 * animation method sets each ear, body and skirt value from its arguments alone on every call, so
 * nothing carries over between frames.
 */
package com.ixnonex.client;

import com.ixnonex.entity.DumboOctopusEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Blocky Dumbo octopus: a short round body with two large ears and a skirt.
 */
public class DumboOctopusModel<T extends DumboOctopusEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart earLeft;
    private final ModelPart earRight;
    private final ModelPart skirt;

    /**
     * The names must match those given in createBodyLayer, and the ears and skirt are looked up
     * under body because they are added as its children there.
     */
    public DumboOctopusModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.earLeft = this.body.m_171324_("ear_left");
        this.earRight = this.body.m_171324_("ear_right");
        this.skirt = this.body.m_171324_("skirt");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-3.0F, -3.0F, -3.0F, 6.0F, 5.0F, 6.0F),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));

        // Ears fan out from the top of the body.
        body.m_171599_("ear_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12).m_171481_(0.0F, -1.0F, -2.0F, 6.0F, 1.0F, 4.0F),
                PartPose.m_171419_(3.0F, -2.0F, 0.0F));
        // Shares texture offset 0,12 with the left ear, and its box runs from -6 to 0 instead of 0
        // to 6, so it mirrors the left ear.
        body.m_171599_("ear_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12).m_171480_()
                        .m_171481_(-6.0F, -1.0F, -2.0F, 6.0F, 1.0F, 4.0F),
                PartPose.m_171419_(-3.0F, -2.0F, 0.0F));

        body.m_171599_("skirt",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171481_(-2.5F, 0.0F, -2.5F, 5.0F, 3.0F, 5.0F),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        float flap = Mth.m_14031_(ageInTicks * 0.22F);
        // Ranges from 0.5 to 1. For example, limbSwingAmount 0.1 gives min(0.4, 1) = 0.4, so
        // amount is 0.7 and the ear swing peaks at 0.6 * 0.7 = 0.42; any amount of 0.25 or more
        // gives the full 1.
        float amount = 0.5F + Math.min(limbSwingAmount * 4.0F, 1.0F) * 0.5F;

        // The ears get opposite signs so they flap as mirror images.
        earLeft.f_104205_ = -flap * 0.60F * amount;
        earRight.f_104205_ = flap * 0.60F * amount;
        earLeft.f_104203_ = flap * 0.10F;
        earRight.f_104203_ = flap * 0.10F;

        // 20 repeats the body's pose offset from createBodyLayer, so the body bobs 0.35 either
        // side of its rest spot, at the flap's rate but lagging by 0.8.
        body.f_104201_ = 20.0F + Mth.m_14031_(ageInTicks * 0.22F - 0.8F) * 0.35F;
        // Multiplying by 0.017453292 turns degrees into radians, and 0.25 keeps a quarter of the
        // head's turn, so a pitch of 40 degrees tilts the body about 0.175.
        body.f_104203_ = headPitch * 0.017453292F * 0.25F;
        body.f_104204_ = netHeadYaw * 0.017453292F * 0.25F;

        // Other rates than the flap, so the skirt drifts in and out of step with the ears.
        skirt.f_104203_ = Mth.m_14031_(ageInTicks * 0.18F) * 0.12F;
        skirt.f_104205_ = Mth.m_14089_(ageInTicks * 0.15F) * 0.08F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
