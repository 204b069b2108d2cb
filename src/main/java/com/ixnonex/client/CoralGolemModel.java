package com.ixnonex.client;

import com.ixnonex.entity.CoralGolemEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The wake-able coral construct: a broad body, long heavy arms, stout legs and a
 * small head topped with crown nubs.
 *
 * The posture is driven by a single fold amount: fully folded while asleep, and
 * following {@code getRouseProgress} while awake. Every part eases between its
 * folded pose (sunk low, stooped, arms splayed) and its standing pose by that
 * same amount, and head tracking and the walk cycle fade in as it unfolds.
 */
public class CoralGolemModel<T extends CoralGolemEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart crown;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * The lookups follow the tree built in createBodyLayer, and the names must match the strings
     * used there. Head and arms hang under body, so they move with it. The legs hang under root,
     * which is why their height is set on its own.
     */
    public CoralGolemModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.crown = this.head.m_171324_("crown");
        this.rightArm = this.body.m_171324_("right_arm");
        this.leftArm = this.body.m_171324_("left_arm");
        this.rightLeg = this.root.m_171324_("right_leg");
        this.leftLeg = this.root.m_171324_("left_leg");
    }

    /**
     * The left limbs reuse the right limbs' texture offsets, (28, 21), (44, 21) and (38, 0), so
     * both sides show the same image.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Heavy, broad torso, with its pivot at the top so it pitches as one piece.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-6.0f, 0.0f, -3.5f, 12.0f, 14.0f, 7.0f)
                        // Thin plate set just in front of the torso.
                        .m_171514_(0, 34)
                        .m_171481_(-5.0f, 3.0f, -4.5f, 10.0f, 4.0f, 1.0f),
                PartPose.m_171419_(0.0f, 9.0f, 0.0f));

        // Small head sitting on top of the body, pivoting at its base.
        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 21)
                        .m_171481_(-3.5f, -6.0f, -3.5f, 7.0f, 6.0f, 7.0f),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Three raised nubs forming the crown.
        head.m_171599_("crown",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 26)
                        .m_171481_(-0.5f, -10.0f, -0.5f, 1.0f, 4.0f, 1.0f)
                        .m_171514_(50, 21)
                        .m_171481_(-3.0f, -9.0f, -0.5f, 1.0f, 3.0f, 1.0f)
                        .m_171514_(50, 26)
                        .m_171481_(2.0f, -9.0f, -0.5f, 1.0f, 3.0f, 1.0f),
                PartPose.f_171404_);

        // Right arm: a long heavy column with a small spur, hung on the shoulder.
        // Pivot at the shoulder so the arm swings from the joint.
        body.m_171599_("right_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 21)
                        .m_171481_(-4.0f, 0.0f, -2.0f, 4.0f, 15.0f, 4.0f)
                        .m_171514_(44, 21)
                        .m_171481_(-4.5f, 6.0f, -2.5f, 1.0f, 3.0f, 1.0f),
                PartPose.m_171419_(-6.0f, 1.0f, 0.0f));
        // Left arm: mirrored across the body.
        body.m_171599_("left_arm",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 21)
                        .m_171480_()
                        .m_171481_(0.0f, 0.0f, -2.0f, 4.0f, 15.0f, 4.0f)
                        .m_171514_(44, 21)
                        .m_171480_()
                        .m_171481_(3.5f, 6.0f, -2.5f, 1.0f, 3.0f, 1.0f),
                PartPose.m_171419_(6.0f, 1.0f, 0.0f));
        // Right leg: stout, pivot at the hip.
        root.m_171599_("right_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 0)
                        .m_171481_(-2.5f, 0.0f, -2.5f, 5.0f, 9.0f, 5.0f),
                PartPose.m_171419_(-3.0f, 15.0f, 0.0f));
        // Left leg: mirrored.
        root.m_171599_("left_leg",
                CubeListBuilder.m_171558_()
                        .m_171514_(38, 0)
                        .m_171480_()
                        .m_171481_(-2.5f, 0.0f, -2.5f, 5.0f, 9.0f, 5.0f),
                PartPose.m_171419_(3.0f, 15.0f, 0.0f));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The fold amount: 1 fully folded, 0 fully standing. Asleep it is
        // always 1; awake it follows the rouse progress.
        float fold = entity.isAwake() ? entity.getRouseProgress(0.0f) : 1.0f;
        // The standing amount. It scales every motion that should fade in as the golem
        // rises.
        float standing = 1.0f - fold;

        // Head follows the look direction only as it unfolds, damped so it never
        // whips.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0f) * 0.6f * standing;
        // The pi/180 factor turns degrees into radians. Example: 40 degrees of pitch fully
        // standing gives about 0.70 * 0.4 = 0.28. Half risen (standing 0.5) gives about 0.14, and fully
        // folded gives 0.
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0f) * 0.4f * standing;
        // Folded, the head sinks down into the body.
        this.head.f_104201_ = Mth.m_14179_(fold, 0.0f, 3.0f);

        // Folded, the body stoops forward and drops lower.
        this.body.f_104203_ = fold * 0.25f;
        this.body.f_104201_ = Mth.m_14179_(fold, 9.0f, 12.5f);

        // Legs sink with the body while folded.
        this.rightLeg.f_104201_ = Mth.m_14179_(fold, 15.0f, 18.5f);
        // Both legs share one height so they stay level as the body sinks.
        this.leftLeg.f_104201_ = this.rightLeg.f_104201_;

        // Walk cycle fades in as the golem unfolds.
        float swing = Mth.m_14089_(limbSwing * 0.5f) * 1.1f * limbSwingAmount * standing;
        // Fully folded, standing is 0, so swing is 0 and the legs stay still even while the golem
        // moves. The legs take opposite signs so they alternate.
        this.rightLeg.f_104203_ = swing;
        this.leftLeg.f_104203_ = -swing;
        // Arms splay outward while folded.
        this.rightArm.f_104205_ = Mth.m_14179_(fold, 0.0f, 0.35f);
        // Same angle with the opposite sign, so the arms splay symmetrically.
        this.leftArm.f_104205_ = -this.rightArm.f_104205_;
        // Arms counter-swing while walking and lean forward while folded.
        this.rightArm.f_104203_ = -swing * 0.7f + fold * 0.4f;
        // Fully folded and not walking, both arms lean by 0.4. Standing still and upright, both
        // are 0. The arms counter-swing at 0.7 of the leg swing.
        this.leftArm.f_104203_ = swing * 0.7f + fold * 0.4f;

        // The sway runs only once the golem is fully standing. Any partial fold skips it, so it
        // never adds to the folded pose.
        if (entity.isAwake() && fold <= 0.0f) {
            // Fully standing: a faint idle sway.
            float idle = Mth.m_14031_(ageInTicks * 0.06f) * 0.02f;
            this.body.f_104203_ += idle;
            this.rightArm.f_104203_ += idle;
            // The left arm takes the opposite sign, so the arms sway out of step with each other.
            // The body and right arm move together.
            this.leftArm.f_104203_ -= idle;
        }
        // The crown nubs are always shown.
        this.crown.f_104207_ = true;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
