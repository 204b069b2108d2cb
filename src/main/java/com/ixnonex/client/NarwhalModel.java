/*
 * Builds and animates a jointed narwhal. createBodyLayer nests root → chest → mid → tail → flukes,
 * and hangs the head (with its tusk) and two flippers off the chest. The constructor fetches those
 * parts back by the same names and nesting. Each animation call rewrites their rotations from the
 * age tick, swing amount, look angles and the entity's breaching flag. Because parts are nested,
 * each link carries its parent's motion and adds its own phase-shifted sway.
 */
package com.ixnonex.client;

import com.ixnonex.entity.NarwhalEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class NarwhalModel<T extends NarwhalEntity> extends HierarchicalModel<T> {

    /**
     * Phase step between links of the body chain: chest, mid, tail and flukes trail by 0, 1, 2 and
     * 3 steps, so the wave travels toward the flukes.
     */
    private static final float LAG = 0.8f;

    private final ModelPart root;
    private final ModelPart chest;
    private final ModelPart mid;
    private final ModelPart tail;
    private final ModelPart flukes;
    private final ModelPart head;
    private final ModelPart tusk;
    private final ModelPart flipperLeft;
    private final ModelPart flipperRight;

    /**
     * Names and nesting must match createBodyLayer; each lookup starts from a part fetched
     * earlier, so the flukes are reached only through chest, mid and tail.
     */
    public NarwhalModel(ModelPart modelPart) {
        this.root = modelPart.m_171324_("root");
        this.chest = this.root.m_171324_("chest");
        this.mid = this.chest.m_171324_("mid");
        this.tail = this.mid.m_171324_("tail");
        this.flukes = this.tail.m_171324_("flukes");
        this.head = this.chest.m_171324_("head");
        this.tusk = this.head.m_171324_("tusk");
        this.flipperLeft = this.chest.m_171324_("flipper_left");
        this.flipperRight = this.chest.m_171324_("flipper_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        PartDefinition chest = root.m_171599_("chest",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0f, -4.0f, 0.0f, 8.0f, 8.0f, 10.0f),
                PartPose.m_171419_(0.0f, 18.0f, -8.0f));

        // Each child's z offset equals its parent's box depth (chest 10, mid 8, tail 7), so every
        // link pivots at the back face of the one before it.
        PartDefinition mid = chest.m_171599_("mid",
                CubeListBuilder.m_171558_().m_171514_(0, 19).m_171481_(-3.0f, -3.0f, 0.0f, 6.0f, 6.0f, 8.0f),
                PartPose.m_171419_(0.0f, 0.5f, 10.0f));

        PartDefinition tail = mid.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(0, 34).m_171481_(-2.0f, -2.0f, 0.0f, 4.0f, 4.0f, 7.0f),
                PartPose.m_171419_(0.0f, 0.5f, 8.0f));

        tail.m_171599_("flukes",
                CubeListBuilder.m_171558_().m_171514_(0, 46).m_171481_(-7.0f, -0.5f, 0.0f, 14.0f, 1.0f, 5.0f),
                PartPose.m_171419_(0.0f, 0.0f, 7.0f));

        PartDefinition head = chest.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(38, 0).m_171481_(-3.0f, -3.0f, -7.0f, 6.0f, 6.0f, 7.0f),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        head.m_171599_("tusk",
                CubeListBuilder.m_171558_().m_171514_(28, 19).m_171481_(-0.5f, -0.5f, -14.0f, 1.0f, 1.0f, 14.0f),
                PartPose.m_171419_(0.0f, -1.0f, -7.0f));

        chest.m_171599_("flipper_left",
                CubeListBuilder.m_171558_().m_171514_(38, 34).m_171481_(0.0f, 0.0f, -2.0f, 6.0f, 1.0f, 5.0f),
                PartPose.m_171423_(4.0f, 2.0f, 3.0f, 0.0f, 0.0f, -0.25f));

        // Same texture offset as the left flipper, but the box extends toward -x and the last pose
        // rotation is negated, so the pair sit symmetrically.
        chest.m_171599_("flipper_right",
                CubeListBuilder.m_171558_().m_171514_(38, 34).m_171480_().m_171481_(-6.0f, 0.0f, -2.0f, 6.0f, 1.0f, 5.0f),
                PartPose.m_171423_(-4.0f, 2.0f, 3.0f, 0.0f, 0.0f, 0.25f));

        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    @Override
    public void m_6973_(T narwhal, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float wag = ageInTicks * 0.14f;
        // A limbSwingAmount of 0 gives 0.35, and 0.1 gives 0.35 + 0.4 * 0.65 = 0.61; from 0.25
        // upward it caps at 1.0. A resting narwhal therefore still sways at about a third of full
        // amplitude.
        float drive = 0.35f + Math.min(limbSwingAmount * 4.0f, 1.0f) * 0.65f;

        // Amplitudes grow down the chain (0.05, 0.1, 0.18, 0.28). Since children inherit their
        // parents' rotation, the flukes move the most.
        this.chest.f_104203_ = Mth.m_14031_(wag) * 0.05f * drive;
        this.mid.f_104203_ = Mth.m_14031_(wag - LAG) * 0.1f * drive;
        this.tail.f_104203_ = Mth.m_14031_(wag - LAG * 2.0f) * 0.18f * drive;
        this.flukes.f_104203_ = Mth.m_14031_(wag - LAG * 3.0f) * 0.28f * drive;

        if (narwhal.isBreaching()) {
            // Breaching: pitch the body up and beat the tail harder and faster.
            this.root.f_104203_ = -0.5f;
            // These overwrite the tail and flukes values set above. Doubling wag makes the beat
            // twice as fast, and drive is not applied, so the breaching amplitude does not depend
            // on swim speed.
            this.tail.f_104203_ = Mth.m_14031_(wag * 2.0f - LAG * 2.0f) * 0.3f;
            this.flukes.f_104203_ = Mth.m_14031_(wag * 2.0f - LAG * 3.0f) * 0.45f;
        } else {
            // Must be reset on every call, because the part object is reused and would otherwise
            // keep the -0.5 pitch after breaching ends.
            this.root.f_104203_ = 0.0f;
        }

        this.head.f_104204_ = netHeadYaw * 0.017453292f * 0.25f;
        this.head.f_104203_ = headPitch * 0.017453292f * 0.2f;
        // Tusk stays fixed relative to the head.
        this.tusk.f_104203_ = 0.0f;
        this.tusk.f_104204_ = 0.0f;

        // paddle runs at half the wag rate. It is added to the left flipper's -0.25 rest angle and
        // subtracted from the right's 0.25, keeping the rest poses from createBodyLayer mirrored.
        float paddle = Mth.m_14089_(wag * 0.5f) * 0.1f;
        this.flipperLeft.f_104205_ = -0.25f + paddle;
        this.flipperRight.f_104205_ = 0.25f - paddle;
    }

    @Override
    public ModelPart m_142109_() {
        // The root part holds the whole chain, so the breaching pitch set on it tilts every part.
        return this.root;
    }
}
