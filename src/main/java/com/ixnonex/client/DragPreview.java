/*
 * At the after-particles render stage of each frame, refreshes the active drag session, compares
 * the region's volume with what the player can place, draws the outlines and reports the result to
 * the player. Nothing is drawn without a player, an active session and a region.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.ixnonex.build.BuildConfig;
import com.ixnonex.build.DragRegion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the drag-fill preview after particles: green outlines on the cells
 * the budget covers and an amber outline around the whole region when the
 * budget falls short. The size and mode are shown on the action bar.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class DragPreview {

	private static final float OK_R = 0.42F;
	private static final float OK_G = 0.85F;
	private static final float OK_B = 0.45F;
	private static final float SHORT_R = 0.95F;
	private static final float SHORT_G = 0.72F;
	private static final float SHORT_B = 0.28F;

	private DragPreview() {}

	@SubscribeEvent
	public static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
			return;
		}
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ == null || !DragSession.isActive()) {
			return;
		}

		// The session is refreshed before region() is read, so the outlines use this frame's
		// partial tick.
		DragSession.update(client.f_91074_, event.getPartialTick());
		BoundingBox region = DragSession.region();
		if (region == null) {
			return;
		}

		int wanted = DragRegion.volumeOf(region);
		// Example: affordable 40 and BLOCK_CAP 64 give a budget of 40, and a 5 by 3 by 4 region
		// wants 60, so 40 cells turn green, the amber box frames all 60 and the action bar shows
		// the short message with 40 and 60.
		int budget = Math.min(DragSession.affordable(client.f_91074_), BuildConfig.BLOCK_CAP.get());

		Vec3 camera = event.getCamera().m_90583_();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
		VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());

		// Outlines draw through blocks.
		RenderSystem.disableDepthTest();
		pose.m_85836_();
		// The outline boxes use world coordinates, so the pose is shifted by the camera position,
		// and the push before and pop after keep this shift out of later rendering.
		pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

		int drawn = 0;
		for (BlockPos pos : BlockPos.m_121940_(
			new BlockPos(region.m_162395_(), region.m_162396_(), region.m_162398_()),
			new BlockPos(region.m_162399_(), region.m_162400_(), region.m_162401_()))) {
			if (drawn >= budget) {
				break;
			}
			LevelRenderer.m_109646_(pose, lines,
				new AABB(pos).m_82400_(0.003), OK_R, OK_G, OK_B, 0.9F);
			drawn++;
		}
		if (wanted > budget) {
			// BoundingBox maxima are block coordinates inside the region, so adding 1.0 reaches
			// the far faces of the last blocks.
			LevelRenderer.m_109646_(pose, lines,
				new AABB(region.m_162395_(), region.m_162396_(), region.m_162398_(),
					region.m_162399_() + 1.0, region.m_162400_() + 1.0, region.m_162401_() + 1.0),
				SHORT_R, SHORT_G, SHORT_B, 0.8F);
		}

		pose.m_85849_();
		// The line batch is ended here, before depth testing is turned back on, so these outlines
		// are drawn with it still off.
		buffers.m_109912_(RenderType.m_110504_());
		RenderSystem.enableDepthTest();

		Component mode = Component.m_237115_(DragSession.isHorizontal()
			? "message.ixnonex.drag_floor" : "message.ixnonex.drag_wall");
		if (DragSession.isOrientationLocked()) {
			mode = mode.m_6881_().m_7220_(Component.m_237115_("message.ixnonex.drag_locked"));
		}
		client.f_91074_.m_5661_(wanted > budget
			? Component.m_237110_("message.ixnonex.drag_short", budget, wanted)
			: Component.m_237110_("message.ixnonex.drag_size", wanted, mode), true);
	}
}
