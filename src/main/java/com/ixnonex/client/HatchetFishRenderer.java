/*
 * Draws the hatchet fish with one fixed base texture and a glow overlay. The constructor builds
 * the model from the HATCHET_FISH layer and attaches a GlowLayer that holds the glow texture and
 * the isLit check, so the overlay can be decided per fish.
 */
package com.ixnonex.client;

import com.ixnonex.entity.HatchetFishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a hatchet fish, with a {@link GlowLayer} that shows while the fish is lit.
 */
public class HatchetFishRenderer extends MobRenderer<HatchetFishEntity, HatchetFishModel<HatchetFishEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/hatchet_fish/hatchet_fish.png");
    private static final ResourceLocation GLOW =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/hatchet_fish/hatchet_fish_glow.png");

    public HatchetFishRenderer(EntityRendererProvider.Context context) {
        // 0.15F is the shadow radius MobRenderer takes, a small shadow for a small fish.
        super(context, new HatchetFishModel<>(context.m_174023_(ModModelLayers.HATCHET_FISH)), 0.15F);
        this.m_115326_(new GlowLayer<>(this, GLOW, HatchetFishEntity::isLit));
    }

    @Override
    public ResourceLocation m_5478_(HatchetFishEntity entity) {
        return TEXTURE;
    }
}
