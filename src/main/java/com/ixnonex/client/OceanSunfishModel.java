/*
 * Defines the ocean sunfish's part tree and animates it. createBodyLayer builds a root holding a
 * tall, flat body with three children: dorsal, anal and rudder. The constructor looks those parts
 * up again by the same names, and m_6973_ rewrites their angle fields from ageInTicks and the head
 * angles on every call. The name strings in the constructor and in createBodyLayer must stay in
 * step, and because the fins and rudder are children of body they move with it.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OceanSunfishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class OceanSunfishModel<T extends OceanSunfishEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart dorsal;
    private final ModelPart anal;
    private final ModelPart rudder;

    public OceanSunfishModel(ModelPart root) {
        // Names looked up here must match those given in createBodyLayer. Dorsal, anal and rudder
        // are children of body, so they are fetched from body rather than from root.
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.dorsal = this.body.m_171324_("dorsal");
        this.anal = this.body.m_171324_("anal");
        this.rudder = this.body.m_171324_("rudder");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The empty root is lowered to y 16, and every other part is placed relative to it.
        PartDefinition root = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // The body box spans x -2..2, y -11..11 and z -9..9, a size of 4 by 22 by 18, and these
        // edges set the fin anchors below.
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0F, -11.0F, -9.0F, 4.0F, 22.0F, 18.0F),
                PartPose.f_171404_);
        // The dorsal pivot at y -11 sits on the body's top face, and its 12-tall box rises from
        // there.
        body.m_171599_("dorsal",
                CubeListBuilder.m_171558_().m_171514_(48, 0).m_171481_(-1.0F, -12.0F, -2.0F, 2.0F, 12.0F, 8.0F),
                PartPose.m_171419_(0.0F, -11.0F, 0.0F));
        // The anal pivot at y 11 sits on the body's bottom face, and its box runs 12 downward,
        // mirroring the dorsal fin.
        body.m_171599_("anal",
                CubeListBuilder.m_171558_().m_171514_(48, 20).m_171481_(-1.0F, 0.0F, -2.0F, 2.0F, 12.0F, 8.0F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));
        // The rudder pivot at z 9 is the body's rear face.
        body.m_171599_("rudder",
                CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(-1.5F, -6.0F, 0.0F, 3.0F, 12.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 9.0F));
        // 80 and 64 are the texture sheet size that the texture offsets above are laid out in.
        return LayerDefinition.m_171565_(mesh, 80, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // One shared wave drives both fins, so the dorsal and anal fins always get equal and
        // opposite values of 0.35 times the wave.
        float cruise = Mth.m_14031_(ageInTicks * 0.1F);
        this.dorsal.f_104205_ = cruise * 0.35F;
        this.anal.f_104205_ = -cruise * 0.35F;
        // The rudder runs at 0.08 per tick instead of 0.1, so it drifts in and out of step with
        // the fins, and its reach is smaller at 0.15.
        this.rudder.f_104204_ = Mth.m_14031_(ageInTicks * 0.08F) * 0.15F;
        // Head yaw and pitch arrive in degrees; multiplying by π/180 gives radians, and 0.4 then
        // damps them. For example, 45 degrees of yaw gives about 0.785 * 0.4 = 0.314.
        this.body.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.4F;
        this.body.f_104203_ = headPitch * ((float) Math.PI / 180F) * 0.4F;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}
