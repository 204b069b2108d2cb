/*
 * Draws the kraken with one fixed texture and a large shadow. The m_7546_ override doubles the
 * model uniformly on the pose stack before the model is drawn.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.KrakenEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the kraken at twice the model's size.
 */
public class KrakenRenderer extends MobRenderer<KrakenEntity, KrakenModel<KrakenEntity>> {

    private static final float SCALE = 2.0F;
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/kraken/kraken.png");

    public KrakenRenderer(EntityRendererProvider.Context context) {
        // The 4.0F shadow radius is set directly and is not multiplied by SCALE.
        super(context, new KrakenModel<>(context.m_174023_(ModModelLayers.KRAKEN)), 4.0F);
    }

    @Override
    protected void m_7546_(KrakenEntity entity, PoseStack poseStack, float partialTick) {
        // Equal factors on all three axes keep the model's proportions; raising SCALE grows the
        // drawn kraken but not its shadow.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
    }

    @Override
    public ResourceLocation m_5478_(KrakenEntity entity) {
        return TEXTURE;
    }
}
