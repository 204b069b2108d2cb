/*
 * Builds and animates an eight-armed octopus. createBodyLayer rings eight two-piece arms, each arm
 * i with a child tip i, around a mantle, and the constructor collects them into parallel arrays
 * indexed by arm number. m_6973_ sends a wave around the ring, and its base pose depends on
 * entity.isAlarmed(). As an ArmedModel it also tells the renderer's held-item layer where to place
 * an item, which is always at arm 0. ARMS bounds both the build loop and the lookup loop, so the
 * names and the arrays stay in step.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.OctopusEntity;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public class OctopusModel<T extends OctopusEntity> extends HierarchicalModel<T> implements ArmedModel {
    private static final int ARMS = 8;

    private final ModelPart root;
    private final ModelPart mantle;
    private final ModelPart[] arms = new ModelPart[ARMS];
    private final ModelPart[] tips = new ModelPart[ARMS];

    public OctopusModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.mantle = this.root.m_171324_("mantle");
        for (int i = 0; i < ARMS; i++) {
            // Each tip is a child of its own arm, so tips[i] moves with arms[i]. The names "arm"+i
            // and "tip"+i must match those in createBodyLayer.
            this.arms[i] = this.mantle.m_171324_("arm" + i);
            this.tips[i] = this.arms[i].m_171324_("tip" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The mantle box spans y -7..0 above its pivot at y 19, so the arms hang from its
        // underside.
        PartDefinition mantle = root.m_171599_("mantle",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F, -7.0F, -3.0F, 6.0F, 7.0F, 6.0F),
                PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        for (int i = 0; i < ARMS; i++) {
            // arms evenly spaced around the mantle, an eighth of a turn apart
            float angle = i * 0.7853982F;
            // With radius 2.6, arm i is placed on a circle around the mantle's vertical axis, and
            // the same angle is passed as the pose's second rotation. For example, arm 2 has angle
            // 1.5707964 and arm 4 has 3.1415928.
            float radius = 2.6F;
            PartDefinition arm = mantle.m_171599_("arm" + i,
                    CubeListBuilder.m_171558_().m_171514_(26, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                    PartPose.m_171423_(Mth.m_14031_(angle) * radius, -0.5F, Mth.m_14089_(angle) * radius,
                            0.0F, angle, 0.0F));
            // The tip pivot at y 4 is the lower end of the arm box, which spans y 0..4.
            arm.m_171599_("tip" + i,
                    CubeListBuilder.m_171558_().m_171514_(26, 8).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                    PartPose.m_171419_(0.0F, 4.0F, 0.0F));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float phase = ageInTicks * 0.12F;
        boolean alarmed = entity.isAlarmed();
        // When alarmed, the arms use a smaller spread base (0.15 instead of 0.55) and the tips a
        // larger curl base (0.9 instead of 0.35).
        float spread = alarmed ? 0.15F : 0.55F;
        float curl = alarmed ? 0.9F : 0.35F;
        for (int i = 0; i < ARMS; i++) {
            // Each arm lags the previous one by 0.5 in phase, so the motion travels around the
            // ring; arm 7 is 3.5 behind arm 0.
            float wave = phase - i * 0.5F;
            this.arms[i].f_104203_ = spread + Mth.m_14031_(wave) * 0.18F;
            this.arms[i].f_104205_ = Mth.m_14089_(wave * 0.8F) * 0.1F;
            // Each tip lags its own arm by a further 0.8.
            this.tips[i].f_104203_ = curl + Mth.m_14031_(wave - 0.8F) * 0.25F;
        }
        this.mantle.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.2F;
        this.mantle.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.3F;
        // The base of 19 repeats the mantle pivot from createBodyLayer. This field is overwritten
        // on every call, so without the 19 that offset would be lost. Alarmed bobbing runs at
        // phase * 2.2 instead of 0.9.
        this.mantle.f_104201_ = 19.0F + Mth.m_14031_(phase * (alarmed ? 2.2F : 0.9F)) * 0.35F;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // Applies the mantle and then arm 0 to poseStack, parent before child as in the part tree,
        // then shifts by 0.25 on y. The arm argument is never read, so both sides use arm 0.
        this.mantle.m_104299_(poseStack);
        this.arms[0].m_104299_(poseStack);
        poseStack.m_252880_(0.0F, 0.25F, 0.0F);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
