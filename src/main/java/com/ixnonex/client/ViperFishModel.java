/*
 * Defines the viper fish's part tree and poses it each frame. createBodyLayer builds a body that
 * carries the tail, a head with a hinged jaw, and a lure on a two-segment stalk. The constructor
 * fetches those parts by the same names, and the per-frame method overwrites their angles from
 * age, swim speed, look direction and the entity's attack progress.
 */
package com.ixnonex.client;

import com.ixnonex.entity.ViperFishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Slender deep-sea fish with a hinged jaw and a lure on a two-part stalk, animated procedurally.
 */
public class ViperFishModel<T extends ViperFishEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart stalkLower;
    private final ModelPart stalkUpper;
    private final ModelPart lure;

    /**
     * Lookups follow the parent chain and names from createBodyLayer, so renaming or reparenting a
     * part means changing both methods.
     */
    public ViperFishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        this.head = this.body.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.stalkLower = this.body.m_171324_("stalk_lower");
        this.stalkUpper = this.stalkLower.m_171324_("stalk_upper");
        this.lure = this.stalkUpper.m_171324_("lure");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-1.5F, -2.0F, -3.0F, 3, 4, 8),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));

        // The tail pivots at z 5, which is the rear face of the body box spanning z -3 to 5.
        body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(24, 0)
                        .m_171481_(-0.5F, -1.5F, 0.0F, 1, 3, 7),
                PartPose.m_171419_(0.0F, 0.0F, 5.0F));

        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 14)
                        .m_171481_(-1.5F, -2.0F, -4.0F, 3, 3, 4),
                PartPose.m_171419_(0.0F, 0.0F, -3.0F));
        // The jaw pivots at y 1, the bottom of the head box, and reaches half a unit past the
        // head's front face.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(18, 14)
                        .m_171481_(-1.5F, 0.0F, -4.5F, 3, 2, 5),
                PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        // Stalk offsets chain from base to tip: the lower segment sits on the body's top at y -2,
        // the upper at y -6 where the lower box ends, and the lure at y -5 where the upper box
        // ends.
        PartDefinition stalkLower = body.m_171599_("stalk_lower",
                CubeListBuilder.m_171558_().m_171514_(38, 0)
                        .m_171481_(-0.5F, -6.0F, -0.5F, 1, 6, 1),
                PartPose.m_171423_(0.0F, -2.0F, -2.0F, -0.5F, 0.0F, 0.0F));
        PartDefinition stalkUpper = stalkLower.m_171599_("stalk_upper",
                CubeListBuilder.m_171558_().m_171514_(44, 0)
                        .m_171481_(-0.5F, -5.0F, -0.5F, 1, 5, 1),
                PartPose.m_171423_(0.0F, -6.0F, 0.0F, -0.7F, 0.0F, 0.0F));
        stalkUpper.m_171599_("lure",
                CubeListBuilder.m_171558_().m_171514_(50, 0)
                        .m_171481_(-1.0F, -2.0F, -1.0F, 2, 2, 2),
                PartPose.m_171419_(0.0F, -5.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float phase = ageInTicks * 0.09F;
        // swimAmt runs from 0.4 when still up to a cap of 1.4 once limbSwingAmount reaches 0.2;
        // for example, 0.1 gives 0.4 + 0.5 = 0.9.
        float swimAmt = 0.4F + Math.min(limbSwingAmount * 5.0F, 1.0F);

        this.body.f_104204_ = Mth.m_14031_(phase * 0.6F) * 0.06F * swimAmt;
        this.tail.f_104204_ = Mth.m_14031_(phase - 0.7F) * 0.35F * swimAmt;

        // Degrees are converted to radians and then damped, so a 45 degree look turns the head
        // about 0.785 × 0.4 ≈ 0.31.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.4F;
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.3F;

        // Jaw snaps shut over the course of the attack swing.
        float pulse = Mth.m_14031_(entity.f_20921_ * (float) Math.PI);
        // At pulse 0 the jaw sits at 0.45, and at pulse 1 it closes to 0.05.
        this.jaw.f_104203_ = 0.45F - pulse * 0.4F;

        // The -0.5 here and the -0.7 below match the stalk poses' rest angles in createBodyLayer,
        // so the stalk sways around its built tilt; change them together.
        this.stalkLower.f_104203_ = -0.5F + Mth.m_14031_(phase * 0.5F) * 0.1F;
        this.stalkLower.f_104205_ = Mth.m_14089_(phase * 0.4F) * 0.08F;
        this.stalkUpper.f_104203_ = -0.7F + Mth.m_14031_(phase * 0.5F - 0.6F) * 0.14F;
        this.lure.f_104205_ = Mth.m_14031_(phase * 0.8F) * 0.2F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
