/*
 * Draws narwhal entities with NarwhalModel and one fixed texture in the ixnonex namespace.
 */
package com.ixnonex.client;

import com.ixnonex.entity.NarwhalEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NarwhalRenderer extends MobRenderer<NarwhalEntity, NarwhalModel<NarwhalEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/narwhal/narwhal.png");

    public NarwhalRenderer(EntityRendererProvider.Context context) {
        // The part tree comes from ModModelLayers.NARWHAL, so that layer must contain every name
        // the NarwhalModel constructor fetches. 0.9f is the shadow radius passed to MobRenderer.
        super(context, new NarwhalModel<>(context.m_174023_(ModModelLayers.NARWHAL)), 0.9f);
    }

    @Override
    public ResourceLocation m_5478_(NarwhalEntity narwhal) {
        // Every narwhal gets the same texture; no entity state is read.
        return TEXTURE;
    }
}
