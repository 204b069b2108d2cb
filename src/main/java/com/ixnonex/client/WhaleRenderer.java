/*
 * Renders whales with the shared WhaleModel, using one renderer per WhaleVariant. The variant
 * given at construction fixes both the uniform scale and the skin path, and neither of them reads
 * the drawn entity's own variant.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.BaleenWhaleEntity;
import com.ixnonex.entity.WhaleVariant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Scales the shared whale mesh per variant and uses the matching skin.
 */
public class WhaleRenderer extends MobRenderer<BaleenWhaleEntity, WhaleModel<BaleenWhaleEntity>> {

    private final WhaleVariant variant;
    private final ResourceLocation texture;

    public WhaleRenderer(EntityRendererProvider.Context context, WhaleVariant variant) {
        // The shadow radius grows with the variant, so a scale of 2 gives 0.6 × 2 = 1.2.
        super(context, new WhaleModel<>(context.m_174023_(ModModelLayers.WHALE)),
                0.6F * variant.getScale());
        this.variant = variant;
        this.texture = ResourceLocation.fromNamespaceAndPath("ixnonex",
                "textures/entity/whale/" + variant.getName() + ".png");
    }

    @Override
    protected void m_7546_(BaleenWhaleEntity whale, PoseStack poseStack, float partialTick) {
        float scale = this.variant.getScale();
        // Scaling all three axes equally keeps the mesh's proportions, and it applies on every
        // frame to every whale this renderer draws.
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public ResourceLocation m_5478_(BaleenWhaleEntity whale) {
        return this.texture;
    }
}
