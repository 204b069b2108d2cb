/*
 * Draws nautilus entities with NautilusModel and one fixed texture in the ixnonex namespace.
 */
package com.ixnonex.client;

import com.ixnonex.entity.NautilusEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NautilusRenderer extends MobRenderer<NautilusEntity, NautilusModel<NautilusEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/nautilus/nautilus.png");

    public NautilusRenderer(EntityRendererProvider.Context context) {
        // The part tree comes from ModModelLayers.NAUTILUS and must contain every name the
        // NautilusModel constructor fetches. 0.35f is the shadow radius passed to MobRenderer.
        super(context, new NautilusModel<>(context.m_174023_(ModModelLayers.NAUTILUS)), 0.35f);
    }

    @Override
    public ResourceLocation m_5478_(NautilusEntity entity) {
        // Every nautilus gets the same texture regardless of its state, including jet progress.
        return TEXTURE;
    }
}
