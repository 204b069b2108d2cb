package com.ixnonex.client;

import com.ixnonex.entity.SailfishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sailfish: elongated body, a long thin bill, a vertical tail fluke, and a
 * large dorsal sail that eases up to full height while the sailfish is
 * herding. The tail and body wiggle scaled by speed.
 *
 * Rig: root > body(+bill,sail,pectorals) > mid > tail > fluke.
 */
public class SailfishModel<T extends SailfishEntity> extends HierarchicalModel<T> {

    /** Per-frame ease of the sail raise. */
    private static final float SAIL_RATE = 0.25F;

    /**
     * The parts form a chain body > mid > tail > fluke, so each segment's rotation carries all the
     * segments after it.
     */
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart mid;
    private final ModelPart tail;
    private final ModelPart fluke;
    private final ModelPart sail;
    private final ModelPart bill;
    private final ModelPart pectoralLeft;
    private final ModelPart pectoralRight;

    /** Client-side smoothed raise of the fish being posed (0 = fully folded, 1 = fully raised). */
    private float sailRaise;

    /** Smoothed raise kept per sailfish, so each fish eases its own sail. */
    private final Map<T, Float> sailRaises = new WeakHashMap<>();

    public SailfishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.mid = this.body.m_171324_("mid");
        this.tail = this.mid.m_171324_("tail");
        this.fluke = this.tail.m_171324_("fluke");
        this.sail = this.body.m_171324_("sail");
        this.bill = this.body.m_171324_("bill");
        this.pectoralLeft = this.body.m_171324_("pectoral_left");
        this.pectoralRight = this.body.m_171324_("pectoral_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root",
                CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Body: one straight block, no taper.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-2.0F, -3.0F, -6.0F, 4.0F, 6.0F, 12.0F),
                PartPose.m_171419_(0.0F, 19.0F, -2.0F));

        // Mid and tail segments step down in size toward the fluke.
        PartDefinition mid = body.m_171599_("mid",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 18)
                        .m_171481_(-1.5F, -2.0F, 0.0F, 3.0F, 4.0F, 7.0F),
                PartPose.m_171419_(0.0F, 0.0F, 6.0F));
        // The pivots land on the rear face of the parent segment. Mid sits at z=6 (body spans
        // -6..6), tail at z=7 (mid spans 0..7), and fluke at z=5 (tail spans 0..5).
        PartDefinition tail = mid.m_171599_("tail",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 29)
                        .m_171481_(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 5.0F),
                PartPose.m_171419_(0.0F, 0.0F, 7.0F));

        // Vertical tail fluke at the end of the tail stock.
        tail.m_171599_("fluke",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 29)
                        .m_171481_(-0.5F, -5.0F, 0.0F, 1.0F, 10.0F, 5.0F),
                PartPose.m_171419_(0.0F, 0.0F, 5.0F));

        // Dorsal sail: a tall thin fan along the back.
        body.m_171599_("sail",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 0)
                        .m_171481_(-0.5F, -12.0F, -5.0F, 1.0F, 12.0F, 11.0F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F)); // seated on the back

        // Bill: a thin spike jutting forward from the snout.
        body.m_171599_("bill",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 45)
                        .m_171481_(-0.5F, -0.5F, -10.0F, 1.0F, 1.0F, 10.0F),
                PartPose.m_171419_(0.0F, -0.5F, -6.0F));

        // Small side fins well below the sail.
        body.m_171599_("pectoral_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 45)
                        .m_171481_(0.0F, -0.5F, -2.0F, 5.0F, 1.0F, 4.0F),
                PartPose.m_171423_(2.0F, 1.0F, -2.0F, 0.0F, 0.0F, 0.35F));
        // This mirrors pectoral_left: same texture origin, flipped, with the cube growing toward
        // -x and the opposite roll.
        body.m_171599_("pectoral_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(24, 45).m_171480_()
                        .m_171481_(-5.0F, -0.5F, -2.0F, 5.0F, 1.0F, 4.0F),
                PartPose.m_171423_(-2.0F, 1.0F, -2.0F, 0.0F, 0.0F, -0.35F));

        // The texture is 64x64. The bill at v=45 and the fin rows need the taller sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Sail eases toward full height while herding and folds down
        // otherwise; only the y scale (fan height) changes.
        float target = entity.isHerding() ? 1.0F : 0.0F;
        this.sailRaise = this.sailRaises.getOrDefault(entity, 0.0F);
        // Each call closes 25% of the remaining gap. Starting from 0 with a target of 1, the raise
        // goes 0.25, then 0.4375, then about 0.58. The ease follows the call rate, not game ticks.
        this.sailRaise += (target - this.sailRaise) * SAIL_RATE;
        this.sailRaises.put(entity, this.sailRaise);
        // Height scales from 0.08 when folded to 1.0 when raised, and never reaches zero. A raise
        // of 0.5 gives 0.54.
        this.sail.f_233554_ = 0.08F + this.sailRaise * 0.92F;
        // Kept at 1 so that only the fan height changes.
        this.sail.f_233555_ = 1.0F;
        // Folded, the sail tilts 1.45 radians to lie nearly flat. Raised, the tilt is 0. A raise
        // of 0.5 gives 0.725.
        this.sail.f_104205_ = (1.0F - this.sailRaise) * 1.45F;
        float phase = ageInTicks * 0.35F;
        // This uses the same drive formula as the remora: 0.4 at rest, capped at 1.4.
        float drive = 0.4F + Math.min(limbSwingAmount * 6.0F, 1.0F);

        // Body wiggle scaled by speed; each segment lags the one before and
        // the fluke flexes hardest.
        this.body.f_104204_ = Mth.m_14031_(phase) * 0.04F * drive;
        // At full drive the peak angles are 0.056, 0.196, 0.392 and 0.476 radians for body, mid,
        // tail and fluke.
        this.mid.f_104204_ = Mth.m_14031_(phase - 0.8F) * 0.14F * drive;
        this.tail.f_104204_ = Mth.m_14031_(phase - 1.6F) * 0.28F * drive;
        this.fluke.f_104204_ = Mth.m_14031_(phase - 2.2F) * 0.34F * drive;

        this.body.f_104203_ = headPitch * 0.017453292F * 0.3F;
        // The whole rig turns by 15% of the net head yaw, converted from degrees to radians.
        this.root.f_104204_ = netHeadYaw * 0.017453292F * 0.15F;

        // Pectorals flare wider while the sail is up.
        float flare = 0.35F + this.sailRaise * 0.5F;
        this.pectoralLeft.f_104205_ = flare;
        this.pectoralRight.f_104205_ = -flare;
        this.pectoralLeft.f_104203_ = Mth.m_14031_(phase * 0.5F) * 0.15F;
        // The same pitch on both sides keeps the right pectoral the exact mirror of the left.
        this.pectoralRight.f_104203_ = this.pectoralLeft.f_104203_;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
