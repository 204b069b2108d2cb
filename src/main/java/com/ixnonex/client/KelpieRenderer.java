/*
 * Chooses the kelpie's texture from its revealed flag on each render and draws it on the shared
 * SEA_MOUNT layer through KelpieModel, which reads the same flag to turn the mane to weed.
 */
package com.ixnonex.client;

import com.ixnonex.entity.KelpieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Swaps between the kelpie's disguised and revealed textures on its revealed flag.
 */
public class KelpieRenderer extends MobRenderer<KelpieEntity, KelpieModel<KelpieEntity>> {

    private static final ResourceLocation DISGUISED =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/mount/kelpie.png");
    private static final ResourceLocation REVEALED =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/mount/kelpie_revealed.png");

    public KelpieRenderer(EntityRendererProvider.Context context) {
        super(context, new KelpieModel<>(context.m_174023_(ModModelLayers.SEA_MOUNT)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(KelpieEntity entity) {
        // Texture and mane both follow isRevealed(), so the texture swap and the weed mane appear
        // together.
        return entity.isRevealed() ? REVEALED : DISGUISED;
    }
}
