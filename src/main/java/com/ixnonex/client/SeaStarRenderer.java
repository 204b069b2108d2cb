/*
 * Renders sea stars with a SeaStarModel baked from ModModelLayers.SEA_STAR and picks texture and
 * size from the entity's SeaStarVariant. The texture map is built once, when the class loads, with
 * one path per variant name. m_7546_ scales the pose evenly by the variant's scale. m_7523_ tips
 * the star 90 degrees while it climbs.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixnonex.entity.SeaStarEntity;
import com.ixnonex.entity.SeaStarVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SeaStarRenderer extends MobRenderer<SeaStarEntity, SeaStarModel<SeaStarEntity>> {
    /**
     * Filled in the static block with one entry for each SeaStarVariant constant, so m_5478_ finds
     * a texture for any variant that getVariant returns.
     */
    private static final Map<SeaStarVariant, ResourceLocation> TEXTURES = new EnumMap<>(SeaStarVariant.class);

    static {
        for (SeaStarVariant variant : SeaStarVariant.values()) {
            TEXTURES.put(variant, ResourceLocation.fromNamespaceAndPath("ixnonex",
                "textures/entity/sea_star/" + variant.getName() + ".png"));
        }
    }

    public SeaStarRenderer(EntityRendererProvider.Context context) {
        super(context, new SeaStarModel<>(context.m_174023_(ModModelLayers.SEA_STAR)), 0.25F);
    }

    @Override
    protected void m_7546_(SeaStarEntity entity, PoseStack poseStack, float partialTick) {
        // The same factor on all three axes keeps the star's proportions, so a variant only
        // changes its overall size.
        float scale = entity.getVariant().getScale();
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    protected void m_7523_(SeaStarEntity entity, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTick) {
        // The base transform runs first, and the climbing rotation and -0.5 shift are applied on
        // top of it.
        super.m_7523_(entity, poseStack, ageInTicks, bodyYaw, partialTick);
        // a climbing sea star is tipped upright against the wall.
        if (entity.isClimbing()) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            poseStack.m_252880_(0.0F, -0.5F, 0.0F);
        }
    }

    @Override
    public ResourceLocation m_5478_(SeaStarEntity entity) {
        return TEXTURES.get(entity.getVariant());
    }
}
