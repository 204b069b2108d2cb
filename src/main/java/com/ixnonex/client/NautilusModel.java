/*
 * Builds and animates a nautilus with two branches under a root offset by 20: a shell chain (shell
 * → whorl → tip) and a hood carrying tentacles and a funnel. The constructor fetches the parts by
 * the names and nesting that createBodyLayer gives them. Each animation call sets the funnel and
 * tentacles from the entity's jetProgress, rocks the shell parts slowly on the age tick, and turns
 * the hood toward the look angles.
 */
package com.ixnonex.client;

import com.ixnonex.entity.NautilusEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class NautilusModel<T extends NautilusEntity> extends HierarchicalModel<T> {

    private final ModelPart root;
    private final ModelPart shell;
    private final ModelPart whorl;
    private final ModelPart tip;
    private final ModelPart hood;
    private final ModelPart tentacles;
    private final ModelPart funnel;

    public NautilusModel(ModelPart modelPart) {
        this.root = modelPart.m_171324_("root");
        this.shell = this.root.m_171324_("shell");
        this.whorl = this.shell.m_171324_("whorl");
        this.tip = this.whorl.m_171324_("tip");
        this.hood = this.root.m_171324_("hood");
        this.tentacles = this.hood.m_171324_("tentacles");
        this.funnel = this.hood.m_171324_("funnel");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 20.0f, 0.0f));

        PartDefinition shell = root.m_171599_("shell",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-2.0f, -5.0f, -4.0f, 4.0f, 9.0f, 8.0f),
                PartPose.m_171419_(0.0f, 0.0f, 1.0f));

        PartDefinition whorl = shell.m_171599_("whorl",
                CubeListBuilder.m_171558_().m_171514_(0, 18).m_171481_(-1.5f, -3.0f, -2.5f, 3.0f, 6.0f, 5.0f),
                PartPose.m_171419_(0.0f, 0.5f, 3.0f));

        whorl.m_171599_("tip",
                CubeListBuilder.m_171558_().m_171514_(0, 30).m_171481_(-1.0f, -1.5f, -1.5f, 2.0f, 3.0f, 3.0f),
                PartPose.m_171419_(0.0f, 1.0f, 2.5f));

        PartDefinition hood = root.m_171599_("hood",
                CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-2.0f, -2.0f, -3.0f, 4.0f, 4.0f, 3.0f),
                PartPose.m_171419_(0.0f, 0.0f, -3.0f));

        hood.m_171599_("tentacles",
                CubeListBuilder.m_171558_().m_171514_(24, 8).m_171481_(-1.5f, -1.5f, -3.0f, 3.0f, 3.0f, 3.0f),
                PartPose.m_171419_(0.0f, 0.0f, -3.0f));

        hood.m_171599_("funnel",
                CubeListBuilder.m_171558_().m_171514_(24, 15).m_171481_(-1.0f, 0.0f, -1.0f, 2.0f, 2.0f, 2.0f),
                PartPose.m_171419_(0.0f, 1.5f, -1.0f));

        return LayerDefinition.m_171565_(mesh, 48, 36);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // jet is used only as (1 - jet). At jet = 1 every jet term is zero; at jet = 0 each offset
        // is at full size, e.g. funnel f_104205_ becomes 0.9 and f_104201_ becomes 1.5 - 0.4 =
        // 1.1.
        float jet = entity.jetProgress();

        this.funnel.f_104205_ = (1.0f - jet) * 0.9f;
        // The constants 1.5 here and -3.0 two lines down match the funnel's second and the
        // tentacles' third pose offsets from createBodyLayer. At jet = 1 both parts therefore sit
        // where they were built. These fields are overwritten on each call, not accumulated.
        this.funnel.f_104201_ = 1.5f - (1.0f - jet) * 0.4f;
        this.tentacles.f_104203_ = (1.0f - jet) * 0.5f;
        this.tentacles.f_104202_ = -3.0f + (1.0f - jet) * 0.6f;

        // The shell adds a slow rock to a jet-dependent tilt of up to 0.12 at jet = 0. The whorl
        // and tip share the 0.06 rate, with the tip shifted 0.6 in phase so it trails the whorl.
        this.shell.f_104203_ = Mth.m_14031_(ageInTicks * 0.08f) * 0.05f + (1.0f - jet) * 0.12f;
        this.whorl.f_104205_ = Mth.m_14031_(ageInTicks * 0.06f) * 0.03f;
        this.tip.f_104205_ = Mth.m_14031_(ageInTicks * 0.06f + 0.6f) * 0.04f;

        // Hood follows the look direction at a reduced rate.
        this.hood.f_104203_ = headPitch * 0.017453292f * 0.3f;
        this.hood.f_104204_ = netHeadYaw * 0.017453292f * 0.3f;
    }

    @Override
    public ModelPart m_142109_() {
        // The root carries the 20-unit offset from createBodyLayer, which moves every part with
        // it.
        return this.root;
    }
}
