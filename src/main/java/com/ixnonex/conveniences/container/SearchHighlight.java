/*
 * Keeps one static list of block positions and a countdown, and outlines those blocks while the
 * countdown runs. show and clear replace both values, tick counts down once per call and empties
 * the list at zero, and the render handler draws whatever list is current.
 */
package com.ixnonex.conveniences.container;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the last search's results as outlines in the world for about fifteen
 * seconds.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class SearchHighlight {

    /**
     * Counted in calls to tick, not in frames; show resets it to this full value.
     */
    private static final int DURATION_TICKS = 300;
    private static final float R = 1.0f;
    private static final float G = 0.78f;
    private static final float B = 0.24f;

    /**
     * Replaced wholesale and never mutated, so emptiness is the one signal the render handler
     * checks.
     */
    private static List<BlockPos> shown = List.of();
    private static int remaining;

    private SearchHighlight() {}

    /** Shows exactly these blocks, replacing anything already shown. */
    public static void show(List<BlockPos> positions) {
        // Copying detaches the highlight from the caller's list; List.copyOf throws on a null list
        // or a null element.
        shown = List.copyOf(positions);
        remaining = DURATION_TICKS;
    }

    public static void clear() {
        shown = List.of();
        remaining = 0;
    }

    /**
     * Example: after show, 300 calls bring remaining from 300 to 0 and the 300th call empties the
     * list; later calls return at the first check, as they do after clear.
     */
    public static void tick() {
        if (remaining <= 0) {
            return;
        }
        remaining--;
        if (remaining == 0) {
            shown = List.of();
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Skipping every other stage keeps the outlines to one pass per frame.
        if (shown.isEmpty()
                || event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ == null) {
            return;
        }

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());

        // Drawn through walls.
        RenderSystem.disableDepthTest();
        pose.m_85836_();
        // Shifting by the negated camera position lets the loop pass absolute block coordinates.
        pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        for (BlockPos pos : shown) {
            AABB box = new AABB(pos).m_82400_(0.002);
            LevelRenderer.m_109646_(pose, lines, box, R, G, B, 1.0f);
        }
        pose.m_85849_();
        buffers.m_109912_(RenderType.m_110504_());
        RenderSystem.enableDepthTest();
    }
}
