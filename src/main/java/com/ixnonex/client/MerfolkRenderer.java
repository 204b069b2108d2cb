/*
 * Draws merfolk with a MerfolkModel baked from the MERFOLK layer key, a 0.4 shadow radius and one
 * fixed texture, adding an item-in-hand layer that places held items using the model's arm
 * transforms.
 */
package com.ixnonex.client;

import com.ixnonex.entity.MerfolkEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class MerfolkRenderer extends MobRenderer<MerfolkEntity, MerfolkModel<MerfolkEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/merfolk/merfolk.png");

    public MerfolkRenderer(EntityRendererProvider.Context context) {
        super(context, new MerfolkModel<>(context.m_174023_(ModModelLayers.MERFOLK)), 0.4f);
        // Renders the items held in the merfolk's hands.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(MerfolkEntity entity) {
        // The same texture is returned for every merfolk, whatever its state.
        return TEXTURE;
    }
}
