/*
 * Builds and animates one shared pinniped body. Chest carries mid and hind as a chain, the head
 * carries two tusks, chest holds the front flippers and the rear flippers hang off hind. The
 * constructor fetches parts by the names createBodyLayer gives them. Each frame m_6973_ sets tusk
 * visibility and head angles, then runs exactly one of sleep, swim or haulOut. Each of these
 * writes the same set of body and flipper rotations, so values from a previous mode do not linger
 * in them.
 */
package com.ixnonex.client;

import com.ixnonex.entity.PinnipedEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Pinniped: in water the body swims with a travelling wave and the flippers
 * paddle; on land the same parts shuffle along on the front flippers, and the
 * animal lies flat in a slow breathing pose while resting.
 */
public class PinnipedModel<T extends PinnipedEntity> extends HierarchicalModel<T> {
    /**
     * Per-section phase delay: mid trails chest by 0.7 and hind by 1.4, while haulOut's first wave
     * uses its own fixed 0.9 and 1.8 instead.
     */
    private static final float LAG = 0.7F;

    private final ModelPart root;
    private final ModelPart chest;
    private final ModelPart mid;
    private final ModelPart hind;
    private final ModelPart head;
    private final ModelPart tuskLeft;
    private final ModelPart tuskRight;
    private final ModelPart foreLeft;
    private final ModelPart foreRight;
    private final ModelPart rearLeft;
    private final ModelPart rearRight;

    public PinnipedModel(ModelPart root) {
        // The tusks are children of head and the rear flippers are children of hind, so each turns
        // with its parent before its own rotation is added.
        this.root = root.m_171324_("root");
        this.chest = this.root.m_171324_("chest");
        this.mid = this.chest.m_171324_("mid");
        this.hind = this.mid.m_171324_("hind");
        this.head = this.chest.m_171324_("head");
        this.tuskLeft = this.head.m_171324_("tusk_left");
        this.tuskRight = this.head.m_171324_("tusk_right");
        this.foreLeft = this.chest.m_171324_("fore_left");
        this.foreRight = this.chest.m_171324_("fore_right");
        this.rearLeft = this.hind.m_171324_("rear_left");
        this.rearRight = this.hind.m_171324_("rear_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition chest = root.m_171599_("chest", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 5.0F), PartPose.m_171419_(0.0F, 19.0F, -7.0F));

        PartDefinition mid = chest.m_171599_("mid", CubeListBuilder.m_171558_()
                .m_171514_(22, 0).m_171481_(-2.5F, -2.5F, 0.0F, 5.0F, 5.0F, 5.0F), PartPose.m_171419_(0.0F, 0.5F, 5.0F));

        PartDefinition hind = mid.m_171599_("hind", CubeListBuilder.m_171558_()
                .m_171514_(42, 0).m_171481_(-2.0F, -2.0F, 0.0F, 4.0F, 4.0F, 4.0F), PartPose.m_171419_(0.0F, 0.5F, 5.0F));

        PartDefinition head = chest.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 12).m_171481_(-2.5F, -2.5F, -5.0F, 5.0F, 5.0F, 5.0F), PartPose.m_171419_(0.0F, -0.5F, 0.0F));

        head.m_171599_("tusk_left", CubeListBuilder.m_171558_()
                .m_171514_(0, 23).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171419_(1.2F, 1.5F, -4.0F));

        head.m_171599_("tusk_right", CubeListBuilder.m_171558_()
                .m_171514_(0, 23).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171419_(-1.2F, 1.5F, -4.0F));

        chest.m_171599_("fore_left", CubeListBuilder.m_171558_()
                .m_171514_(20, 12).m_171481_(0.0F, 0.0F, -2.5F, 4.0F, 1.0F, 5.0F),
                PartPose.m_171423_(3.0F, 2.0F, 4.0F, 0.0F, 0.0F, -0.2F));

        chest.m_171599_("fore_right", CubeListBuilder.m_171558_()
                .m_171514_(20, 12).m_171480_().m_171481_(-4.0F, 0.0F, -2.5F, 4.0F, 1.0F, 5.0F),
                PartPose.m_171423_(-3.0F, 2.0F, 4.0F, 0.0F, 0.0F, 0.2F));

        // Hind flippers trail back and out so they read as paddles at the tail.
        hind.m_171599_("rear_left", CubeListBuilder.m_171558_()
                .m_171514_(38, 12).m_171481_(0.0F, 0.0F, 0.0F, 5.0F, 1.0F, 4.0F),
                PartPose.m_171423_(1.0F, 1.5F, 4.0F, 0.0F, 0.35F, 0.0F));

