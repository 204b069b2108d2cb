/*
 * Draws the siren with its own model, baked from the SIREN model layer, with a 0.4 shadow radius
 * and a single texture.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SirenEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SirenRenderer extends MobRenderer<SirenEntity, SirenModel<SirenEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/siren/siren.png");

    public SirenRenderer(EntityRendererProvider.Context context) {
        super(context, new SirenModel<>(context.m_174023_(ModModelLayers.SIREN)), 0.4F);
    }

    @Override
    public ResourceLocation m_5478_(SirenEntity entity) {
        // There is no per-entity variation: each siren gets the same texture.
        return TEXTURE;
    }
}
