/*
 * Renders one Syngnath variant per renderer instance. It bakes the shared model from the SYNGNATH
 * layer, and the variant given at construction fixes both the texture path and the shadow size.
 */
package com.ixnonex.client;

import com.ixnonex.entity.SyngnathEntity;
import com.ixnonex.entity.SyngnathVariant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SyngnathRenderer extends MobRenderer<SyngnathEntity, SyngnathModel<SyngnathEntity>> {

    private final ResourceLocation texture;

    public SyngnathRenderer(EntityRendererProvider.Context context, SyngnathVariant variant) {
        // Shadow radius grows with the variant scale; for example, a scale of 1.5 gives 0.3.
        super(context, new SyngnathModel<>(context.m_174023_(ModModelLayers.SYNGNATH)), 0.2f * variant.getScale());
        this.texture = ResourceLocation.fromNamespaceAndPath("ixnonex",
                "textures/entity/syngnath/" + variant.getName() + ".png");
    }

    @Override
    public ResourceLocation m_5478_(SyngnathEntity entity) {
        return texture;
    }
}
