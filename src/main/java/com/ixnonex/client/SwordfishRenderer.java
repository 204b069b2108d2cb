/*
 * Draws every swordfish with one fixed model layer, texture and shadow size.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SwordfishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders the swordfish. */
public class SwordfishRenderer extends MobRenderer<SwordfishEntity, SwordfishModel<SwordfishEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/swordfish/swordfish.png");

    public SwordfishRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is a fixed 0.5, with no per-entity scaling.
        super(context, new SwordfishModel<>(context.m_174023_(ModModelLayers.SWORDFISH)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(SwordfishEntity entity) {
        // The same texture is returned for every swordfish, whatever its state.
        return TEXTURE;
    }
}
