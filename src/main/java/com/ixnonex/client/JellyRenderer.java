/*
 * Picks each jelly's texture by its variant from a table. The static block fills the table once,
 * with one entry for every JellyVariant value.
 */
package com.ixnonex.client;

import com.ixnonex.entity.JellyEntity;
import com.ixnonex.entity.JellyVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a jelly with the texture of its variant.
 */
public class JellyRenderer extends MobRenderer<JellyEntity, JellyModel<JellyEntity>> {

    private static final Map<JellyVariant, ResourceLocation> TEXTURES = new EnumMap<>(JellyVariant.class);

    static {
        for (JellyVariant variant : JellyVariant.values()) {
            // Paths take the form textures/entity/jelly/<name>.png, using the variant's getName(),
            // so each variant needs a texture file under that name.
            TEXTURES.put(variant, ResourceLocation.fromNamespaceAndPath(
                    "ixnonex", "textures/entity/jelly/" + variant.getName() + ".png"));
        }
    }

    public JellyRenderer(EntityRendererProvider.Context context) {
        super(context, new JellyModel<>(context.m_174023_(ModModelLayers.JELLY)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(JellyEntity entity) {
        // This is a plain lookup on each render, and every variant value has an entry.
        return TEXTURES.get(entity.getVariant());
    }
}
