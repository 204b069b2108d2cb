/*
 * Draws cuttlefish with CuttlefishModel, using one resting texture, or two display textures that
 * alternate while the entity is displaying.
 */
package com.ixnonex.client;

import com.ixnonex.entity.CuttlefishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CuttlefishRenderer extends MobRenderer<CuttlefishEntity, CuttlefishModel<CuttlefishEntity>> {

	/** Display frames advance one per this many ticks. */
	private static final int FRAME_TICKS = 3;

	private static final ResourceLocation RESTING = ResourceLocation.fromNamespaceAndPath(
		"ixnonex", "textures/entity/cuttlefish/cuttlefish.png");

	private static final ResourceLocation DISPLAY_A = ResourceLocation.fromNamespaceAndPath(
		"ixnonex", "textures/entity/cuttlefish/cuttlefish_display_a.png");

	private static final ResourceLocation DISPLAY_B = ResourceLocation.fromNamespaceAndPath(
		"ixnonex", "textures/entity/cuttlefish/cuttlefish_display_b.png");

	public CuttlefishRenderer(EntityRendererProvider.Context context) {
		// The 0.4F is the shadow radius passed to MobRenderer.
		super(context, new CuttlefishModel<>(context.m_174023_(ModModelLayers.CUTTLEFISH)), 0.4F);
	}

	@Override
	public ResourceLocation m_5478_(CuttlefishEntity entity) {
		if (!entity.isDisplaying()) {
			return RESTING;
		}
		// Integer division groups f_19797_ by FRAME_TICKS: values 0 to 2 show A, 3 to 5 show B and
		// 6 to 8 show A again, a six-tick cycle.
		return (entity.f_19797_ / FRAME_TICKS) % 2 == 0 ? DISPLAY_A : DISPLAY_B;
	}
}
