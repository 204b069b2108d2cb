/*
 * Draws crabs with CrabModel and picks a texture and a uniform size from each crab's variant.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixnonex.entity.CrabEntity;
import com.ixnonex.entity.CrabVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CrabRenderer extends MobRenderer<CrabEntity, CrabModel<CrabEntity>> {

	/**
	 * Filled once at class load with one entry per CrabVariant, each path built from the variant's
	 * getName, so m_5478_ is a plain map lookup.
	 */
	private static final Map<CrabVariant, ResourceLocation> TEXTURES = new EnumMap<>(CrabVariant.class);

	static {
		for (CrabVariant variant : CrabVariant.values()) {
			TEXTURES.put(variant, ResourceLocation.fromNamespaceAndPath(
				"ixnonex", "textures/entity/crab/" + variant.getName() + ".png"));
		}
	}

	public CrabRenderer(EntityRendererProvider.Context context) {
		// The 0.3F is the shadow radius passed to MobRenderer.
		super(context, new CrabModel<>(context.m_174023_(ModModelLayers.CRAB)), 0.3F);
	}

	@Override
	protected void m_7546_(CrabEntity entity, PoseStack poseStack, float partialTick) {
		float scale = entity.getVariant().getScale();
		// The same factor on all three axes keeps the crab's proportions, and a scale of 1 leaves
		// the model at its built size.
		poseStack.m_85841_(scale, scale, scale);
	}

	/**
	 * Turns the model a quarter turn about the vertical axis on top of the
	 * usual body rotation.
	 */
	@Override
	protected void m_7523_(CrabEntity entity, PoseStack poseStack, float ageInTicks,
			float bodyYaw, float partialTick) {
		super.m_7523_(entity, poseStack, ageInTicks, bodyYaw, partialTick);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
	}

	@Override
	public ResourceLocation m_5478_(CrabEntity entity) {
		return TEXTURES.get(entity.getVariant());
	}
}