        hind.m_171599_("rear_right", CubeListBuilder.m_171558_()
                .m_171514_(38, 12).m_171480_().m_171481_(-5.0F, 0.0F, 0.0F, 5.0F, 1.0F, 4.0F),
                PartPose.m_171423_(-1.0F, 1.5F, 4.0F, 0.0F, -0.35F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Every pinniped mesh has tusks, and this flag from the variant's hasTusks is rewritten
        // each frame before any mode runs.
        boolean tusked = entity.getVariant().hasTusks();
        tuskLeft.f_104207_ = tusked;
        tuskRight.f_104207_ = tusked;

        // Head angles are set before the mode branch, and sleep then overrides them with a fixed
        // lowered pose.
        head.f_104204_ = netHeadYaw * 0.017453292F * 0.5F;
        head.f_104203_ = headPitch * 0.017453292F * 0.4F;

        // Resting is checked first, so a resting animal in water takes the sleep pose rather than
        // swimming.
        if (entity.isResting()) {
            sleep(ageInTicks);
        } else if (entity.m_20069_()) {
            swim(limbSwingAmount, ageInTicks);
        } else {
            haulOut(limbSwing, limbSwingAmount);
        }
    }

    private void sleep(float ageInTicks) {
        // Slow belly breathing; flippers laid out flat and still.
        float breath = Mth.m_14031_(ageInTicks * 0.03F);
        // The breathing phase advances at 0.03 per tick, one sixth of the swim rate of 0.18.
        chest.f_104203_ = breath * 0.03F;
        mid.f_104203_ = Mth.m_14031_(ageInTicks * 0.03F - LAG) * 0.025F;
        hind.f_104203_ = Mth.m_14031_(ageInTicks * 0.03F - LAG * 2.0F) * 0.02F;
        // These are zeroed so the values left by swim or haulOut do not persist while the animal
        // lies still.
        chest.f_104204_ = mid.f_104204_ = hind.f_104204_ = 0.0F;
        head.f_104203_ = 0.12F;
        head.f_104204_ = 0.0F;
        // Front flippers are set to plus or minus 0.9, further out than the 0.6 used on land and
        // the 0.2 rest used in water.
        foreLeft.f_104205_ = -0.9F;
        foreRight.f_104205_ = 0.9F;
        foreLeft.f_104203_ = foreRight.f_104203_ = 0.0F;
        rearLeft.f_104203_ = rearRight.f_104203_ = 0.1F;
    }

    private void swim(float limbSwingAmount, float ageInTicks) {
        float phase = ageInTicks * 0.18F;
        // power floors at 0.3 when idle and reaches 1.3 once limbSwingAmount is 0.2; for example,
        // 0.1 gives 0.3 + 0.5 = 0.8.
        float power = 0.3F + Math.min(limbSwingAmount * 5.0F, 1.0F);
        // Travelling wave: it runs rearward and grows toward the hind section.
        chest.f_104204_ = Mth.m_14031_(phase) * 0.05F * power;
        mid.f_104204_ = Mth.m_14031_(phase - LAG) * 0.1F * power;
        hind.f_104204_ = Mth.m_14031_(phase - LAG * 2.0F) * 0.18F * power;
        // A second wave at half the phase rate drives the other rotation field with amplitudes
        // 0.05, 0.05 and 0.07.
        chest.f_104203_ = Mth.m_14031_(phase * 0.5F) * 0.05F * power;
        mid.f_104203_ = Mth.m_14031_(phase * 0.5F - LAG) * 0.05F * power;
        hind.f_104203_ = Mth.m_14031_(phase * 0.5F - LAG * 2.0F) * 0.07F * power;
        // Front flippers steer with small alternating sweeps; hind flippers beat together.
        float steer = Mth.m_14089_(phase) * 0.7F * power;
        foreLeft.f_104205_ = -0.2F - steer * 0.4F;
        foreRight.f_104205_ = 0.2F + steer * 0.4F;
        foreLeft.f_104203_ = steer;
        foreRight.f_104203_ = -steer;
        // The rear flippers lag the chest by three LAG, which is 2.1, and the right copies the
        // left so both beat together.
        rearLeft.f_104203_ = Mth.m_14031_(phase - LAG * 3.0F) * 0.35F * power;
        rearRight.f_104203_ = rearLeft.f_104203_;
    }

    private void haulOut(float limbSwing, float limbSwingAmount) {
        // The shuffle follows limbSwing rather than age, and power is min(limbSwingAmount * 4, 1).
        // At limbSwingAmount 0 every wave here is multiplied by zero, leaving only the fixed
        // flipper values; power reaches 1 at 0.25.
        float gait = limbSwing * 0.5F;
        float power = Math.min(limbSwingAmount * 4.0F, 1.0F);
        // Drag-along shuffle: body humps up in waves, front flippers plant and push.
        chest.f_104203_ = -Mth.m_14031_(gait) * 0.14F * power;
        mid.f_104203_ = Mth.m_14031_(gait - 0.9F) * 0.18F * power;
        hind.f_104203_ = Mth.m_14031_(gait - 1.8F) * 0.16F * power;
        chest.f_104204_ = Mth.m_14031_(gait * 0.5F) * 0.06F * power;
        mid.f_104204_ = Mth.m_14031_(gait * 0.5F - LAG) * 0.05F * power;
        hind.f_104204_ = 0.0F;
        foreLeft.f_104205_ = -0.6F;
        foreRight.f_104205_ = 0.6F;
        foreLeft.f_104203_ = Mth.m_14089_(gait) * 0.8F * power;
        // The pi offset puts the right flipper out of step with the left, so the two push in turn.
        foreRight.f_104203_ = Mth.m_14089_(gait + 3.1415927F) * 0.8F * power;
        rearLeft.f_104203_ = rearRight.f_104203_ = 0.15F;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
