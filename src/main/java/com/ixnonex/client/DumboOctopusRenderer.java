/*
 * Draws Dumbo octopus entities with a DumboOctopusModel baked from the DUMBO_OCTOPUS layer, using
 * one fixed texture for every entity.
 */
package com.ixnonex.client;

import com.ixnonex.entity.DumboOctopusEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DumboOctopusRenderer extends MobRenderer<DumboOctopusEntity, DumboOctopusModel<DumboOctopusEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixnonex",
            "textures/entity/dumbo_octopus/dumbo_octopus.png");

    public DumboOctopusRenderer(EntityRendererProvider.Context context) {
        // 0.3 is the shadow radius MobRenderer draws under the entity.
        super(context, new DumboOctopusModel<>(context.m_174023_(ModModelLayers.DUMBO_OCTOPUS)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(DumboOctopusEntity entity) {
        return TEXTURE;
    }
}
