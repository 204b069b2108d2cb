/*
 * Renders trench entities with TrenchModel and picks a texture per variant from a map filled once.
 * It adds a held-item layer, which places items through the model's arm transform.
 */
package com.ixnonex.client;

import com.ixnonex.entity.AbstractTrenchEntity;
import com.ixnonex.entity.TrenchVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class TrenchRenderer<T extends AbstractTrenchEntity> extends MobRenderer<T, TrenchModel<T>> {
    /**
     * Filled during static initialization, so every entity reuses the same resolved locations.
     */
    private static final Map<TrenchVariant, ResourceLocation> TEXTURES = buildTextures();

    private static Map<TrenchVariant, ResourceLocation> buildTextures() {
        Map<TrenchVariant, ResourceLocation> textures = new EnumMap<>(TrenchVariant.class);
        for (TrenchVariant variant : TrenchVariant.values()) {
            // For a variant named "x", this yields textures/entity/trench/trench_x.png in the
            // ixnonex namespace.
            textures.put(variant, texture("trench_" + variant.getName()));
        }
        return textures;
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/trench/" + name + ".png");
    }

    public TrenchRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius passed to MobRenderer.
        super(context, new TrenchModel<>(context.m_174023_(ModModelLayers.TRENCH)), 0.5F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // buildTextures adds an entry for every enum constant, so each variant has a texture.
        return TEXTURES.get(entity.getVariant());
    }
}
