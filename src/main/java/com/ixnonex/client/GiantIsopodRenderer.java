/*
 * Renders the giant isopod with GiantIsopodModel, baked from the GIANT_ISOPOD model layer, using a
 * shadow radius of 0.3 and one fixed texture.
 */
package com.ixnonex.client;

import com.ixnonex.entity.GiantIsopodEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class GiantIsopodRenderer extends MobRenderer<GiantIsopodEntity, GiantIsopodModel<GiantIsopodEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex",
                    "textures/entity/giant_isopod/giant_isopod.png");

    public GiantIsopodRenderer(EntityRendererProvider.Context context) {
        super(context, new GiantIsopodModel<>(context.m_174023_(ModModelLayers.GIANT_ISOPOD)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(GiantIsopodEntity entity) {
        // Every isopod gets the same texture, whatever the entity's state.
        return TEXTURE;
    }
}
