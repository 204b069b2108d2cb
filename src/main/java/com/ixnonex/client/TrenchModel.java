/*
 * Builds one humanoid mesh that holds every variant's ornaments, binds its parts by name, and
 * poses them each frame from the entity's variant, age and swing amount. createBodyLayer produces
 * the layer that the constructor later reads, so part names and parent links in both must agree.
 * Each frame, the pose method sets every ornament's flag from the variant, then animates only the
 * current variant's ornaments. After that it applies the shared swim gait and, last, an optional
 * raised-arm override. Rotations are stored in fields of the parts and persist between calls, so
 * any value one branch changes must be rewritten or reset on every call.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.AbstractTrenchEntity;
import com.ixnonex.entity.TrenchVariant;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

// The trench creatures share one humanoid proportion. Every part is built for every variant,
// and visibility is toggled per variant instead of keeping separate models.
public class TrenchModel<T extends AbstractTrenchEntity> extends HierarchicalModel<T> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart lureStalk;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart dorsalFin;
    private final ModelPart headFin;
    private final ModelPart claw;
    private final ModelPart carapace;
    private final ModelPart eyeStalkRight;
    private final ModelPart eyeStalkLeft;
    private final ModelPart squidMantle;
    private final ModelPart squidArmRight;
    private final ModelPart squidArmLeft;
    private final ModelPart octopusMantle;
    private final ModelPart[] octopusArms = new ModelPart[4];
    private final ModelPart urchinHeadSpines;
    private final ModelPart urchinBodySpines;

    /**
     * Every name looked up here must match a name given in createBodyLayer under the same parent.
     * lure_stalk, head_fin, the eye stalks, the cephalopod parts and the urchin head spines hang
     * off head, claw hangs off right_arm, and the rest hang off root.
     */
    public TrenchModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.head = this.root.m_171324_("head");
        this.lureStalk = this.head.m_171324_("lure_stalk");
        this.rightArm = this.root.m_171324_("right_arm");
        this.leftArm = this.root.m_171324_("left_arm");
        this.rightLeg = this.root.m_171324_("right_leg");
        this.leftLeg = this.root.m_171324_("left_leg");
        this.dorsalFin = this.root.m_171324_("dorsal_fin");
        this.headFin = this.head.m_171324_("head_fin");
        this.claw = this.rightArm.m_171324_("claw");
        this.carapace = this.root.m_171324_("carapace");
        this.eyeStalkRight = this.head.m_171324_("eye_stalk_right");
        this.eyeStalkLeft = this.head.m_171324_("eye_stalk_left");
        this.squidMantle = this.head.m_171324_("squid_mantle");
        this.squidArmRight = this.head.m_171324_("squid_arm_right");
        this.squidArmLeft = this.head.m_171324_("squid_arm_left");
        this.octopusMantle = this.head.m_171324_("octopus_mantle");
        // The four octopus_arm_ names come from the same index loop as the four beard offsets in
        // createBodyLayer, so this array's length and the beard table must stay equal.
        for (int i = 0; i < this.octopusArms.length; i++) {
            this.octopusArms[i] = this.head.m_171324_("octopus_arm_" + i);
        }
        this.urchinHeadSpines = this.head.m_171324_("urchin_head_spines");
        this.urchinBodySpines = this.root.m_171324_("urchin_body_spines");
    }

    /**
     * Builds the whole part tree once. Ornaments are children of the part they must follow, so
     * they inherit its rotation: the claw turns with the right arm, and the fins, stalks and
     * mantles turn with the head.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The root carries no cubes of its own and only groups the rest, so m_142109_ and the
        // held-item transform have a single parent to work from.
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The head cube spans y -8 to 0 around its pivot, so it sits above the pivot, and
        // ornaments anchored at y -8 start on its top face.
        PartDefinition head = root.m_171599_("head",
            CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4f, -8f, -4f, 8, 8, 8),
            PartPose.f_171404_);
        // The bulb is attached as a child at y -5, the far end of this 5-unit stalk.
        PartDefinition lureStalk = head.m_171599_("lure_stalk",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-0.5f, -5f, -0.5f, 1, 5, 1),
            PartPose.m_171423_(0f, -8f, -1f, -0.45f, 0f, 0f));
        lureStalk.m_171599_("lure_bulb",
            CubeListBuilder.m_171558_().m_171514_(36, 0).m_171481_(-1f, -2f, -1f, 2, 2, 2),
            PartPose.m_171419_(0f, -5f, 0f));

        root.m_171599_("body",
            CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4f, 0f, -2f, 8, 12, 4),
            PartPose.f_171404_);

        PartDefinition rightArm = root.m_171599_("right_arm",
            CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3f, -2f, -2f, 4, 12, 4),
            PartPose.m_171419_(-5f, 2f, 0f));
        root.m_171599_("left_arm",
            CubeListBuilder.m_171558_().m_171514_(40, 32).m_171481_(-1f, -2f, -2f, 4, 12, 4),
            PartPose.m_171419_(5f, 2f, 0f));
        root.m_171599_("right_leg",
            CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2f, 0f, -2f, 4, 12, 4),
            PartPose.m_171419_(-1.9f, 12f, 0f));
        root.m_171599_("left_leg",
            CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-2f, 0f, -2f, 4, 12, 4),
            PartPose.m_171419_(1.9f, 12f, 0f));

        root.m_171599_("dorsal_fin",
            CubeListBuilder.m_171558_().m_171514_(64, 0).m_171481_(-0.5f, -1f, 0f, 1, 8, 10),
            PartPose.m_171419_(0f, 1f, 2f));
        head.m_171599_("head_fin",
            CubeListBuilder.m_171558_().m_171514_(64, 20).m_171481_(-0.5f, -5f, -2f, 1, 5, 6),
            PartPose.m_171419_(0f, -8f, 0f));
        // The claw hangs 8 units down the right arm, near its end, and rotates with it.
        rightArm.m_171599_("claw",
            CubeListBuilder.m_171558_().m_171514_(88, 0).m_171481_(-2.5f, 0f, -2f, 5, 8, 4),
            PartPose.m_171419_(-1f, 8f, 0f));
        root.m_171599_("carapace",
            CubeListBuilder.m_171558_().m_171514_(64, 34).m_171481_(-5f, -1.5f, -3f, 10, 3, 6),
            PartPose.m_171419_(0f, 1f, 0f));
        // The two eye stalks mirror each other, with x of -2.5 and 2.5 and a roll of -0.25 and
        // 0.25 that tilts them apart. Both read the same texture area.
        head.m_171599_("eye_stalk_right",
            CubeListBuilder.m_171558_().m_171514_(88, 16).m_171481_(-0.5f, -4f, -0.5f, 1, 4, 1),
            PartPose.m_171423_(-2.5f, -8f, -2f, 0f, 0f, -0.25f));
        head.m_171599_("eye_stalk_left",
            CubeListBuilder.m_171558_().m_171514_(88, 16).m_171481_(-0.5f, -4f, -0.5f, 1, 4, 1),
            PartPose.m_171423_(2.5f, -8f, -2f, 0f, 0f, 0.25f));

        head.m_171599_("squid_mantle",
            CubeListBuilder.m_171558_().m_171514_(0, 48).m_171481_(-3f, -3f, 0f, 6, 6, 12),
            PartPose.m_171419_(0f, -4f, 2f));
        head.m_171599_("squid_arm_right",
            CubeListBuilder.m_171558_().m_171514_(96, 48).m_171481_(-1f, 0f, -1f, 2, 14, 2),
            PartPose.m_171419_(-1.5f, -1f, -3f));
        head.m_171599_("squid_arm_left",
            CubeListBuilder.m_171558_().m_171514_(96, 48).m_171481_(-1f, 0f, -1f, 2, 14, 2),
            PartPose.m_171419_(1.5f, -1f, -3f));

        head.m_171599_("octopus_mantle",
            CubeListBuilder.m_171558_().m_171514_(40, 48).m_171481_(-5f, -4f, -4f, 10, 8, 10),
            PartPose.m_171419_(0f, -10f, 3f));
        // Each row is an (x, z) offset on the head for one octopus arm. Row 0 places arm 0 at x
        // -3, z -1, so the four arms form a shallow arc low on the head.
        float[][] beard = {{-3f, -1f}, {-1f, -3f}, {1f, -3f}, {3f, -1f}};
        for (int i = 0; i < beard.length; i++) {
            head.m_171599_("octopus_arm_" + i,
                CubeListBuilder.m_171558_().m_171514_(84, 48).m_171481_(-1f, 0f, -1f, 2, 8, 2),
                PartPose.m_171419_(beard[i][0], -1f, beard[i][1]));
        }

        // Four spine cubes share one part and one texture area. They run from y -13 to -7, so they
        // rise above the head top at -8.
        head.m_171599_("urchin_head_spines",
            CubeListBuilder.m_171558_()
                .m_171514_(108, 48).m_171481_(-3.5f, -13f, -2.5f, 2, 6, 2)
                .m_171514_(108, 48).m_171481_(1.5f, -13f, -2.5f, 2, 6, 2)
                .m_171514_(108, 48).m_171481_(-3.5f, -13f, 1f, 2, 6, 2)
                .m_171514_(108, 48).m_171481_(1.5f, -13f, 1f, 2, 6, 2),
            PartPose.f_171404_);
        // Four spines sit on the body at z 2 to 8, in two columns and two rows at y 1 and y 6.
        root.m_171599_("urchin_body_spines",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 76).m_171481_(-3.5f, 1f, 2f, 2, 2, 6)
                .m_171514_(0, 76).m_171481_(1.5f, 1f, 2f, 2, 2, 6)
                .m_171514_(0, 76).m_171481_(-3.5f, 6f, 2f, 2, 2, 6)
                .m_171514_(0, 76).m_171481_(1.5f, 6f, 2f, 2, 2, 6),
            PartPose.f_171404_);

        // The texture offsets used above reach column 108 and row 76, which lie inside this 128 by
        // 128 size.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Head turning comes from the entity's look; the rest of the motion is synthesized below.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;

        // Scales age so the sine speeds below set the period. For example, sin(time * 1.4) repeats
        // every 2π / 0.14, about 45 ticks.
        float time = ageInTicks * 0.1f;
        // Reaches full strength at a swing amount of 0.25 and is clamped to 1 above that; a swing
        // amount of 0.1 gives 0.4.
        float swimBlend = Math.min(limbSwingAmount * 4f, 1f);
        TrenchVariant variant = entity.getVariant();
        boolean crab = variant == TrenchVariant.CRAB;
        boolean shark = variant == TrenchVariant.SHARK;

        // Appendage visibility follows the variant; every part is always built so one
        // model serves the whole family.
        this.dorsalFin.f_104207_ = variant == TrenchVariant.FISH || shark;
        this.headFin.f_104207_ = shark;
        this.claw.f_104207_ = crab;
        this.carapace.f_104207_ = crab;
        this.eyeStalkRight.f_104207_ = crab;
        this.eyeStalkLeft.f_104207_ = crab;

        // Cephalopod and urchin parts: variant visibility, and the tentacle motion.
        boolean squid = variant == TrenchVariant.SQUID;
        boolean octopus = variant == TrenchVariant.OCTOPUS;
        boolean urchin = variant == TrenchVariant.URCHIN;
        this.squidMantle.f_104207_ = squid;
        this.squidArmRight.f_104207_ = squid;
        this.squidArmLeft.f_104207_ = squid;
        this.octopusMantle.f_104207_ = octopus;
        for (ModelPart arm : this.octopusArms) {
            arm.f_104207_ = octopus;
        }
        this.urchinHeadSpines.f_104207_ = urchin;
        this.urchinBodySpines.f_104207_ = urchin;
        // The squid, octopus and crab motion runs only for the matching variant. Other variants'
        // ornaments keep whatever rotation they last held, and only their flags change.
        if (squid) {
            // Arms hang below the mantle, swaying lazily apart.
            this.squidArmRight.f_104203_ = 0.10f + 0.22f * Mth.m_14031_(time * 0.9f);
            this.squidArmLeft.f_104203_ = 0.10f + 0.22f * Mth.m_14031_(time * 0.9f + 0.7f);
            this.squidArmRight.f_104205_ = 0.14f * Mth.m_14089_(time * 0.7f);
            this.squidArmLeft.f_104205_ = 0.14f * Mth.m_14089_(time * 0.7f + 1.1f);
            this.squidMantle.f_104203_ = 0.05f * Mth.m_14031_(time * 0.5f);
        }
        if (octopus) {
            // Four arms hang down like a beard, each waving out of phase.
            for (int i = 0; i < this.octopusArms.length; i++) {
                // Arm i is offset by 1.3 radians per index, so arm 3 leads arm 0 by 3.9 radians
                // and neighbouring arms stay out of step.
                float phase = i * 1.3f;
                this.octopusArms[i].f_104203_ = 0.15f + 0.30f * Mth.m_14031_(time * 1.1f + phase);
                this.octopusArms[i].f_104205_ = 0.18f * Mth.m_14089_(time * 0.9f + phase);
            }
            this.octopusMantle.f_104203_ = 0.04f * Mth.m_14031_(time * 0.6f);
        }

        // Crab ornament motion: eye stalks bob independently, claw working slowly.
        if (crab) {
            // The base rolls of -0.25 and 0.25 repeat the built pose, so the stalks wobble ±0.1
            // around their resting tilt.
            this.eyeStalkRight.f_104205_ = -0.25f + 0.10f * Mth.m_14031_(time * 1.3f);
            this.eyeStalkLeft.f_104205_ = 0.25f + 0.10f * Mth.m_14089_(time * 1.1f);
            this.claw.f_104203_ = 0.12f * Mth.m_14089_(time * 0.8f);
            this.claw.f_104205_ = 0.06f * Mth.m_14031_(time * 0.6f);
        }

        // The lure stalk sways slowly on every variant.
        this.lureStalk.f_104203_ = -0.45f + 0.10f * Mth.m_14031_(time * 0.8f);
        this.lureStalk.f_104205_ = 0.12f * Mth.m_14089_(time * 0.6f);

        // Swimming gait: legs paddle, scaling with speed; arms drift back and forth.
        float legAmount = 0.25f + 0.45f * swimBlend;
        this.rightLeg.f_104203_ = Mth.m_14031_(time * 1.4f) * legAmount;
        // Adding pi puts the left leg half a cycle behind the right, so the legs alternate; the
        // arm pitch below uses the same offset.
        this.leftLeg.f_104203_ = Mth.m_14031_(time * 1.4f + (float) Math.PI) * legAmount;
        this.leftArm.f_104203_ = 0.2f * Mth.m_14089_(time * 0.9f) - 0.15f;
        this.leftArm.f_104205_ = -0.18f - 0.08f * Mth.m_14031_(time * 0.7f);
        this.rightArm.f_104203_ = 0.2f * Mth.m_14089_(time * 0.9f + (float) Math.PI) - 0.15f;
        this.rightArm.f_104205_ = 0.18f + 0.08f * Mth.m_14031_(time * 0.7f);
        // Yaw is zeroed on every call because the raised-arm branch below sets it. Without this
        // reset, an arm would keep its ±0.35 turn after that branch stops running.
        this.rightArm.f_104204_ = 0f;
        this.leftArm.f_104204_ = 0f;

        // When m_5912_ is true, this overwrites the gait values of the chosen arm, so the branch
        // must stay after the gait code.
        if (entity.m_5912_()) {
            // Crab raises its left arm; everything else leads with the right hand.
            ModelPart weaponArm = crab ? this.leftArm : this.rightArm;
            // Pitches the arm up by 1.95 radians plus the head's pitch, so it follows the head. A
            // head pitch of 0 gives -1.95, and -0.3 gives -2.25.
            weaponArm.f_104203_ = -1.95f + this.head.f_104203_;
            weaponArm.f_104205_ = 0f;
            weaponArm.f_104204_ = crab ? 0.35f : -0.35f;
        }
    }

    // Moves the pose stack onto the requested arm so a held item renders in the hand.
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Applies the root's transform before the arm's because the arms are children of root.
        // Skipping the root or swapping the order would place the item without the root's pose.
        this.root.m_104299_(poseStack);
        (arm == HumanoidArm.RIGHT ? this.rightArm : this.leftArm).m_104299_(poseStack);
    }

    @Override
    public ModelPart m_142109_() {
        // Returns the named root child, which is the parent of every posed part, rather than the
        // top node passed to the constructor.
        return this.root;
    }
}
