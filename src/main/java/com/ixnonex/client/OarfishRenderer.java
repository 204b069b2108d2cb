/*
 * Draws oarfish entities with OarfishModel and one fixed texture in the ixnonex namespace.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OarfishEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class OarfishRenderer extends MobRenderer<OarfishEntity, OarfishModel<OarfishEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/oarfish/oarfish.png");

    public OarfishRenderer(EntityRendererProvider.Context context) {
        // The part tree comes from ModModelLayers.OARFISH and must contain every segment, head and
        // crest name the OarfishModel constructor fetches. 0.4f is the shadow radius.
        super(context, new OarfishModel<>(context.m_174023_(ModModelLayers.OARFISH)), 0.4f);
    }

    @Override
    public ResourceLocation m_5478_(OarfishEntity oarfish) {
        // Every oarfish gets the same texture; no entity state is read.
        return TEXTURE;
    }
}
