/*
 * Renders pinnipeds with one renderer instance per variant. Texture path, pose scale and shadow
 * radius (0.6 times the scale) all come from the variant passed at construction, and the rendered
 * entity's own variant is never read here.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.PinnipedEntity;
import com.ixnonex.entity.PinnipedVariant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PinnipedRenderer extends MobRenderer<PinnipedEntity, PinnipedModel<PinnipedEntity>> {
    private final PinnipedVariant variant;
    private final ResourceLocation texture;

    public PinnipedRenderer(EntityRendererProvider.Context context, PinnipedVariant variant) {
        super(context, new PinnipedModel<>(context.m_174023_(ModModelLayers.PINNIPED)), 0.6F * variant.getScale());
        this.variant = variant;
        // The path is built once from the variant's name, so a name x maps to
        // textures/entity/pinniped/x.png.
        this.texture = ResourceLocation.fromNamespaceAndPath(
                "ixnonex", "textures/entity/pinniped/" + variant.getName() + ".png");
    }

    @Override
    protected void m_7546_(PinnipedEntity entity, PoseStack pose, float partialTick) {
        // The scale is applied equally on all axes and matches the factor used for the shadow
        // radius in the constructor.
        float s = variant.getScale();
        pose.m_85841_(s, s, s);
    }

    @Override
    public ResourceLocation m_5478_(PinnipedEntity entity) {
        return texture;
    }
}
