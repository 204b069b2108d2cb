/*
 * Draws the ocean sunfish with an OceanSunfishModel built from the OCEAN_SUNFISH layer and a
 * single fixed texture for every entity.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OceanSunfishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class OceanSunfishRenderer extends MobRenderer<OceanSunfishEntity, OceanSunfishModel<OceanSunfishEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/ocean_sunfish/ocean_sunfish.png");

    public OceanSunfishRenderer(EntityRendererProvider.Context context) {
        // context.m_174023_ supplies the part tree for the OCEAN_SUNFISH layer, whose part names
        // must match those OceanSunfishModel looks up.
        super(context, new OceanSunfishModel<>(context.m_174023_(ModModelLayers.OCEAN_SUNFISH)), 1.4F);
    }

    @Override
    public ResourceLocation m_5478_(OceanSunfishEntity entity) {
        // Returns the same texture regardless of the entity's state.
        return TEXTURE;
    }
}
