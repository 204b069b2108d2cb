/*
 * Defines a merfolk mesh (head with ear fins, body, two arms and a three-piece tail) and animates
 * it each frame from the entity's motion and look inputs. createBodyLayer builds the part tree,
 * and the constructor reads it back by the same part names, so the two must stay in step. m_6973_
 * writes pose values into the cached parts: a time-driven sway for the tail and arms that grows
 * with swim speed, and a raised right arm that replaces that arm's sway when the entity reports it
 * is armed. m_6002_ applies root and then one arm, serving the ArmedModel contract used for held
 * items.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.MerfolkEntity;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Armed merfolk model: a fish tail in place of legs, a head with ear fins, and humanoid-style
 * arms so held items can be attached to the hand.
 */
public class MerfolkModel<T extends MerfolkEntity> extends HierarchicalModel<T> implements ArmedModel {
    /**
     * The named child "root", not the part passed to the constructor; every other cached part sits
     * beneath it, and m_142109_ returns it.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    /**
     * tail, tailLower and fin form a parent-child chain, so each piece's pose is applied on top of
     * its parent's.
     */
    private final ModelPart tail;
    private final ModelPart tailLower;
    private final ModelPart fin;

    public MerfolkModel(ModelPart root) {
        // Every name read here must match one created in createBodyLayer at the same depth:
        // tail_lower is read from tail and fin from tail_lower, mirroring how they were added.
        this.root = root.m_171324_("root");
        this.head = this.root.m_171324_("head");
        this.rightArm = this.root.m_171324_("right_arm");
        this.leftArm = this.root.m_171324_("left_arm");
        this.tail = this.root.m_171324_("tail");
        this.tailLower = this.tail.m_171324_("tail_lower");
        this.fin = this.tailLower.m_171324_("fin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Common root shifting the whole assembly vertically.
        PartDefinition root = mesh.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0, -3, 0));
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8),
                PartPose.f_171404_);
        // Fins on both sides of the head.
        head.m_171599_("ear_fins",
                CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-7, -4, -0.5f, 14, 4, 1),
                PartPose.m_171419_(0, 0, 1));
        // body is built but never cached in a field, so m_6973_ leaves it unanimated.
        root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4, 0, -2, 8, 10, 4),
                PartPose.f_171404_);
        // Humanoid-style arms.
        root.m_171599_("right_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3, -2, -2, 4, 10, 4),
                PartPose.m_171419_(-5, 2, 0));
        // Mirrors the right arm: the cube starts at -1 instead of -3, and the part sits at x 5
        // instead of -5.
        root.m_171599_("left_arm",
                CubeListBuilder.m_171558_().m_171514_(40, 32).m_171481_(-1, -2, -2, 4, 10, 4),
                PartPose.m_171419_(5, 2, 0));
        // Upper tail tapers in; lower tail widens into the fin.
        PartDefinition tail = root.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-3, 0, -2, 6, 7, 4),
                PartPose.m_171419_(0, 10, 0));
        // Each tail piece is offset by the height value of the piece above it (10 for the body,
        // then 7, then 6), so the pieces join end to end.
        PartDefinition lower = tail.m_171599_("tail_lower",
                CubeListBuilder.m_171558_().m_171514_(0, 46).m_171481_(-2, 0, -1.5f, 4, 6, 3),
                PartPose.m_171419_(0, 7, 0));
        lower.m_171599_("fin",
                CubeListBuilder.m_171558_().m_171514_(20, 46)
                        .m_171488_(-5, 0, -2, 10, 1, 4, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 6, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Both head values are the incoming netHeadYaw and headPitch scaled by π/180; the armed
        // branch below reads the pitch back, so these must be assigned first.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
        // Tail sway, amplitude growing with swim speed, travelling down the tail.
        float flap = ageInTicks * 0.1f;
        // Clamping caps the effect of speed: limbSwingAmount 0.1 gives swim 0.4 and swing 0.1 +
        // 0.18 × 0.4 = 0.172, while any amount from 0.25 up gives swim 1 and swing 0.28.
        float swim = Math.min(limbSwingAmount * 4, 1);
        float swing = 0.1f + 0.18f * swim;
        this.tail.f_104203_ = Mth.m_14031_(flap) * swing;
        // Phase lags of 0.6 and 1.2 and factors of 1.4 and 1.8 make each lower piece trail and
        // scale further than the one above; at full swim the fin's factor is 0.28 × 1.8 = 0.504.
        this.tailLower.f_104203_ = Mth.m_14031_(flap - 0.6f) * swing * 1.4f;
        this.fin.f_104203_ = Mth.m_14031_(flap - 1.2f) * swing * 1.8f;
        this.tail.f_104205_ = Mth.m_14089_(flap * 0.5f) * 0.05f;
        // Gentle arm sway.
        this.rightArm.f_104203_ = Mth.m_14089_(flap * 0.7f) * 0.15f - 0.1f;
        // The left arm uses the same term with π added to its phase, and its value below is the
        // exact negation of the right arm's, so the arms stay mirrored.
        this.leftArm.f_104203_ = Mth.m_14089_(flap * 0.7f + 3.1415927F) * 0.15f - 0.1f;
        this.rightArm.f_104205_ = 0.12f + Mth.m_14031_(flap * 0.6f) * 0.06f;
        this.leftArm.f_104205_ = -0.12f - Mth.m_14031_(flap * 0.6f) * 0.06f;

        // Runs after the sway so its values overwrite the right arm's; the left arm sways either
        // way. With headPitch 0 the raised arm's first value is -1.95, and a positive pitch raises
        // it toward zero.
        if (entity.isArmed()) {
            // Raised weapon arm, following the head pitch.
            this.rightArm.f_104203_ = -1.95f + this.head.f_104203_;
            this.rightArm.f_104205_ = 0;
            this.rightArm.f_104204_ = -0.35f;
        } else {
            // The sway never writes this field, so it is reset here; otherwise -0.35 from an
            // earlier armed call would stay on the shared model.
            this.rightArm.f_104204_ = 0;
        }
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // root goes first because both arms are its children; any arm value other than RIGHT
        // selects the left arm.
        this.root.m_104299_(poseStack);
        (arm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).m_104299_(poseStack);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
