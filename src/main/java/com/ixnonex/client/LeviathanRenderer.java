/*
 * Draws the leviathan. The inherited mob rendering draws the head model scaled 3.2 times, and
 * renderBody then draws the model's ring part once for each part entity. Every ring is placed at
 * its part's interpolated offset from the entity, turned toward the part before it in the array,
 * and shrunk further along the array. Index 0 is aimed at the entity's own position.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.ixnonex.entity.LeviathanEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.entity.PartEntity;

// Renders the animated head model, then draws a chain of ring segments at the interpolated
// positions of the entity's part entities to form the serpentine body.
public class LeviathanRenderer extends MobRenderer<LeviathanEntity, LeviathanModel<LeviathanEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
			"ixnonex", "textures/entity/leviathan/leviathan.png");

	public LeviathanRenderer(EntityRendererProvider.Context context) {
		// The last argument is the shadow radius, 2.0.
		super(context, new LeviathanModel<>(context.m_174023_(ModModelLayers.LEVIATHAN)), 2.0F);
	}

	@Override
	protected void m_7546_(LeviathanEntity entity, PoseStack poseStack, float partialTick) {
		// This 3.2 is also the base factor in renderBody, so the first segment, whose taper is
		// 1.0, is drawn at the head's scale.
		poseStack.m_85841_(3.2F, 3.2F, 3.2F);
	}

	@Override
	public ResourceLocation m_5478_(LeviathanEntity entity) {
		return TEXTURE;
	}

	@Override
	public void m_7392_(LeviathanEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
					   MultiBufferSource buffer, int packedLight) {
		// The head is drawn first, then the segments. renderBody pushes and pops its own pose for
		// each ring.
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
		renderBody(entity, partialTick, poseStack, buffer, packedLight);
	}

	private void renderBody(LeviathanEntity entity, float partialTick, PoseStack poseStack,
							MultiBufferSource buffer, int packedLight) {
		PartEntity<?>[] parts = entity.getParts();
		// An entity without part entities draws only the head.
		if (parts.length == 0) {
			return;
		}

		// One buffer serves every ring, using the model's render type with the head's texture.
		VertexConsumer consumer = buffer.m_6299_(this.f_115290_.m_103119_(TEXTURE));
		// Segment positions below are taken relative to this interpolated entity position.
		double ox = Mth.m_14139_(partialTick, entity.f_19790_, entity.m_20185_());
		double oy = Mth.m_14139_(partialTick, entity.f_19791_, entity.m_20186_());
		double oz = Mth.m_14139_(partialTick, entity.f_19792_, entity.m_20189_());

		for (int index = 0; index < parts.length; index++) {
			PartEntity<?> part = parts[index];
			double px = Mth.m_14139_(partialTick, part.f_19790_, part.m_20185_()) - ox;
			double py = Mth.m_14139_(partialTick, part.f_19791_, part.m_20186_()) - oy;
			double pz = Mth.m_14139_(partialTick, part.f_19792_, part.m_20189_()) - oz;

			// Orient each ring toward the next segment closer to the head.
			PartEntity<?> ahead = index == 0 ? null : parts[index - 1];
			// For index 0 there is no earlier part, so the target is the entity's own position,
			// offset (0, 0, 0).
			double ax = ahead == null ? 0.0D : Mth.m_14139_(partialTick, ahead.f_19790_, ahead.m_20185_()) - ox;
			double ay = ahead == null ? 0.0D : Mth.m_14139_(partialTick, ahead.f_19791_, ahead.m_20186_()) - oy;
			double az = ahead == null ? 0.0D : Mth.m_14139_(partialTick, ahead.f_19792_, ahead.m_20189_()) - oz;
			double dx = ax - px;
			double dy = ay - py;
			double dz = az - pz;
			// Yaw comes from the horizontal components and pitch from the vertical rise against
			// the horizontal distance. Both are converted from radians to degrees with
			// 57.2957763671875, and pitch is negated.
			float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
			float pitch = (float) (-Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);

			// The taper is 1.0 at index 0 and drops by 0.35 divided by the length per index. With
			// 10 parts, index 9 gets 1 - 0.9 * 0.35 = 0.685, a scale of about 2.19.
			float section = 1.0F - (float) index / parts.length * 0.35F;
			float scale = 3.2F * section;

			// The push and pop keep one segment's transforms from carrying into the next.
			poseStack.m_85836_();
			poseStack.m_85837_(px, py, pz);
			poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
			poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
			// The x and y flip and the later -1.501 shift match what living-entity rendering
			// applies to models, so the ring is placed in model space the way the head is.
			poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
			poseStack.m_85841_(scale, scale, scale);
			poseStack.m_85837_(0.0D, -1.501D, 0.0D);
			// The fixed no-overlay value is passed for every ring.
			this.f_115290_.ring().m_104301_(poseStack, consumer, packedLight, OverlayTexture.f_118083_);
			poseStack.m_85849_();
		}
	}
}
