/*
 * Draws the viper fish with a ViperFishModel baked from the VIPER_FISH layer, plus a GlowLayer
 * built with the GLOW texture on top of the base skin.
 */
package com.ixnonex.client;

import com.ixnonex.entity.ViperFishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders the viper fish with its base skin and a glow overlay. */
public class ViperFishRenderer extends MobRenderer<ViperFishEntity, ViperFishModel<ViperFishEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/viper_fish/viper_fish.png");
    // Emissive lure overlay.
    private static final ResourceLocation GLOW =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/viper_fish/viper_fish_glow.png");

    public ViperFishRenderer(EntityRendererProvider.Context context) {
        // The 0.3 argument is the shadow radius passed to MobRenderer.
        super(context, new ViperFishModel<>(context.m_174023_(ModModelLayers.VIPER_FISH)), 0.3F);
        this.m_115326_(new GlowLayer<>(this, GLOW));
    }

    @Override
    public ResourceLocation m_5478_(ViperFishEntity entity) {
        // Every viper fish gets the same skin, and the entity argument is never consulted.
        return TEXTURE;
    }
}
