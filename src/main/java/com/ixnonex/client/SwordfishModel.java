/*
 * Builds and animates a swordfish mesh. The head, sail, tail and pectoral fins hang off one body
 * part, and the bill and fluke hang off the head and tail. Each frame the animation hook picks
 * exactly one of three poses by priority: thrashing while stuck, then charging, then cruising. All
 * three pose methods write the same twelve rotation and offset values, so switching state never
 * leaves a value from the previous pose behind. createBodyLayer must use the same part names that
 * the constructor looks up.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SwordfishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/** The swordfish model — a fusiform body, a long flat bill, and a towering sail. */
public class SwordfishModel<T extends SwordfishEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart bill;
    private final ModelPart sail;
    private final ModelPart tail;
    private final ModelPart fluke;
    private final ModelPart pectoralLeft;
    private final ModelPart pectoralRight;

    /**
     * Child lookup follows the hierarchy built in createBodyLayer, so the bill is reached through
     * the head and the fluke through the tail.
     */
    public SwordfishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.bill = this.head.m_171324_("bill");
        this.sail = this.body.m_171324_("sail");
        this.tail = this.body.m_171324_("tail");
        this.fluke = this.tail.m_171324_("fluke");
        this.pectoralLeft = this.body.m_171324_("pectoral_left");
        this.pectoralRight = this.body.m_171324_("pectoral_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-3.0f, -4.0f, -6.0f, 6.0f, 8.0f, 14.0f),
                PartPose.m_171419_(0.0f, 19.0f, 0.0f));

        // The head pivot sits at the body's front face, since the body box spans z -6 to 8.
        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(0, 22)
                        .m_171481_(-2.5f, -3.0f, -6.0f, 5.0f, 6.0f, 6.0f),
                PartPose.m_171419_(0.0f, 0.0f, -6.0f));
        // The bill's 13-unit box extends forward from the head's front face at z -6.
        head.m_171599_("bill",
                CubeListBuilder.m_171558_().m_171514_(24, 42)
                        .m_171481_(-0.5f, -0.5f, -13.0f, 1.0f, 1.0f, 13.0f),
                PartPose.m_171419_(0.0f, -0.5f, -6.0f));

        // Dorsal sail; its pose changes while charging (animated in m_6973_).
        body.m_171599_("sail",
                CubeListBuilder.m_171558_().m_171514_(22, 22)
                        .m_171481_(-0.5f, -9.0f, -4.0f, 1.0f, 9.0f, 11.0f),
                PartPose.m_171419_(0.0f, -4.0f, 0.0f));

        // The tail pivot at z 8 is the body's back face, and the fluke likewise pivots at the
        // tail's back end, 8 units further on.
        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 42)
                        .m_171481_(-2.0f, -2.5f, 0.0f, 4.0f, 5.0f, 8.0f),
                PartPose.m_171419_(0.0f, 0.0f, 8.0f));
        tail.m_171599_("fluke",
                CubeListBuilder.m_171558_().m_171514_(40, 0)
                        .m_171481_(-0.5f, -7.0f, 0.0f, 1.0f, 14.0f, 6.0f),
                PartPose.m_171419_(0.0f, 0.0f, 8.0f));

        body.m_171599_("pectoral_left",
                CubeListBuilder.m_171558_().m_171514_(0, 34)
                        .m_171481_(0.0f, 0.0f, -1.5f, 7.0f, 1.0f, 4.0f),
                PartPose.m_171423_(3.0f, 1.5f, -2.0f, 0.0f, 0.0f, -0.3f));
        // The texture and pose mirror the left fin. The roll of ±0.3 here is the centre that the
        // cruise sweep swings around.
        body.m_171599_("pectoral_right",
                CubeListBuilder.m_171558_().m_171514_(0, 34).m_171480_()
                        .m_171481_(-7.0f, 0.0f, -1.5f, 7.0f, 1.0f, 4.0f),
                PartPose.m_171423_(-3.0f, 1.5f, -2.0f, 0.0f, 0.0f, 0.3f));

        // The UV offsets above assume a 64 by 64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Any stuck progress above zero takes priority over charging, even while isCharging is
        // true.
        float stuck = entity.getStuckProgress(0.0f);
        if (stuck > 0.0f) {
            thrash(ageInTicks, stuck);
        } else if (entity.isCharging()) {
            charge(ageInTicks);
        } else {
            cruise(ageInTicks, netHeadYaw, headPitch);
        }
    }

    /** Idle swimming — a slow body wave, swinging fluke and sweeping pectoral fins. */
    private void cruise(float ageInTicks, float netHeadYaw, float headPitch) {
        // Tail and fluke lag the body by 0.8 and 1.5 radians of phase, so the wave travels
        // backward along the fish.
        float phase = ageInTicks * 0.16f;
        this.body.f_104204_ = Mth.m_14031_(phase) * 0.06f;
        this.body.f_104205_ = 0.0f;
        this.tail.f_104204_ = Mth.m_14031_(phase - 0.8f) * 0.28f;
        this.fluke.f_104204_ = Mth.m_14031_(phase - 1.5f) * 0.35f;
        // 0.017453292 converts degrees to radians, and the head follows only 30 percent of the
        // look angle.
        this.head.f_104204_ = netHeadYaw * 0.017453292f * 0.3f;
        this.head.f_104203_ = headPitch * 0.017453292f * 0.3f;
        // The sail rests in its default pose.
        this.sail.f_104203_ = 0.0f;
        // -4 matches the sail's pivot in createBodyLayer and undoes the shift that charge applies.
        this.sail.f_104201_ = -4.0f;
        // Pectoral "wings" sweep slowly.
        this.pectoralLeft.f_104205_ = -0.3f + Mth.m_14089_(phase) * 0.15f;
        this.pectoralRight.f_104205_ = 0.3f - Mth.m_14089_(phase) * 0.15f;
        this.bill.f_104203_ = 0.0f;
    }

    /** Charging — a tight, driving tail beat with the head held straight. */
    private void charge(float ageInTicks) {
        // drive advances 0.7 per tick, over four times the cruise rate, which gives a faster beat.
        float drive = ageInTicks * 0.7f;
        this.body.f_104204_ = Mth.m_14031_(drive) * 0.02f;
        this.body.f_104205_ = 0.0f;
        this.tail.f_104204_ = Mth.m_14031_(drive) * 0.45f;
        this.fluke.f_104204_ = Mth.m_14031_(drive - 0.6f) * 0.5f;
        this.head.f_104204_ = 0.0f;
        this.head.f_104203_ = 0.0f;
        this.bill.f_104203_ = 0.0f;
        // The sail swings into its charging pose.
        this.sail.f_104203_ = -1.45f;
        // Together with the -1.45 pitch above, moving the pivot from -4 to -3 drops the sail one
        // unit for the charging pose.
        this.sail.f_104201_ = -3.0f;
        // The fins fold almost flat against the body.
        this.pectoralLeft.f_104205_ = -0.05f;
        this.pectoralRight.f_104205_ = 0.05f;
    }

    /** Stuck — thrashing that scales with the stuck progress. */
    private void thrash(float ageInTicks, float stuck) {
        float fight = ageInTicks * 1.1f;
        // Amplitudes scale linearly with stuck, so at a stuck value of 0.5 the body yaw peaks at
        // 0.11 radians and the body roll at 0.15.
        this.body.f_104204_ = Mth.m_14031_(fight) * 0.22f * stuck;
        this.body.f_104205_ = Mth.m_14089_(fight * 0.8f) * 0.3f * stuck;
        this.head.f_104203_ = Mth.m_14031_(fight * 0.5f) * 0.12f * stuck;
        this.head.f_104204_ = 0.0f;
        this.bill.f_104203_ = 0.0f;
        this.tail.f_104204_ = Mth.m_14031_(fight - 0.4f) * 0.3f * stuck;
        this.fluke.f_104204_ = Mth.m_14031_(fight - 0.9f) * 0.3f * stuck;
        this.sail.f_104203_ = 0.0f;
        this.sail.f_104201_ = -4.0f;
        // The pectorals are splayed at a fixed ±0.9, whatever the stuck progress.
        this.pectoralLeft.f_104205_ = -0.9f;
        this.pectoralRight.f_104205_ = 0.9f;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
