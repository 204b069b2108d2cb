/*
 * Draws the hippocampus with one fixed texture on the SEA_MOUNT layer, the same layer
 * KelpieRenderer uses; HippocampusModel decides whether the tack shows.
 */
package com.ixnonex.client;

import com.ixnonex.entity.HippocampusEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a hippocampus on the shared sea-mount model layer.
 */
public class HippocampusRenderer extends MobRenderer<HippocampusEntity, HippocampusModel<HippocampusEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/mount/hippocampus.png");

    public HippocampusRenderer(EntityRendererProvider.Context context) {
        // The 0.7F shadow radius matches the kelpie's, since both use the same mount body.
        super(context, new HippocampusModel<>(context.m_174023_(ModModelLayers.SEA_MOUNT)), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(HippocampusEntity entity) {
        // Every hippocampus gets this texture, bridled or not.
        return TEXTURE;
    }
}
