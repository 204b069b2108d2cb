/*
 * Builds and animates the kraken. createBodyLayer stacks the mantle above the head and rings eight
 * base, mid and tip chains around the centre, and the constructor finds them again by name. Each
 * frame the animation turns the head and part of the mantle with the look yaw, hides the tentacles
 * past the remaining count, and waves the rest harder with movement and more curled while a target
 * is set.
 */
package com.ixnonex.client;

import com.ixnonex.entity.KrakenEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A mantle, a head and eight three-segment tentacles around it. Tentacles the entity no longer has
 * are hidden each frame.
 */
public class KrakenModel<T extends KrakenEntity> extends HierarchicalModel<T> {

    private static final int TENTACLES = 8;
    /** Distance of each tentacle's root from the centre. */
    private static final float TENTACLE_RADIUS = 7.0F;
    /** Resting outward tilt of each tentacle base. */
    private static final float TENTACLE_SPLAY = 0.38F;

    private final ModelPart root;
    private final ModelPart mantle;
    private final ModelPart head;
    private final ModelPart[] tentacleBase = new ModelPart[TENTACLES];
    private final ModelPart[] tentacleMid = new ModelPart[TENTACLES];
    private final ModelPart[] tentacleTip = new ModelPart[TENTACLES];

    public KrakenModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.mantle = this.root.m_171324_("mantle");
        this.head = this.root.m_171324_("head");
        for (int i = 0; i < TENTACLES; i++) {
            // Bases hang from root, not from the mantle or head, so the head's yaw never turns the
            // tentacles.
            tentacleBase[i] = this.root.m_171324_(baseName(i));
            tentacleMid[i] = tentacleBase[i].m_171324_("mid");
            tentacleTip[i] = tentacleMid[i].m_171324_("tip");
        }
    }

    private static String baseName(int i) {
        return "tentacle" + i;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("mantle", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-13.0F, -34.0F, -13.0F, 26.0F, 22.0F, 26.0F),
                PartPose.f_171404_);
        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 48).m_171481_(-11.0F, -12.0F, -11.0F, 22.0F, 12.0F, 22.0F),
                PartPose.f_171404_);

        for (int i = 0; i < TENTACLES; i++) {
            float angle = i * 0.7853982F;
            float x = Mth.m_14031_(angle) * TENTACLE_RADIUS;
            float z = Mth.m_14089_(angle) * TENTACLE_RADIUS;
            // Each base is yawed to face outward and tilted by the splay; mid and tip hang from its end.
            PartDefinition base = root.m_171599_(baseName(i), CubeListBuilder.m_171558_()
                            .m_171514_(0, 82).m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F),
                    PartPose.m_171423_(x, 0.0F, z, TENTACLE_SPLAY, angle, 0.0F));
            // The mid joint sits 12 down, the base cube's length, and the tip sits 10 down, the
            // mid cube's length, so each segment hinges at the end of the one above.
            PartDefinition mid = base.m_171599_("mid", CubeListBuilder.m_171558_()
                            .m_171514_(24, 82).m_171481_(-2.5F, 0.0F, -2.5F, 5.0F, 10.0F, 5.0F),
                    PartPose.m_171419_(0.0F, 12.0F, 0.0F));
            mid.m_171599_("tip", CubeListBuilder.m_171558_()
                            .m_171514_(44, 82).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 10.0F, 4.0F),
                    PartPose.m_171419_(0.0F, 10.0F, 0.0F));
        }
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float t = ageInTicks * 0.06F;
        // Movement saturates quickly: a limbSwingAmount of 0.1 gives 0.4, and anything from 0.25
        // up gives 1.
        float thrust = Math.min(limbSwingAmount * 4.0F, 1.0F);
        boolean engaged = entity.m_5448_() != null;

        // Converts the yaw from degrees to radians and halves it; at 60 degrees the head turns
        // about 0.52, and the mantle, at 40 percent of that, turns about 0.21.
        head.f_104204_ = netHeadYaw * 0.017453292F * 0.5F;
        mantle.f_104204_ = head.f_104204_ * 0.4F;
        mantle.f_104203_ = Mth.m_14031_(t * 1.6F) * 0.03F;

        int remaining = entity.getRemainingTentacles();
        for (int i = 0; i < TENTACLES; i++) {
            // With 5 remaining, tentacles 0 to 4 show and 5 to 7 hide. Hiding a base also hides
            // its mid and tip, and a skipped tentacle keeps its old angles.
            boolean attached = i < remaining;
            tentacleBase[i].f_104207_ = attached;
            if (!attached) {
                continue;
            }
            float phase = i * 0.8F;
            // Swing amplitude runs from 0.12 at rest to 0.32 at full thrust.
            float drift = 0.12F + 0.20F * thrust;
            // With a target, the bases lift and the outer segments curl further.
            float engage = engaged ? -0.22F : 0.0F;
            // While engaged, the resting pitch drops from 0.38 to 0.16.
            tentacleBase[i].f_104203_ = TENTACLE_SPLAY + engage + Mth.m_14031_(t + phase) * drift;
            tentacleMid[i].f_104203_ = Mth.m_14031_(t + phase - 0.6F) * drift * 1.5F + (engaged ? 0.18F : 0.0F);
            // Each segment lags its parent by a further 0.6 and swings harder, at 1.5 and 1.9
            // times the drift, so the wave travels outward and grows toward the tip.
            tentacleTip[i].f_104203_ = Mth.m_14031_(t + phase - 1.2F) * drift * 1.9F + (engaged ? 0.30F : 0.0F);
            tentacleMid[i].f_104205_ = Mth.m_14089_(t * 0.7F + phase) * 0.06F;
            tentacleTip[i].f_104205_ = Mth.m_14089_(t * 0.7F + phase - 0.5F) * 0.09F;
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
