/*
 * Draws each bone worm with the BoneWormModel baked from the BONE_WORM layer, one fixed texture
 * and a 0.15 shadow radius.
 */
package com.ixnonex.client;

import com.ixnonex.entity.BoneWormEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BoneWormRenderer extends MobRenderer<BoneWormEntity, BoneWormModel<BoneWormEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/bone_worm/bone_worm.png");

    public BoneWormRenderer(EntityRendererProvider.Context context) {
        super(context, new BoneWormModel<>(context.m_174023_(ModModelLayers.BONE_WORM)), 0.15F);
    }

    @Override
    public ResourceLocation m_5478_(BoneWormEntity entity) {
        // Every entity gets this one texture, and no entity state selects another.
        return TEXTURE;
    }
}
