/*
 * Renders the lionfish with a model baked from ModModelLayers.LIONFISH, one fixed texture for
 * every entity, and a shadow radius of 0.3.
 */
package com.ixnonex.client;

import com.ixnonex.entity.LionfishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class LionfishRenderer extends MobRenderer<LionfishEntity, LionfishModel<LionfishEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/lionfish/lionfish.png");

	public LionfishRenderer(EntityRendererProvider.Context context) {
		// The layer must be the one built by LionfishModel.createBodyLayer, because the
		// constructor looks up parts by the names defined there.
		super(context, new LionfishModel<>(context.m_174023_(ModModelLayers.LIONFISH)), 0.3F);
	}

	@Override
	public ResourceLocation m_5478_(LionfishEntity entity) {
		return TEXTURE;
	}
}
