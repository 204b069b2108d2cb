package com.ixnonex.client;

import com.ixnonex.entity.SharkEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/** The shark model — a long-bodied predator whose proportions are set per variant. */
public class SharkModel<T extends SharkEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart jaw;
    private final ModelPart cephalofoil;
    private final ModelPart tail;
    private final ModelPart tailFinUpper;
    private final ModelPart tailFinLower;
    private final ModelPart leftFin;
    private final ModelPart rightFin;

    /**
     * The lookups mirror the tree built in createBodyLayer: jaw and cephalofoil sit under head,
     * and the tail fins sit under tail. Renaming or re-parenting a part there needs the same
     * change here.
     */
    public SharkModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        this.cephalofoil = this.head.m_171324_("cephalofoil");
        this.tail = this.body.m_171324_("tail");
        this.tailFinUpper = this.tail.m_171324_("tail_fin_upper");
        this.tailFinLower = this.tail.m_171324_("tail_fin_lower");
        this.leftFin = this.body.m_171324_("left_fin");
        this.rightFin = this.body.m_171324_("right_fin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The body box runs from z -12 to 12, so the head pivot at -12 and the tail pivot at 12
        // attach at its two ends.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-5.0f, -5.0f, -12.0f, 10.0f, 10.0f, 24.0f),
                PartPose.m_171419_(0.0f, 17.0f, 0.0f));

        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(68, 0)
                        .m_171481_(-4.5f, -4.5f, -12.0f, 9.0f, 9.0f, 12.0f),
                PartPose.m_171419_(0.0f, 0.0f, -12.0f));

        // Snout, slightly tilted.
        head.m_171599_("snout",
                CubeListBuilder.m_171558_().m_171514_(0, 36)
                        .m_171481_(-3.5f, -3.0f, -6.0f, 7.0f, 6.0f, 6.0f),
                PartPose.m_171423_(0.0f, -0.5f, -12.0f, -0.1f, 0.0f, 0.0f));

        // Cephalofoil — wide horizontal wing. Hammerheads only.
        head.m_171599_("cephalofoil",
                CubeListBuilder.m_171558_().m_171514_(0, 72)
                        .m_171481_(-9.0f, -1.5f, -5.0f, 18.0f, 3.0f, 5.0f),
                PartPose.m_171419_(0.0f, -1.0f, -10.0f));

        // Lower jaw, animated while biting.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(28, 36)
                        .m_171481_(-3.5f, 0.0f, -9.0f, 7.0f, 3.0f, 9.0f),
                PartPose.m_171419_(0.0f, 3.5f, -8.0f));

        // Dorsal fin.
        body.m_171599_("dorsal_fin",
                CubeListBuilder.m_171558_().m_171514_(62, 36)
                        .m_171481_(-0.5f, -8.0f, 0.0f, 1.0f, 8.0f, 7.0f),
                PartPose.m_171423_(0.0f, -5.0f, -4.0f, -0.28f, 0.0f, 0.0f));

        // Side fins; the left one mirrors the right one's texture.
        body.m_171599_("right_fin",
                CubeListBuilder.m_171558_().m_171514_(86, 36)
                        .m_171481_(-9.0f, 0.0f, 0.0f, 9.0f, 1.0f, 7.0f),
                PartPose.m_171423_(-5.0f, 3.0f, -7.0f, 0.0f, -0.15f, 0.45f));
        // This reuses the right fin's texture offset, mirrored. The right box spans x -9..0 from
        // pivot -5 and this one spans 0..9 from pivot 5, so both reach 9 past the body side. Yaw
        // and roll are the right fin's, negated.
        body.m_171599_("left_fin",
                CubeListBuilder.m_171558_().m_171514_(86, 36).m_171480_()
                        .m_171481_(0.0f, 0.0f, 0.0f, 9.0f, 1.0f, 7.0f),
                PartPose.m_171423_(5.0f, 3.0f, -7.0f, 0.0f, 0.15f, -0.45f));

        PartDefinition tail = body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 50)
                        .m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 12.0f),
                PartPose.m_171419_(0.0f, 0.0f, 12.0f));

        tail.m_171599_("tail_fin_upper",
                CubeListBuilder.m_171558_().m_171514_(38, 50)
                        .m_171481_(-0.5f, -12.0f, 0.0f, 1.0f, 12.0f, 8.0f),
                PartPose.m_171423_(0.0f, 0.0f, 12.0f, -0.25f, 0.0f, 0.0f));
        tail.m_171599_("tail_fin_lower",
                CubeListBuilder.m_171558_().m_171514_(58, 58)
                        .m_171481_(-0.5f, 0.0f, 0.0f, 1.0f, 7.0f, 6.0f),
                PartPose.m_171423_(0.0f, 0.0f, 12.0f, 0.3f, 0.0f, 0.0f));

        // The sheet is 128 by 128, and every texture offset above, e.g. 0,72 for the cephalofoil,
        // has to fit inside it.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Swim cycle runs faster in a frenzy.
        float speed = entity.isFrenzied() ? 0.55f : 0.25f;
        // Phase advances in radians per tick: at 0.25 one swim cycle takes about 25 ticks, and at
        // 0.55 about 11.4.
        float phase = ageInTicks * speed;
        // The swing term is capped at 1, so intensity runs from 0.35 at rest to 0.80 once
        // limbSwingAmount reaches 0.25. A frenzy lifts that top to 1.12.
        float intensity = 0.35f + Math.min(limbSwingAmount * 4.0f, 1.0f) * 0.45f;
        if (entity.isFrenzied()) {
            intensity *= 1.4f;
        }

        // Degrees become radians, and 60% is applied to the root, so the whole shark tilts rather
        // than the head alone.
        this.root.f_104203_ = headPitch * ((float) Math.PI / 180f) * 0.6f;
        this.root.f_104204_ = 0.0f;

        // Per-variant proportion multipliers: apply the body shape + roll banking.
        this.root.f_233555_ = entity.getVariant().getBodyStretch();
        // Girth goes to both remaining fields alike, so the cross-section scales evenly while
        // stretch acts on its own.
        this.root.f_233553_ = entity.getVariant().getBodyGirth();
        this.root.f_233554_ = entity.getVariant().getBodyGirth();
        // A flank side of 1 or -1 banks by ±0.55. The value is reset to 0 otherwise, because pose
        // values stay on the model for the next shark drawn with it.
        this.root.f_104205_ = entity.isFlanking()
                ? entity.getFlankSide() * 0.55f
                : 0.0f;

        // Lateral body S-curve — grows stronger toward the tail, which whips most.
        this.body.f_104204_ = Mth.m_14031_(phase) * 0.06f * intensity;
        // The sway is topped up with 30% of netHeadYaw in radians.
        this.head.f_104204_ = Mth.m_14031_(phase + 0.4f) * 0.1f * intensity
                + netHeadYaw * ((float) Math.PI / 180f) * 0.3f;
        // Each segment lags further (0.4, 0.8, then 1.5 rad) and swings wider (0.06, 0.1, 0.35,
        // then 0.45) toward the rear.
        this.tail.f_104204_ = Mth.m_14031_(phase - 0.8f) * 0.35f * intensity;
        this.tailFinUpper.f_104204_ = Mth.m_14031_(phase - 1.5f) * 0.45f * intensity;
        this.tailFinLower.f_104204_ = Mth.m_14031_(phase - 1.5f) * 0.45f * intensity;

        // Hammerhead cephalofoil.
        this.cephalofoil.f_104207_ = entity.getVariant().hasCephalofoil();

        // Jaw follows the attack swing on top of a slightly open rest pose;
        // frenzied sharks hold it wider.
        float biteOpen = Mth.m_14031_(entity.f_20921_ * (float) Math.PI);
        // For a value from 0 to 1, sin(π·x) starts at 0, peaks at 1 midway and returns to 0. The
        // jaw goes from 0.06 at rest to 0.76 at the peak, or 0.92 frenzied.
        this.jaw.f_104203_ = 0.06f + biteOpen * 0.7f + (entity.isFrenzied() ? 0.16f : 0.0f);

        // Variants with a jaw throw also push the jaw down while biting.
        float jawThrow = entity.getVariant().getJawThrow();
        // Squaring keeps the push one-directional and soft near the start: a throw of 2 at
        // biteOpen 0.5 gives -0.5 past the rest pivot of -8. A throw of zero or less writes the
        // rest pivot, so no offset carries over.
        this.jaw.f_104202_ = -8.0f + (jawThrow > 0.0f ? -biteOpen * biteOpen * jawThrow : 0.0f);

        // Pectoral fins sweep gently.
        float flutter = Mth.m_14089_(phase * 0.5f) * 0.08f;
        // Rest roll ±0.45 matches createBodyLayer. The flutter adds ±0.08 at half the swim rate,
        // negated on the left to keep the mirror.
        this.rightFin.f_104205_ = 0.45f + flutter;
        this.leftFin.f_104205_ = -0.45f - flutter;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
