/*
 * Renders any Mob with AtlanteanModel, taking the texture by name from textures/entity/atlantean
 * and applying a uniform size factor. Several entity types can therefore share this one renderer
 * with different looks and sizes.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class AtlanteanRenderer<T extends Mob> extends MobRenderer<T, AtlanteanModel<T>> {
	private final ResourceLocation texture;
	private final float scale;

	public AtlanteanRenderer(EntityRendererProvider.Context context, String texture, float scale) {
		super(context, new AtlanteanModel<>(
				context.m_174023_(ModModelLayers.ATLANTEAN)), 0.4f);
		this.texture = ResourceLocation.fromNamespaceAndPath("ixnonex",
				"textures/entity/atlantean/" + texture + ".png");
		this.scale = scale;
		// ItemInHandLayer places items through the model's m_6002_, which it can use because
		// AtlanteanModel implements ArmedModel.
		m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
	}

	@Override
	protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
		poseStack.m_85841_(this.scale, this.scale, this.scale);
	}

	@Override
	public ResourceLocation m_5478_(T entity) {
		return this.texture;
	}
}
