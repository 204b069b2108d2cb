/*
 * Renders every sea otter with a SeaOtterModel baked from the ModModelLayers.SEA_OTTER layer and a
 * 0.4 shadow radius, and m_5478_ returns the same single texture for each otter.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SeaOtterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SeaOtterRenderer extends MobRenderer<SeaOtterEntity, SeaOtterModel<SeaOtterEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "ixnonex", "textures/entity/sea_otter/sea_otter.png");

    public SeaOtterRenderer(EntityRendererProvider.Context context) {
        super(context, new SeaOtterModel<>(context.m_174023_(ModModelLayers.SEA_OTTER)), 0.4F);
    }

    @Override
    public ResourceLocation m_5478_(SeaOtterEntity entity) {
        return TEXTURE;
    }
}
