/*
 * Draws each cleaner wrasse with the CleanerWrasseModel baked from the CLEANER_WRASSE layer, one
 * fixed texture and a 0.15 shadow radius.
 */
package com.ixnonex.client;

import com.ixnonex.entity.CleanerWrasseEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CleanerWrasseRenderer extends MobRenderer<CleanerWrasseEntity, CleanerWrasseModel<CleanerWrasseEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/cleaner_wrasse/cleaner_wrasse.png");

    public CleanerWrasseRenderer(EntityRendererProvider.Context context) {
        super(context, new CleanerWrasseModel<>(context.m_174023_(ModModelLayers.CLEANER_WRASSE)), 0.15F);
    }

    @Override
    public ResourceLocation m_5478_(CleanerWrasseEntity entity) {
        // Every entity gets this one texture regardless of its state.
        return TEXTURE;
    }
}
