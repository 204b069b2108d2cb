/*
 * Draws the krill swarm with one texture shared by every swarm. The model, built from the
 * KRILL_SWARM layer, decides how many specks show.
 */
package com.ixnonex.client;

import com.ixnonex.entity.KrillSwarmEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the krill swarm's specks, without a shadow.
 */
public class KrillSwarmRenderer extends MobRenderer<KrillSwarmEntity, KrillSwarmModel<KrillSwarmEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/krill_swarm/krill_swarm.png");

    public KrillSwarmRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.0F because the swarm is drawn only as scattered specks.
        super(context, new KrillSwarmModel<>(context.m_174023_(ModModelLayers.KRILL_SWARM)), 0.0F);
    }

    @Override
    public ResourceLocation m_5478_(KrillSwarmEntity entity) {
        return TEXTURE;
    }
}
