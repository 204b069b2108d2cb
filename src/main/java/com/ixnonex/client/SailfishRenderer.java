/*
 * Renders the sailfish mob using SailfishModel baked from the SAILFISH model layer, with one fixed
 * texture, so the sail's raise shows only through the model's pose.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SailfishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SailfishRenderer extends MobRenderer<SailfishEntity, SailfishModel<SailfishEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/sailfish/sailfish.png");

    public SailfishRenderer(EntityRendererProvider.Context ctx) {
        // This single model instance poses every sailfish, which is why SailfishModel keeps its
        // eased sail raise per entity; 0.5F is the shadow radius.
        super(ctx, new SailfishModel<>(ctx.m_174023_(ModModelLayers.SAILFISH)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(SailfishEntity entity) {
        return TEXTURE;
    }
}
