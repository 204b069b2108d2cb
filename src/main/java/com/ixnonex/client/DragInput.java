package com.ixnonex.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.ixnonex.build.BuildConfig;
import com.ixnonex.build.DragUndoPacket;
import com.ixnonex.registry.ModNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Client input for the drag-fill tool: places the anchor on right-click,
 * swallows clicks while a drag is live, toggles orientation on scroll,
 * commits on use-key release and sends undo presses to the server. Starting
 * a drag and sending undo are gated on {@link BuildConfig#BUILDING_ENABLED},
 * so a disabled config leaves vanilla right-click (doors, levers, buckets)
 * untouched.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class DragInput {

	public static final KeyMapping UNDO = new KeyMapping(
		"key.ixnonex.undo_drag",
		KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM,
		GLFW.GLFW_KEY_Z,
		"key.categories.ixnonex");

	public static final KeyMapping DRAG = new KeyMapping(
		"key.ixnonex.drag_build",
		KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM,
		GLFW.GLFW_KEY_LEFT_ALT,
		"key.categories.ixnonex");

	private DragInput() {}

	@Mod.EventBusSubscriber(modid = "ixnonex",
		bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static final class Keys {
		private Keys() {}

		@SubscribeEvent
		public static void onRegister(RegisterKeyMappingsEvent event) {
			event.register(UNDO);
			event.register(DRAG);
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		// Every early return here leaves the event untouched, so vanilla handling proceeds.
		if (!event.getLevel().f_46443_ || !BuildConfig.BUILDING_ENABLED.get()) {
			return;
		}
		// Opt-in drag: vanilla right-click semantics stay intact until the modifier is held.
		if (!DRAG.m_90857_()) {
			return;
		}
		// Re-clicks while a drag is live must not restart it.
		if (DragSession.isActive()) {
			return;
		}
		if (event.getEntity().m_5833_()) {
			return;
		}
		if (!(event.getItemStack().m_41720_() instanceof BlockItem)) {
			return;
		}
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ == null) {
			return;
		}
		BlockPos target = event.getPos();
		// The anchor is either the clicked block itself or its neighbour on the clicked face,
		// depending on the clicked block's state.
		BlockPos placedAt = event.getLevel().m_8055_(target).m_247087_()
			? target : target.m_121945_(event.getFace());
		DragSession.begin(placedAt, event.getFace(), client.f_91074_.m_150109_().f_35977_);
	}

	@SubscribeEvent
	public static void onUseInput(InputEvent.InteractionKeyMappingTriggered event) {
		if (!DragSession.isActive()) {
			return;
		}
		// Only use and attack are intercepted, and other interaction keys pass through. Hand swing
		// is suppressed so no arm animation plays for a swallowed click.
		if (event.isUseItem()) {
			// Use presses during a drag are swallowed.
			event.setSwingHand(false);
			event.setCanceled(true);
		} else if (event.isAttack()) {
			DragSession.cancel();
			event.setSwingHand(false);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onScroll(InputEvent.MouseScrollingEvent event) {
		// A zero delta is ignored. Any other delta, in either direction, toggles once per event.
		if (!DragSession.isActive() || event.getScrollDelta() == 0.0) {
			return;
		}
		DragSession.toggleOrientation();
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Minecraft client = Minecraft.m_91087_();
		// The loop drains every queued press. Presses made while building is disabled or with no
		// player are discarded, not sent later.
		while (UNDO.m_90859_()) {
			if (client.f_91074_ != null && BuildConfig.BUILDING_ENABLED.get()) {
				ModNetwork.CHANNEL.sendToServer(new DragUndoPacket());
			}
		}
		// Undo is handled before this check, so it works with no drag in progress.
		if (!DragSession.isActive()) {
			return;
		}
		// Order matters. A missing player or an open screen cancels first, a held attack beats
		// commit, and the first END tick with use released commits.
		if (client.f_91074_ == null || client.f_91080_ != null) {
			DragSession.cancel();
		} else if (client.f_91066_.f_92096_.m_90857_()) {
			// Holding attack during a drag cancels it.
			DragSession.cancel();
		} else if (!client.f_91066_.f_92095_.m_90857_()) {
			// Use key released: place the region.
			DragSession.commit();
		} else {
			DragSession.updateFromClient(client);
		}
	}
}
