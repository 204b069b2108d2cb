/*
 * Renders the barracuda with a BarracudaModel baked from ModModelLayers.BARRACUDA and a single
 * texture that m_5478_ returns for every entity.
 */
package com.ixnonex.client;

import com.ixnonex.entity.BarracudaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BarracudaRenderer extends MobRenderer<BarracudaEntity, BarracudaModel<BarracudaEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
			"ixnonex", "textures/entity/barracuda/barracuda.png");

	public BarracudaRenderer(EntityRendererProvider.Context context) {
		super(context, new BarracudaModel<>(
				context.m_174023_(ModModelLayers.BARRACUDA)), 0.3f);
	}

	@Override
	public ResourceLocation m_5478_(BarracudaEntity entity) {
		return TEXTURE;
	}
}
