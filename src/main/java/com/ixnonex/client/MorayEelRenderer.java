/*
 * Draws moray eels with a MorayEelModel baked from the MORAY_EEL layer key, a 0.3 shadow radius
 * and a single texture.
 */
package com.ixnonex.client;

import com.ixnonex.entity.MorayEelEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MorayEelRenderer extends MobRenderer<MorayEelEntity, MorayEelModel<MorayEelEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/moray/moray_eel.png");

    public MorayEelRenderer(EntityRendererProvider.Context context) {
        super(context, new MorayEelModel<>(context.m_174023_(ModModelLayers.MORAY_EEL)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(MorayEelEntity entity) {
        // One texture serves every moray eel, whatever its state.
        return TEXTURE;
    }
}
