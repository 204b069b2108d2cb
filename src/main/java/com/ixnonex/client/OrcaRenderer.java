/*
 * Draws orcas with an OrcaModel baked from the ORCA layer, one fixed texture and a shadow radius
 * of 1.6. Before the model is drawn, the pose is scaled by a factor that each entity reports for
 * itself.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.OrcaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class OrcaRenderer extends MobRenderer<OrcaEntity, OrcaModel<OrcaEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/orca/orca.png");

    public OrcaRenderer(EntityRendererProvider.Context context) {
        super(context, new OrcaModel<>(context.m_174023_(ModModelLayers.ORCA)), 1.6F);
    }

    @Override
    protected void m_7546_(OrcaEntity entity, PoseStack pose, float partialTick) {
        // The same factor goes on all three axes, so the orca keeps its proportions at any size.
        float size = entity.m_6134_();
        pose.m_85841_(size, size, size);
    }

    @Override
    public ResourceLocation m_5478_(OrcaEntity entity) {
        return TEXTURE;
    }
}
