/*
 * Renders the angler fish with an AnglerFishModel baked from ModModelLayers.ANGLER_FISH and one
 * fixed texture, adding the lure layer on top.
 */
package com.ixnonex.client;

import com.ixnonex.entity.AnglerFishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AnglerFishRenderer extends MobRenderer<AnglerFishEntity, AnglerFishModel<AnglerFishEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
			"ixnonex", "textures/entity/angler_fish/angler_fish.png");

	public AnglerFishRenderer(EntityRendererProvider.Context context) {
		super(context, new AnglerFishModel<>(
				context.m_174023_(ModModelLayers.ANGLER_FISH)), 0.4f);
		// The layer gets this renderer as its parent, so its m_117386_ yields this
		// AnglerFishModel, which translateToLure needs.
		m_115326_(new AnglerFishLureLayer(this, context.m_174025_()));
	}

	@Override
	public ResourceLocation m_5478_(AnglerFishEntity entity) {
		return TEXTURE;
	}
}
