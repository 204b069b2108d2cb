/*
 * Builds and animates a mount model as a part tree under "root", where body carries the neck (with
 * head, tack and mane), two legs, a two-segment tail ending in a fluke, and two fins.
 * createBodyLayer declares the parts on a 64x64 texture, and the constructor fetches them back by
 * the same names and parents. Each frame, m_6973_ sets the animated values from ageInTicks,
 * limbSwingAmount and the look angles. It asks the subclass through showsTack and maneIsWeed how
 * the tack and mane should behave.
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
import net.minecraft.world.entity.LivingEntity;

/**
 * The swimming mount build. {@code root->body} holds neck, legs, tail and
 * fins; the tail segments and fluke ripple behind a swim wave whose
 * amplitude grows with swim speed.
 *
 * <p>Subclasses decide whether the tack shows and whether the mane drifts
 * like seaweed.
 */
public abstract class SeaHorseMountModel<T extends LivingEntity> extends HierarchicalModel<T> {
    /**
     * Phase step subtracted from wave for each tail part further back: tail1 trails tail0 by 0.7
     * and the fluke by 1.4, so the ripple travels toward the tip.
     */
    protected static final float LAG = 0.7F;

    protected final ModelPart root;
    protected final ModelPart body;
    protected final ModelPart neck;
    protected final ModelPart head;
    protected final ModelPart mane;
    protected final ModelPart tack;
    protected final ModelPart legLeft;
    protected final ModelPart legRight;
    protected final ModelPart tail0;
    protected final ModelPart tail1;
    protected final ModelPart fluke;
    protected final ModelPart finLeft;
    protected final ModelPart finRight;

