/*
 * Builds and animates a long oarfish as a chain of eight segments, each nested inside the one
 * before, with a head and crest hung off the first. createBodyLayer creates the chain in a loop,
 * and the constructor walks the same names in the same order. Each animation call sends a
 * speed-scaled sine wave down the chain, aims the head from the look angles and sways the crest.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OarfishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class OarfishModel<T extends OarfishEntity> extends HierarchicalModel<T> {

    /**
     * SEGMENT_HEIGHTS needs at least this many entries, because createBodyLayer indexes it by
     * segment number.
     */
    private static final int SEGMENTS = 8;
    /**
     * Per-segment phase delay: segment i runs i * 0.45 behind segment 0, so segment 7 trails by
     * 3.15.
     */
    private static final float LAG = 0.45f;
    // Height of each body segment, tapering toward the tail.
    private static final float[] SEGMENT_HEIGHTS = {5.0f, 5.0f, 4.0f, 4.0f, 3.0f, 3.0f, 2.0f, 2.0f};

    private final ModelPart root;
    private final ModelPart[] segments = new ModelPart[SEGMENTS];
    private final ModelPart head;
    private final ModelPart crest;

    public OarfishModel(ModelPart modelPart) {
        this.root = modelPart.m_171324_("root");
        this.segments[0] = this.root.m_171324_("segment_0");
        // Each lookup starts from the previous segment, matching the nesting createBodyLayer
        // builds.
        for (int i = 1; i < SEGMENTS; i++) {
            this.segments[i] = this.segments[i - 1].m_171324_("segment_" + i);
        }
        // The head hangs off segment 0, the front of the chain.
        this.head = this.segments[0].m_171324_("head");
        this.crest = this.head.m_171324_("crest");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition parent = root;
        PartDefinition firstSegment = null;
        // parent advances to each new segment, so segment i + 1 is created inside segment i.
        // Segment 0 sits at z -16 and each later segment 5 further back, which is the depth of a
        // segment box. The eight segments therefore span z -16 to 24.
        for (int i = 0; i < SEGMENTS; i++) {
            float height = SEGMENT_HEIGHTS[i];
            // Each segment has two boxes: a body slab of the tapered height, centred on the pivot,
            // and a 2-high fin strip just above it. Texture rows step down by 7 per segment.
            parent = parent.m_171599_("segment_" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(0, i * 7).m_171481_(-0.5f, -height / 2.0f, 0.0f, 1.0f, height, 5.0f)
                            .m_171514_(14, i * 7).m_171481_(-0.5f, -height / 2.0f - 2.0f, 0.5f, 1.0f, 2.0f, 4.0f),
                    i == 0 ? PartPose.m_171419_(0.0f, 19.0f, -16.0f) : PartPose.m_171419_(0.0f, 0.0f, 5.0f));
            // firstSegment is saved because parent keeps moving down the chain, and the head must
            // attach to segment 0, not the last segment.
            if (i == 0) {
                firstSegment = parent;
            }
        }

        PartDefinition head = firstSegment.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(28, 0).m_171481_(-1.0f, -2.5f, -4.0f, 2.0f, 5.0f, 4.0f),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        head.m_171599_("crest",
                CubeListBuilder.m_171558_().m_171514_(28, 10).m_171481_(-0.5f, -9.0f, -1.0f, 1.0f, 9.0f, 2.0f),
                PartPose.m_171423_(0.0f, -2.5f, -2.0f, -0.25f, 0.0f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T oarfish, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float wag = ageInTicks * 0.12f;
        // Swim speed scales the amplitude of the travelling wave.
        float drive = 0.4f + Math.min(limbSwingAmount * 4.0f, 1.0f) * 0.6f;

        for (int i = 0; i < SEGMENTS; i++) {
            // The segments are nested, so each rotation adds to those of the segments in front of
            // it. The bend at the tail builds up from as many as eight swings of 0.12 * drive.
            this.segments[i].f_104204_ = Mth.m_14031_(wag - i * LAG) * 0.12f * drive;
            // A second, smaller ripple on f_104203_ runs at half the wag rate with 0.03 amplitude
            // and is not scaled by drive.
            this.segments[i].f_104203_ = Mth.m_14031_(wag * 0.5f - i * LAG) * 0.03f;
        }

        // The head follows the look angles at a reduced rate, on top of the sway it inherits from
        // segment 0.
        this.head.f_104204_ = netHeadYaw * 0.017453292f * 0.25f;
        this.head.f_104203_ = headPitch * 0.017453292f * 0.2f;

        // Crest sways gently.
        this.crest.f_104203_ = -0.25f + Mth.m_14031_(ageInTicks * 0.1f) * 0.12f;
        // The nod above keeps the crest's built -0.25 tilt as its centre. This side sway uses a
        // different rate, 0.08, so the two motions drift against each other.
        this.crest.f_104205_ = Mth.m_14031_(ageInTicks * 0.08f) * 0.1f;
    }

    @Override
    public ModelPart m_142109_() {
        // The root has no offset; segment 0's pose places the whole fish.
        return this.root;
    }
}
