/*
 * Renders every Territorial Fish variant with the reef fish model, choosing texture and size for
 * each entity at render time. Texture paths for all variants are built once in a static table, and
 * the pose is scaled uniformly by the entity's variant scale.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.TerritorialFishEntity;
import com.ixnonex.entity.TerritorialFishVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * <p>One renderer serves every Territorial Fish variant. The variant picks both the texture and a
 * size scale.</p>
 */
public class TerritorialFishRenderer extends MobRenderer<TerritorialFishEntity, ReefFishModel<TerritorialFishEntity>> {

    /**
     * EnumMap keyed by variant and filled once when the class loads, so per-frame lookups build no
     * strings.
     */
    private static final Map<TerritorialFishVariant, ResourceLocation> TEXTURES = new EnumMap<>(TerritorialFishVariant.class);

    static {
        for (TerritorialFishVariant variant : TerritorialFishVariant.values()) {
            TEXTURES.put(variant, ResourceLocation.fromNamespaceAndPath("ixnonex",
                    "textures/entity/territorial/" + variant.getName() + ".png"));
        }
    }

    public TerritorialFishRenderer(EntityRendererProvider.Context context) {
        // Shadow radius stays 0.3 for every variant, although the drawn size is scaled.
        super(context, new ReefFishModel<>(context.m_174023_(ModModelLayers.REEF_FISH)), 0.3f);
    }

    @Override
    protected void m_7546_(TerritorialFishEntity entity, PoseStack poseStack, float partialTick) {
        float scale = entity.getVariant().getScale();
        // Equal factors on all three axes keep proportions; a scale of 0.5 draws the fish at half
        // size.
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public ResourceLocation m_5478_(TerritorialFishEntity entity) {
        return TEXTURES.get(entity.getVariant());
    }
}
