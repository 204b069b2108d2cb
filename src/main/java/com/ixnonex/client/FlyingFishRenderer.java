/*
 * Draws the flying fish with its own model, baked from the FLYING_FISH model layer, with a 0.2
 * shadow radius and one fixed texture.
 */
package com.ixnonex.client;

import com.ixnonex.entity.FlyingFishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FlyingFishRenderer extends MobRenderer<FlyingFishEntity, FlyingFishModel<FlyingFishEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/flying_fish/flying_fish.png");

    public FlyingFishRenderer(EntityRendererProvider.Context context) {
        super(context, new FlyingFishModel<>(context.m_174023_(ModModelLayers.FLYING_FISH)), 0.2F);
    }

    @Override
    public ResourceLocation m_5478_(FlyingFishEntity entity) {
        // Every fish gets the same texture whatever the entity's state.
        return TEXTURE;
    }
}
