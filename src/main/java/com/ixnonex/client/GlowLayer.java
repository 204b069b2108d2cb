package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Predicate;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a second pass of a mob's model with the eyes render type — an unlit, additive layer
 * whose brightness follows the texture, so anything painted black stays invisible. This is how
 * vanilla spider eyes and enderman eyes glow. The optional predicate decides per entity whether
 * the layer is drawn.
 */
public class GlowLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /**
     * Passed in place of packedLight so the glow ignores surrounding light and stays visible in
     * darkness.
     */
    private static final int FULL_BRIGHT = 15728640;

    private final RenderType renderType;
    private final Predicate<T> visible;

    public GlowLayer(RenderLayerParent<T, M> parent, ResourceLocation glowTexture) {
        // The default predicate draws the layer on every entity.
        this(parent, glowTexture, entity -> true);
    }

    public GlowLayer(RenderLayerParent<T, M> parent, ResourceLocation glowTexture,
                     Predicate<T> visible) {
        super(parent);
        // Built once per layer, not per frame.
        this.renderType = RenderType.m_110488_(glowTexture);
        this.visible = visible;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Checked before requesting a buffer, so hidden entities add no draw.
        if (!this.visible.test(entity)) return;
        VertexConsumer consumer = buffer.m_6299_(this.renderType);
        // Reuses the parent's model in its current pose, so the glow tracks the body. White
        // multipliers leave the texture's colours as the glow.
        this.m_117386_().m_7695_(poseStack, consumer, FULL_BRIGHT, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
