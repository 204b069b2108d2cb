/*
 * Draws sharks with one shared model layer; each renderer instance is bound to a single variant,
 * which sets its texture, shadow size and uniform scale.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ixnonex.entity.SharkEntity;
import com.ixnonex.entity.SharkVariant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders a shark — one model, scaled per variant. */
public class SharkRenderer extends MobRenderer<SharkEntity, SharkModel<SharkEntity>> {

    private final SharkVariant variant;
    private final ResourceLocation texture;

    /**
     * Shadow radius is 1.2 times the variant scale, so a scale of 1.5 gives a radius of 1.8.
     */
    public SharkRenderer(EntityRendererProvider.Context context, SharkVariant variant) {
        // Shadow radius scales with the variant.
        super(context, new SharkModel<>(context.m_174023_(ModModelLayers.SHARK)), 1.2f * variant.getScale());
        this.variant = variant;
        // The path is built once here from the variant name and reused every frame.
        this.texture = ResourceLocation.fromNamespaceAndPath("ixnonex",
                "textures/entity/shark/" + variant.getName() + ".png");
    }

    @Override
    protected void m_7546_(SharkEntity entity, PoseStack poseStack, float partialTick) {
        float s = this.variant.getScale();
        // Using the same factor on all three axes keeps the model's proportions.
        poseStack.m_85841_(s, s, s);
    }

    @Override
    public ResourceLocation m_5478_(SharkEntity entity) {
        // The entity argument is ignored, so the renderer's own variant, not the entity's, picks
        // the texture.
        return this.texture;
    }
}