    /**
     * Part names and parents here must match createBodyLayer exactly, so renaming or moving a part
     * means changing both places.
     */
    protected SeaHorseMountModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.neck = this.body.m_171324_("neck");
        this.head = this.neck.m_171324_("head");
        this.mane = this.neck.m_171324_("mane");
        this.tack = this.head.m_171324_("tack");
        this.legLeft = this.body.m_171324_("leg_left");
        this.legRight = this.body.m_171324_("leg_right");
        this.tail0 = this.body.m_171324_("tail_0");
        this.tail1 = this.tail0.m_171324_("tail_1");
        this.fluke = this.tail1.m_171324_("fluke");
        this.finLeft = this.body.m_171324_("fin_left");
        this.finRight = this.body.m_171324_("fin_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The root carries no boxes and only anchors the tree that m_142109_ returns.
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The box is centred on a pivot at y 12 and spans x -3..3, y -4..4 and z -6..6, which is
        // where the neck, legs and tail are attached.
        PartDefinition body = root.m_171599_("body",
            CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-3.0F, -4.0F, -6.0F, 6.0F, 8.0F, 12.0F),
            PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // The neck rests at -0.35 and the head at +0.35 on the same slot, so the head sits level
        // with the body; m_6973_ keeps both bases when it animates them.
        PartDefinition neck = body.m_171599_("neck",
            CubeListBuilder.m_171558_().m_171514_(0, 21)
                .m_171481_(-2.0F, -8.0F, -2.0F, 4.0F, 9.0F, 4.0F),
            PartPose.m_171423_(0.0F, -3.0F, -5.0F, -0.35F, 0.0F, 0.0F));

        PartDefinition head = neck.m_171599_("head",
            CubeListBuilder.m_171558_().m_171514_(18, 21)
                .m_171481_(-2.0F, -3.0F, -6.0F, 4.0F, 5.0F, 7.0F),
            PartPose.m_171423_(0.0F, -8.0F, 0.0F, 0.35F, 0.0F, 0.0F));
        head.m_171599_("tack",
            CubeListBuilder.m_171558_().m_171514_(40, 21)
                .m_171481_(-2.5F, -1.5F, -5.0F, 5.0F, 3.0F, 4.0F),
            PartPose.f_171404_);

        neck.m_171599_("mane",
            CubeListBuilder.m_171558_().m_171514_(0, 35)
                .m_171481_(-0.5F, -8.0F, 1.5F, 1.0F, 10.0F, 4.0F),
            PartPose.f_171404_);

        body.m_171599_("leg_left",
            CubeListBuilder.m_171558_().m_171514_(12, 35)
                .m_171481_(-1.0F, 0.0F, -1.5F, 2.0F, 7.0F, 3.0F),
            PartPose.m_171419_(2.0F, 3.0F, -4.0F));
        body.m_171599_("leg_right",
            CubeListBuilder.m_171558_().m_171514_(12, 35).m_171480_()
                .m_171481_(-1.0F, 0.0F, -1.5F, 2.0F, 7.0F, 3.0F),
            PartPose.m_171419_(-2.0F, 3.0F, -4.0F));

        // Each tail pivot sits at the far end of the previous box (tail0 at z 6, the body's back
        // face; tail1 at 8, tail0's length; fluke at 7, tail1's length), so turning one segment
        // carries everything behind it.
        PartDefinition tail0 = body.m_171599_("tail_0",
            CubeListBuilder.m_171558_().m_171514_(24, 35)
                .m_171481_(-2.0F, -2.5F, 0.0F, 4.0F, 5.0F, 8.0F),
            PartPose.m_171419_(0.0F, 0.0F, 6.0F));
        PartDefinition tail1 = tail0.m_171599_("tail_1",
            CubeListBuilder.m_171558_().m_171514_(24, 49)
                .m_171481_(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 7.0F),
            PartPose.m_171419_(0.0F, 0.0F, 8.0F));
        tail1.m_171599_("fluke",
            CubeListBuilder.m_171558_().m_171514_(46, 49)
                .m_171481_(-0.5F, -5.0F, 0.0F, 1.0F, 10.0F, 5.0F),
            PartPose.m_171419_(0.0F, 0.0F, 7.0F));

        body.m_171599_("fin_left",
            CubeListBuilder.m_171558_().m_171514_(0, 50)
                .m_171481_(0.0F, -0.5F, -2.0F, 6.0F, 1.0F, 5.0F),
            PartPose.m_171423_(3.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.3F));
        // The box spans x -6..0 against the left fin's 0..6, and the tilt is -0.3 against 0.3, so
        // the right fin is the left one reflected across the body.
        body.m_171599_("fin_right",
            CubeListBuilder.m_171558_().m_171514_(0, 50).m_171480_()
                .m_171481_(-6.0F, -0.5F, -2.0F, 6.0F, 1.0F, 5.0F),
            PartPose.m_171423_(-3.0F, 1.0F, 1.0F, 0.0F, 0.0F, -0.3F));

        // All texture offsets above are laid out to fit this 64x64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Whether the tack shows.
     */
    protected abstract boolean showsTack(T entity);

    /**
     * Whether the mane drifts like seaweed rather than lying flat.
     */
    protected abstract boolean maneIsWeed(T entity);

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Visibility is reassigned every frame, so a change in the subclass's answer shows up on
        // the next render.
        this.tack.f_104207_ = this.showsTack(entity);

        // The wave is driven by age rather than limb swing, so the tail keeps rippling while the
        // mount hovers in place.
        float wave = ageInTicks * 0.22F;
        // There is a 0.35 floor, and speed adds up to 1. For example, a limbSwingAmount of 0.1
        // gives 0.85, and anything from 0.2 up caps at 1.35.
        float amp = 0.35F + Math.min(limbSwingAmount * 5.0F, 1.0F);

        // the tail segments ripple behind one another.
        this.tail0.f_104204_ = Mth.m_14031_(wave) * 0.16F * amp;
        // Amplitude grows down the chain (0.16, 0.28, 0.36), so the fluke sweeps widest.
        this.tail1.f_104204_ = Mth.m_14031_(wave - LAG) * 0.28F * amp;
        this.fluke.f_104204_ = Mth.m_14031_(wave - LAG * 2.0F) * 0.36F * amp;
        // The body rocks at half the wave rate with a small fixed 0.03 that ignores amp, so speed
        // does not shake the rider's seat.
        this.body.f_104203_ = Mth.m_14031_(wave * 0.5F) * 0.03F;

        // The base of -0.35 matches the rest pose from createBodyLayer, so the slow sway of ±0.04
        // is centred on it.
        this.neck.f_104203_ = -0.35F + Mth.m_14031_(wave * 0.4F) * 0.04F;
        // The factor 0.017453292 converts degrees to radians, and the head follows only 40% of the
        // look yaw.
        this.head.f_104204_ = netHeadYaw * 0.017453292F * 0.4F;
        this.head.f_104203_ = 0.35F + headPitch * 0.017453292F * 0.3F;

        boolean weed = this.maneIsWeed(entity);
        // A weed mane drifts around 0.55 by ±0.12, while a flat mane holds a fixed 0.15.
        this.mane.f_104203_ = weed ? 0.55F + Mth.m_14031_(ageInTicks * 0.09F) * 0.12F : 0.15F;
        // The flat case writes 0 instead of leaving the value alone, so switching away from weed
        // clears the old drift.
        this.mane.f_104205_ = weed ? Mth.m_14031_(ageInTicks * 0.07F) * 0.1F : 0.0F;

        // paddle legs swing in opposite phase.
        this.legLeft.f_104203_ = Mth.m_14089_(wave) * 0.35F * amp - 0.2F;
        // Both legs are offset by -0.2. At amp 1.35, each swings between about -0.67 and 0.27.
        this.legRight.f_104203_ = Mth.m_14089_(wave + (float) Math.PI) * 0.35F * amp - 0.2F;

        // The fins beat at 0.7 of the wave rate with a fixed 0.2 amplitude that does not grow with
        // speed.
        this.finLeft.f_104203_ = Mth.m_14031_(wave * 0.7F) * 0.2F;
        // The same pitch on both sides, so the fins flap as mirror images about the body.
        this.finRight.f_104203_ = this.finLeft.f_104203_;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
