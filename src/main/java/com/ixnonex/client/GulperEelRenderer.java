/*
 * Renders the gulper eel with GulperEelModel and a 0.4 shadow, then adds a GlowLayer so the glow
 * texture is drawn as a second, full-bright pass over the model.
 */
package com.ixnonex.client;

import com.ixnonex.entity.GulperEelEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GulperEelRenderer extends MobRenderer<GulperEelEntity, GulperEelModel<GulperEelEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex",
                    "textures/entity/gulper_eel/gulper_eel.png");
    private static final ResourceLocation GLOW =
            ResourceLocation.fromNamespaceAndPath("ixnonex",
                    "textures/entity/gulper_eel/gulper_eel_glow.png");

    public GulperEelRenderer(EntityRendererProvider.Context context) {
        super(context, new GulperEelModel<>(context.m_174023_(ModModelLayers.GULPER_EEL)), 0.4F);
        // The two-argument GlowLayer constructor supplies a predicate that always passes, so the
        // glow is drawn for every eel.
        this.m_115326_(new GlowLayer<>(this, GLOW));
    }

    @Override
    public ResourceLocation m_5478_(GulperEelEntity entity) {
        return TEXTURE;
    }
}
