/*
 * Renders the great white by baking the GREAT_WHITE model layer into a GreatWhiteModel, with a 0.9
 * shadow radius and one fixed texture.
 */
package com.ixnonex.client;

import com.ixnonex.entity.GreatWhiteEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the great white with its procedurally swimming model.
 */
public class GreatWhiteRenderer extends MobRenderer<GreatWhiteEntity, GreatWhiteModel<GreatWhiteEntity>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("ixnonex",
			"textures/entity/great_white/great_white.png");

	public GreatWhiteRenderer(EntityRendererProvider.Context context) {
		super(context, new GreatWhiteModel<>(context.m_174023_(ModModelLayers.GREAT_WHITE)), 0.9F);
	}

	@Override
	public ResourceLocation m_5478_(GreatWhiteEntity entity) {
		// Frenzied or flanking sharks use this same texture; those states show only through the
		// model's animation.
		return TEXTURE;
	}
}
