/*
 * Builds and animates a fish with a forked tail. createBodyLayer hangs a dorsal fin, a tail with
 * upper and lower lobes, and two mirrored side fins off the body. The constructor keeps every part
 * except the dorsal fin, which therefore only moves with the body. m_6973_ swings the body, tail
 * and lobes from ageInTicks, scaled by a drive factor taken from limbSwingAmount, while the side
 * fins hold their built angle plus a small shared flex. Each lobe's swing is added on top of the
 * tail's, which is added on top of the body's.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OpenWaterFishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class OpenWaterFishModel<T extends OpenWaterFishEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart tailUpper;
    private final ModelPart tailLower;
    private final ModelPart rightFin;
    private final ModelPart leftFin;

    public OpenWaterFishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        this.tailUpper = this.tail.m_171324_("tail_upper");
        this.tailLower = this.tail.m_171324_("tail_lower");
        this.rightFin = this.body.m_171324_("right_fin");
        this.leftFin = this.body.m_171324_("left_fin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The body spans z -6..6 around its pivot at y 20, so the tail's pivot at z 6 is the
        // body's rear face.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -3.0F, -6.0F, 4.0F, 6.0F, 12.0F),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));
        body.m_171599_("dorsal_fin",
                CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-0.5F, -6.0F, -4.0F, 1.0F, 3.0F, 8.0F),
                PartPose.f_171404_);
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(34, 0).m_171481_(-0.5F, -2.5F, 0.0F, 1.0F, 5.0F, 5.0F),
                PartPose.m_171419_(0.0F, 0.0F, 6.0F));
        // Both lobes attach at z 5, the end of the 5-long tail box, one 2 above and one 2 below
        // centre, and they start with opposite presets of -0.4 and 0.4.
        tail.m_171599_("tail_upper",
                CubeListBuilder.m_171558_().m_171514_(48, 0).m_171481_(-0.5F, -4.0F, 0.0F, 1.0F, 4.0F, 4.0F),
                PartPose.m_171423_(0.0F, -2.0F, 5.0F, -0.4F, 0.0F, 0.0F));
        tail.m_171599_("tail_lower",
                CubeListBuilder.m_171558_().m_171514_(48, 0).m_171481_(-0.5F, 0.0F, 0.0F, 1.0F, 4.0F, 4.0F),
                PartPose.m_171423_(0.0F, 2.0F, 5.0F, 0.4F, 0.0F, 0.0F));
        body.m_171599_("right_fin",
                CubeListBuilder.m_171558_().m_171514_(20, 20).m_171481_(-3.0F, 0.0F, 0.0F, 1.0F, 2.0F, 3.0F),
                PartPose.m_171423_(-2.0F, 0.0F, -2.0F, 0.0F, 0.0F, 0.5F));
        // The left fin reuses the right fin's texture offset, with m_171480_ called before its
        // box, and takes the right fin's position and preset angle with the sign flipped.
        body.m_171599_("left_fin",
                CubeListBuilder.m_171558_().m_171514_(20, 20).m_171480_().m_171481_(2.0F, 0.0F, 0.0F, 1.0F, 2.0F, 3.0F),
                PartPose.m_171423_(2.0F, 0.0F, -2.0F, 0.0F, 0.0F, -0.5F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float beat = ageInTicks * 0.5F;
        // drive runs from 0.5 at rest up to 1.4 once limbSwingAmount reaches 1/6. For 0.1 it is
        // 0.5 + 0.6 * 0.9 = 1.04.
        float drive = 0.5F + Math.min(limbSwingAmount * 6.0F, 1.0F) * 0.9F;
        // The body moves at half the tail's beat and with a much smaller reach, 0.05 against 0.45.
        this.body.f_104204_ = Mth.m_14031_(beat * 0.5F) * 0.05F * drive;
        this.tail.f_104204_ = Mth.m_14031_(beat) * 0.45F * drive;
        // The lobes trail the tail's beat by 0.5 and 0.7, so they follow just after it.
        this.tailUpper.f_104204_ = Mth.m_14031_(beat - 0.5F) * 0.3F * drive;
        this.tailLower.f_104204_ = Mth.m_14031_(beat - 0.7F) * 0.3F * drive;
        // The fin fields are rewritten on every call, so the 0.5 and -0.5 from createBodyLayer are
        // repeated here. hold is added with opposite signs so the two fins flex as mirror images.
        float hold = Mth.m_14089_(beat * 0.4F) * 0.06F;
        this.rightFin.f_104205_ = 0.5F + hold;
        this.leftFin.f_104205_ = -0.5F - hold;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
