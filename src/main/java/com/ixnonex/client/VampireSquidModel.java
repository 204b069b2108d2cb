package com.ixnonex.client;

import com.ixnonex.entity.VampireSquidEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

// A mantle with eight arms in a ring, each capped with a tip, and two side fins.
// The whole pose derives from the inversion amount: as it grows, the arms fold up
// over the mantle, the idle sway fades out and the mantle shrinks slightly.
public class VampireSquidModel<T extends VampireSquidEntity> extends HierarchicalModel<T> {
    /**
     * The ring spacing of pi/4 assumes exactly 8 arms. Changing ARMS without changing the spacing
     * leaves a gap or an overlap.
     */
    private static final int ARMS = 8;
    /**
     * ARM_REST is the pitch with inversion at 0, and ARM_INVERTED is the pitch at full inversion.
     * The built pose uses ARM_REST so the model matches the uninverted state.
     */
    private static final float ARM_REST = 0.18f;
    private static final float ARM_INVERTED = 2.55f;

    private final ModelPart root;
    private final ModelPart mantle;
    private final ModelPart[] arms = new ModelPart[ARMS];
    private final ModelPart[] tips = new ModelPart[ARMS];
    private final ModelPart finRight;
    private final ModelPart finLeft;

    public VampireSquidModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.mantle = this.root.m_171324_("mantle");
        for (int i = 0; i < ARMS; i++) {
            this.arms[i] = this.mantle.m_171324_("arm" + i);
            this.tips[i] = this.arms[i].m_171324_("tip" + i);
        }
        this.finRight = this.mantle.m_171324_("fin_r");
        this.finLeft = this.mantle.m_171324_("fin_l");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition mantle = root.m_171599_("mantle",
            CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3f, -8f, -3f, 6f, 8f, 6f),
            PartPose.m_171419_(0f, 16f, 0f));
        for (int i = 0; i < ARMS; i++) {
            // Arms sit 45 degrees apart on a radius of 2.4. Arm 0 sits at (0, 2.4) and arm 2 at
            // (2.4, 0), each yawed to face outward.
            float splay = i * ((float) Math.PI / 4f);
            float radius = 2.4f;
            PartDefinition arm = mantle.m_171599_("arm" + i,
                CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-1.5f, 0f, -0.5f, 3f, 6f, 1f),
                PartPose.m_171423_(Mth.m_14031_(splay) * radius, 0f, Mth.m_14089_(splay) * radius,
                    ARM_REST, splay, 0f));
            arm.m_171599_("tip" + i,
                CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-0.5f, 0f, -0.5f, 1f, 4f, 1f),
                PartPose.m_171419_(0f, 6f, 0f));
        }
        // The fins are mirror images: the right box extends to -x from x = -3, the left to +x from
        // x = 3.
        mantle.m_171599_("fin_r", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171481_(-4f, 0f, -1.5f, 4f, 1f, 3f),
            PartPose.m_171419_(-3f, -6f, 0f));
        mantle.m_171599_("fin_l", CubeListBuilder.m_171558_().m_171514_(36, 0).m_171481_(0f, 0f, -1.5f, 4f, 1f, 3f),
            PartPose.m_171419_(3f, -6f, 0f));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Inversion is expected in 0..1. Past 1, relax turns negative and the sway reverses
        // instead of stopping.
        float inv = entity.getInversion(1.0F);
        float relax = 1.0F - inv;
        float phase = ageInTicks * 0.08f;
        // Arms blend from the resting splay to folded back over the mantle; the sway
        // is offset per arm and fades out as the squid inverts.
        float fold = Mth.m_14179_(inv, ARM_REST, ARM_INVERTED);
        for (int i = 0; i < ARMS; i++) {
            // Neighbouring arms are 0.5 rad apart in phase. Their tips lag them by a further 0.8
            // rad.
            float drift = Mth.m_14031_(phase + i * 0.5f) * 0.12f * relax;
            this.arms[i].f_104203_ = fold + drift;
            // At full inversion the tips lose their sway and curl a fixed 0.55 rad.
            this.tips[i].f_104203_ = Mth.m_14031_(phase + i * 0.5f + 0.8f) * 0.18f * relax + inv * 0.55f;
        }
        // The mantle bobs gently and shrinks as it inverts; the fins flap harder when moving.
        this.mantle.f_104203_ = 0.05f * Mth.m_14031_(phase * 0.6f) * relax;
        // The mantle scale goes from 1.0 down to 0.85 at full inversion.
        this.mantle.f_233554_ = 1.0f - 0.15f * inv;
        // The fin amplitude is 0.25 at rest and 1.05 at limbSwingAmount 1. It drops to 0 when
        // fully inverted.
        float finQuiver = Mth.m_14089_(phase * 1.6f) * (0.25f + limbSwingAmount * 0.8f) * relax;
        // Opposite signs make the two fins flap as a mirror pair.
        this.finRight.f_104205_ = -finQuiver;
        this.finLeft.f_104205_ = finQuiver;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
