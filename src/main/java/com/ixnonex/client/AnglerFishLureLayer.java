/*
 * Draws the angler fish's lure item at the tip of its stalk. The render method reads the stack
 * from the entity and moves the pose along the model's part chain with translateToLure. It then
 * flips, lifts, spins and halves the pose before handing the item to the stored ItemRenderer.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixnonex.entity.AnglerFishEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class AnglerFishLureLayer extends RenderLayer<AnglerFishEntity, AnglerFishModel<AnglerFishEntity>> {
	/**
	 * Passed instead of packedLight, so the lure is lit the same way wherever the fish is.
	 */
	private static final int FULL_BRIGHT = 0xF000F0;

	private final ItemRenderer itemRenderer;

	public AnglerFishLureLayer(RenderLayerParent<AnglerFishEntity, AnglerFishModel<AnglerFishEntity>> parent,
			ItemRenderer itemRenderer) {
		super(parent);
		this.itemRenderer = itemRenderer;
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AnglerFishEntity entity,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
			float headPitch) {
		ItemStack bait = entity.getLureItem();
		// Returning here, before m_85836_, keeps that call paired with the m_85849_ at the end of
		// the method.
		if (bait.m_41619_()) {
			return;
		}
		poseStack.m_85836_();
		m_117386_().translateToLure(poseStack);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
		poseStack.m_85837_(0.0, 0.15, 0.0);
		// The spin grows by 2 per tick. Adding the entity id times 13 offsets each fish, so id 5
		// starts 130 further along and neighbouring fish do not spin in step.
		poseStack.m_252781_(Axis.f_252436_.m_252977_((ageInTicks + entity.m_19879_() * 13) * 2.0f));
		poseStack.m_85841_(0.5f, 0.5f, 0.5f);
		this.itemRenderer.m_269128_(bait, ItemDisplayContext.GROUND, FULL_BRIGHT, OverlayTexture.f_118083_,
				poseStack, buffer, entity.m_9236_(), entity.m_19879_());
		poseStack.m_85849_();
	}

	public static ItemRenderer items() {
		return Minecraft.m_91087_().m_91291_();
	}
}
