/*
 * Draws the vampire squid with one fixed base texture. It adds a GlowLayer that is given a second
 * texture and the entity's isInverted check as its condition.
 */
package com.ixnonex.client;

import com.ixnonex.entity.VampireSquidEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VampireSquidRenderer extends MobRenderer<VampireSquidEntity, VampireSquidModel<VampireSquidEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "ixnonex", "textures/entity/vampire_squid/vampire_squid.png");
    private static final ResourceLocation GLOW = ResourceLocation.fromNamespaceAndPath(
        "ixnonex", "textures/entity/vampire_squid/vampire_squid_glow.png");

    public VampireSquidRenderer(EntityRendererProvider.Context context) {
        super(context, new VampireSquidModel<>(context.m_174023_(ModModelLayers.VAMPIRE_SQUID)), 0.4F);
        this.m_115326_(new GlowLayer<>(this, GLOW, VampireSquidEntity::isInverted));
    }

    @Override
    public ResourceLocation m_5478_(VampireSquidEntity entity) {
        // The base texture never changes with the entity's state; only the glow layer is tied to
        // inversion.
        return TEXTURE;
    }
}
