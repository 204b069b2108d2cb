/*
 * Builds and animates a segmented isopod model. A static layer definition lays out the head, three
 * plates, the tail, eight legs and two antennae on a 64×32 texture, and the constructor fetches
 * the same parts back by their string names. Because each plate is nested under the one in front,
 * the rotations set each frame add up along the body, so modest per-plate angles fold the shell
 * into a ball. The entity's curl amount drives that fold and also damps leg swing, leg splay and
 * antenna flicking.
 */
package com.ixnonex.client;

import com.ixnonex.entity.GiantIsopodEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Animated segmented isopod on a 64×32 texture. The head, the body plates, and the tail flex
 * toward each other to curl into a ball.
 */
public class GiantIsopodModel<T extends GiantIsopodEntity> extends HierarchicalModel<T> {
    /**
     * Leg pairs are taken one per plate from a four-entry plate array, both in the constructor and
     * in the layer, so this value cannot exceed four without indexing past that array.
     */
    private static final int LEG_PAIRS = 4;

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart seg1;
    private final ModelPart seg2;
    private final ModelPart seg3;
    private final ModelPart tail;
    /**
     * Legs are stored in pairs: index pair*2 holds the right leg and pair*2+1 the left, so even
     * indices are right legs in the animation loop.
     */
    private final ModelPart[] legs = new ModelPart[LEG_PAIRS * 2];
    private final ModelPart[] antennae = new ModelPart[2];

    public GiantIsopodModel(ModelPart root) {
        // Each name looked up here must match a part created in createBodyLayer, and each lookup
        // goes through the parent it was nested under, so the chain head, seg1, seg2, seg3, tail
        // has to be walked in this order.
        this.root = root.m_171324_("root");
        this.head = this.root.m_171324_("head");
        this.seg1 = this.head.m_171324_("seg1");
        this.seg2 = this.seg1.m_171324_("seg2");
        this.seg3 = this.seg2.m_171324_("seg3");
        this.tail = this.seg3.m_171324_("tail");

        ModelPart[] plates = {head, seg1, seg2, seg3};
        for (int pair = 0; pair < LEG_PAIRS; pair++) {
            this.legs[pair * 2] = plates[pair].m_171324_("leg" + pair + "r");
            this.legs[pair * 2 + 1] = plates[pair].m_171324_("leg" + pair + "l");
        }
        this.antennae[0] = head.m_171324_("antenna_r");
        this.antennae[1] = head.m_171324_("antenna_l");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Head — rotation pivot at its hind edge so it tucks under the body when curled.
        PartDefinition head = root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-3.0F, -2.0F, -3.0F, 6.0F, 2.0F, 3.0F),
                PartPose.m_171419_(0.0F, 21.0F, -4.0F));
        // seg1 sits at the head's pivot with zero offset, so it starts at the head's hind edge.
        // Each later plate is offset 3 along z, which is the plate length.
        PartDefinition seg1 = head.m_171599_("seg1",
                CubeListBuilder.m_171558_().m_171514_(18, 0).m_171481_(-3.5F, -2.0F, 0.0F, 7.0F, 2.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition seg2 = seg1.m_171599_("seg2",
                CubeListBuilder.m_171558_().m_171514_(38, 0).m_171481_(-3.5F, -2.0F, 0.0F, 7.0F, 2.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));
        PartDefinition seg3 = seg2.m_171599_("seg3",
                CubeListBuilder.m_171558_().m_171514_(0, 6).m_171481_(-3.0F, -2.0F, 0.0F, 6.0F, 2.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));
        seg3.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(18, 6).m_171481_(-2.5F, -2.0F, 0.0F, 5.0F, 2.0F, 4.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.0F));

        // Legs — one pair per body plate, angled outward and down.
        PartDefinition[] plates = {head, seg1, seg2, seg3};
        for (int pair = 0; pair < LEG_PAIRS; pair++) {
            // The head box spans z -3 to 0 while the other plates span 0 to 3, so -1.5 and 1.5
            // each centre the leg pair under its own plate.
            float z = pair == 0 ? -1.5F : 1.5F;
            plates[pair].m_171599_("leg" + pair + "r",
                    CubeListBuilder.m_171558_().m_171514_(36, 6).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                    PartPose.m_171423_(-3.0F, 0.0F, z, 0.0F, 0.0F, 0.35F));
            plates[pair].m_171599_("leg" + pair + "l",
                    CubeListBuilder.m_171558_().m_171514_(36, 6).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                    PartPose.m_171423_(3.0F, 0.0F, z, 0.0F, 0.0F, -0.35F));
        }

        // Antennae — swept slightly outward, reaching forward of the head.
        head.m_171599_("antenna_r",
                CubeListBuilder.m_171558_().m_171514_(44, 6).m_171481_(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F),
                PartPose.m_171423_(-1.5F, -1.0F, -3.0F, 0.0F, 0.25F, 0.0F));
        head.m_171599_("antenna_l",
                CubeListBuilder.m_171558_().m_171514_(44, 6).m_171481_(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.0F),
                PartPose.m_171423_(1.5F, -1.0F, -3.0F, 0.0F, -0.25F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // curl acts as a blend weight: at 0 the model walks normally, and at 1 the fold is
        // complete and leg swing and antenna flicking stop, since uncurl scales them.
        float curl = entity.getCurlAmount(1.0F);
        float uncurl = 1.0F - curl;

        // Curling: the head dips under and every plate folds back toward it, ball-shaping the shell.
        this.head.f_104203_ = curl * 0.40F;
        // Angles are relative to the parent part, so they accumulate. At curl 1 the head is at
        // 0.40, seg1 ends at 0.40 - 0.45 = -0.05, and the tail ends at 0.40 - 0.45 - 0.52 - 0.58 -
        // 0.62 = -1.77 radians.
        this.seg1.f_104203_ = -curl * 0.45F;
        this.seg2.f_104203_ = -curl * 0.52F;
        this.seg3.f_104203_ = -curl * 0.58F;
        this.tail.f_104203_ = -curl * 0.62F;

        // Walking legs, tucked in while curled so the ball reads clean.
        for (int i = 0; i < this.legs.length; i++) {
            ModelPart leg = this.legs[i];
            // The right and left legs of a pair are half a cycle apart, and each pair lags the one
            // before by 0.7. For i = 5, the left leg of pair 2, the phase is π + 1.4.
            float phase = (i % 2 == 0 ? 0.0F : (float) Math.PI) + (i / 2) * 0.7F;
            leg.f_104203_ = uncurl * Mth.m_14089_(limbSwing * 1.4F + phase) * limbSwingAmount * 1.2F;
            // This overwrites the splay from the layer pose with the same ±0.35, then shrinks it
            // to 0.35 × 0.15 = 0.0525 at full curl to pull the legs in.
            leg.f_104205_ = (i % 2 == 0 ? 0.35F : -0.35F) * (1.0F - curl * 0.85F);
        }

        // Antennae flick constantly, fold flat while curled.
        float flick = Mth.m_14031_(ageInTicks * 0.12F) * 0.12F * uncurl;
        // At full curl the right antenna's yaw swings from +0.25 to -0.25, and the left mirrors
        // it.
        this.antennae[0].f_104204_ = 0.25F + flick - curl * 0.5F;
        this.antennae[1].f_104204_ = -0.25F - flick + curl * 0.5F;
        // Both antennae fold by the same 0.8 at full curl; only the yaw is mirrored between them.
        this.antennae[0].f_104203_ = curl * 0.8F;
        this.antennae[1].f_104203_ = curl * 0.8F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
