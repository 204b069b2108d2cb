package com.ixnonex.client;

import com.ixnonex.entity.HagfishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A slender hagfish rendered as a chain of box segments, each parented to the one in front so
 * rotations compose down the body. The animation is a swimming S-curve, or a flailing pose while
 * {@link HagfishEntity#getSlimeProgress} is above zero.
 */
public class HagfishModel<T extends HagfishEntity> extends HierarchicalModel<T> {

    private static final int SEGMENTS = 5;
    /**
     * Needs at least SEGMENTS entries; createBodyLayer reads SEGMENT_SIZES[i] for each one.
     */
    private static final float[] SEGMENT_SIZES = {3.0F, 3.0F, 2.0F, 2.0F, 2.0F};
    /**
     * Phase offset per segment, in radians. The last segment trails the head by 4 × 0.7 = 2.8.
     */
    private static final float LAG = 0.7F;

    private final ModelPart root;
    private final ModelPart[] segments = new ModelPart[SEGMENTS];
    private final ModelPart mouth;

    public HagfishModel(ModelPart root) {
        this.root = root.m_171324_("root");
        // Names must match the "segment_" + i names built in createBodyLayer.
        this.segments[0] = this.root.m_171324_("segment_0");
        for (int i = 1; i < SEGMENTS; i++) {
            // Each segment is a child of the previous one.
            this.segments[i] = this.segments[i - 1].m_171324_("segment_" + i);
        }
        this.mouth = this.segments[0].m_171324_("mouth");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Build the segment chain by parenting each to the previous one.
        PartDefinition head = null;
        PartDefinition parent = root;
        for (int i = 0; i < SEGMENTS; i++) {
            float size = SEGMENT_SIZES[i];
            // Later segments sit 4 along z, equal to the box depth, so each starts where the
            // previous ends. The first starts at z -6, so the chain spans -6..14.
            PartDefinition seg = parent.m_171599_("segment_" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(0, i * 6)
                            .m_171481_(-size / 2.0F, -size / 2.0F, 0.0F, size, size, 4.0F),
                    PartPose.m_171419_(0.0F, i == 0 ? 21.0F : 0.0F, i == 0 ? -6.0F : 4.0F));
            if (i == 0) head = seg;
            parent = seg;
        }

        // Mouth lives on the head segment so it tracks head position.
        head.m_171599_("mouth",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171481_(-1.0F, -1.0F, -1.5F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float slime = entity.getSlimeProgress(0.0F);
        // Any positive value takes this branch. The early return skips the swim curve and look
        // yaw.
        if (slime > 0.0F) {
            // Sliming — each segment jerks in alternating directions, the head tucks, and the
            // mouth is held shut.
            for (int i = 0; i < SEGMENTS; i++) {
                // Yaws compose down the chain, so cumulative yaw zig-zags 0.8, 0, 0.8, 0, 0.8
                // times slime.
                float twist = (i % 2 == 0 ? 1.0F : -1.0F) * 0.8F * slime;
                this.segments[i].f_104204_ = twist;
                // Segments 0 and 3 pitch up and the rest pitch down.
                this.segments[i].f_104203_ = (i % 3 == 0 ? 0.4F : -0.3F) * slime;
            }
            this.mouth.f_104203_ = 0.0F;
            return;
        }

        // Swimming S-curve — each segment lags the previous, with the phase driven by ageInTicks
        // and amplitude scaled by movement speed.
        float phase = ageInTicks * 0.22F;
        // Ranges from 0.4 at rest to 1.0 once limbSwingAmount reaches 0.25.
        float amplitude = 0.4F + Math.min(limbSwingAmount * 4.0F, 1.0F) * 0.6F;
        for (int i = 0; i < SEGMENTS; i++) {
            float lag = i * LAG;
            this.segments[i].f_104204_ = Mth.m_14031_(phase - lag) * 0.32F * amplitude;
            // A faint counter-undulation on the vertical axis.
            this.segments[i].f_104203_ = Mth.m_14031_(phase * 0.4F - lag) * 0.05F;
        }
        // The head segment also turns toward the look yaw (degrees to radians).
        this.segments[0].f_104204_ += netHeadYaw * 0.017453292F * 0.2F;
        // Both branches set the mouth every frame, so the pose never carries over.
        this.mouth.f_104203_ = Mth.m_14031_(ageInTicks * 0.15F) * 0.15F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
