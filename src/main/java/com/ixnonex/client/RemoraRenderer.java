/*
 * Renders the remora mob using RemoraModel baked from the REMORA model layer, with one fixed
 * texture for every remora whatever its state.
 */
package com.ixnonex.client;

import com.ixnonex.entity.RemoraEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RemoraRenderer extends MobRenderer<RemoraEntity, RemoraModel<RemoraEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/remora/remora.png");

    public RemoraRenderer(EntityRendererProvider.Context ctx) {
        // 0.2F is the shadow radius handed to MobRenderer, smaller than the sailfish's 0.5F.
        super(ctx, new RemoraModel<>(ctx.m_174023_(ModModelLayers.REMORA)), 0.2F);
    }

    @Override
    public ResourceLocation m_5478_(RemoraEntity entity) {
        return TEXTURE;
    }
}
