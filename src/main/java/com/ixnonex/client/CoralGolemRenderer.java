package com.ixnonex.client;

import com.ixnonex.entity.CoralGolemEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the wake-able coral construct with its own texture. The pose lives in
 * {@link CoralGolemModel}; this class only binds the model layer and texture.
 */
public class CoralGolemRenderer extends MobRenderer<CoralGolemEntity, CoralGolemModel<CoralGolemEntity>> {

    /**
     * One texture serves every coral golem, asleep or awake. The fold changes only the pose.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "textures/entity/coral_golem/coral_golem.png");

    public CoralGolemRenderer(EntityRendererProvider.Context context) {
        // 0.7f is the shadow radius passed to MobRenderer.
        super(context, new CoralGolemModel<>(context.m_174023_(ModModelLayers.CORAL_GOLEM)), 0.7f);
    }

    @Override
    public ResourceLocation m_5478_(CoralGolemEntity entity) {
        return TEXTURE;
    }
}
