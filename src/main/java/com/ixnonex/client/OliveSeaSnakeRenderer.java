/*
 * Draws the olive sea snake with an OliveSeaSnakeModel built from the OLIVE_SEA_SNAKE layer and
 * one fixed texture.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OliveSeaSnakeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class OliveSeaSnakeRenderer extends MobRenderer<OliveSeaSnakeEntity, OliveSeaSnakeModel<OliveSeaSnakeEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/olive_sea_snake/olive_sea_snake.png");

    public OliveSeaSnakeRenderer(EntityRendererProvider.Context context) {
        // The OLIVE_SEA_SNAKE layer must carry the root and seg0..seg4 names that the model looks
        // up.
        super(context, new OliveSeaSnakeModel<>(context.m_174023_(ModModelLayers.OLIVE_SEA_SNAKE)), 0.4F);
    }

    @Override
    public ResourceLocation m_5478_(OliveSeaSnakeEntity entity) {
        // Returns the same texture for every snake, breathing or not.
        return TEXTURE;
    }
}
