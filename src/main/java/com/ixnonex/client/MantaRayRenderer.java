/*
 * Renders the manta ray with a model baked from ModModelLayers.MANTA_RAY, one fixed texture for
 * every entity, and a shadow radius of 1.6.
 */
package com.ixnonex.client;

import com.ixnonex.entity.MantaRayEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MantaRayRenderer extends MobRenderer<MantaRayEntity, MantaRayModel<MantaRayEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/manta_ray/manta_ray.png");

	public MantaRayRenderer(EntityRendererProvider.Context context) {
		// The layer must come from MantaRayModel.createBodyLayer, because the constructor looks up
		// parts by the names defined there.
		super(context, new MantaRayModel<>(context.m_174023_(ModModelLayers.MANTA_RAY)), 1.6F);
	}

	@Override
	public ResourceLocation m_5478_(MantaRayEntity entity) {
		return TEXTURE;
	}
}
