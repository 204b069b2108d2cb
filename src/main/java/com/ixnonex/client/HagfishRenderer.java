/*
 * Renders the hagfish with HagfishModel, baked from the HAGFISH model layer, with a 0.3 shadow
 * radius and no extra layers.
 */
package com.ixnonex.client;

import com.ixnonex.entity.HagfishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HagfishRenderer extends MobRenderer<HagfishEntity, HagfishModel<HagfishEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex",
                    "textures/entity/hagfish/hagfish.png");

    public HagfishRenderer(EntityRendererProvider.Context context) {
        super(context, new HagfishModel<>(context.m_174023_(ModModelLayers.HAGFISH)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(HagfishEntity entity) {
        // The texture is the same for every hagfish.
        return TEXTURE;
    }
}
