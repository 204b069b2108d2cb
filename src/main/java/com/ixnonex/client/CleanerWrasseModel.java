/*
 * Builds and animates a small elongated model with a tail and two side fins hung off a body under
 * the root. createBodyLayer sets the parts, pivots and rest angles, and the constructor fetches
 * them by name. Each frame, m_6973_ derives every motion from one age-based value and ignores the
 * movement and head inputs. Rest values from the layer are restated in the animation, so both must
 * change together.
 */
package com.ixnonex.client;

import com.ixnonex.entity.CleanerWrasseEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Procedural cleaner wrasse model. A {@code body} under {@code root}, with {@code tail},
 * {@code right_fin} and {@code left_fin} as children of the body.
 *
 * <p>Animation runs every frame: the body sways as a unit, the tail flicks on a sine, and the
 * fins counter-pulse.
 */
public class CleanerWrasseModel<T extends CleanerWrasseEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart tail;
    private final ModelPart rightFin;
    private final ModelPart leftFin;

    public CleanerWrasseModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
        this.rightFin = this.body.m_171324_("right_fin");
        this.leftFin = this.body.m_171324_("left_fin");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-1.0F, -1.5F, -3.5F, 2.0F, 3.0F, 7.0F),
                PartPose.m_171419_(0.0F, 21.0F, 0.0F));

        // Pivot z 3.5 is the body box's rear face, since the body spans -3.5 to 3.5, so the tail
        // hinges at the back and extends 3 units behind.
        body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 12)
                        .m_171481_(-0.5F, -1.5F, 0.0F, 1.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 3.5F));

        body.m_171599_("right_fin",
                CubeListBuilder.m_171558_().m_171514_(10, 12)
                        .m_171481_(-2.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F),
                PartPose.m_171423_(-1.0F, 0.0F, -1.0F, 0.0F, 0.0F, -0.3F));

        // Mirrored copy of the right fin sharing the UV at (10, 12), with its pivot x and rest
        // angle negated.
        body.m_171599_("left_fin",
                CubeListBuilder.m_171558_().m_171514_(10, 12).m_171480_()
                        .m_171481_(0.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F),
                PartPose.m_171423_(1.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.3F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // One time base drives everything: the body turns at 0.4× and bobs at 0.5× of it, the tail
        // at 1× and the fins at 1.6×.
        float sway = ageInTicks * 0.2F;
        this.body.f_104204_ = Mth.m_14031_(sway * 0.4F) * 0.12F;
        // The 21 must track the body pivot in createBodyLayer, and the body bobs between 20.75 and
        // 21.25.
        this.body.f_104201_ = 21.0F + Mth.m_14031_(sway * 0.5F) * 0.25F;

        this.tail.f_104204_ = Mth.m_14031_(sway) * 0.45F;

        float finPhase = Mth.m_14089_(sway * 1.6F) * 0.35F;
        // The ±0.3 rest angles are kept as offsets, so at finPhase 0.35 the right fin sits at
        // -0.65 and the left at 0.65, mirror images.
        this.rightFin.f_104205_ = -0.3F - finPhase;
        this.leftFin.f_104205_ = 0.3F + finPhase;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
