/*
 * Draws giant clam entities with a GiantClamModel baked from the GIANT_CLAM layer, using the same
 * texture for every entity.
 */
package com.ixnonex.client;

import com.ixnonex.entity.GiantClamEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GiantClamRenderer extends MobRenderer<GiantClamEntity, GiantClamModel<GiantClamEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixnonex",
            "textures/entity/giant_clam/giant_clam.png");

    public GiantClamRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius MobRenderer draws under the entity.
        super(context, new GiantClamModel<>(context.m_174023_(ModModelLayers.GIANT_CLAM)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(GiantClamEntity entity) {
        return TEXTURE;
    }
}
