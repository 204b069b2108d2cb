/*
 * Renders reef fish with one shared model, taking texture and per-axis scale from each entity's
 * variant. Texture locations are built once, in a static map holding one entry for each variant.
 * Out of water, the rotation setup adds a turn onto the side and a time-driven wobble after the
 * standard rotations.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixnonex.entity.ReefFishEntity;
import com.ixnonex.entity.ReefFishVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ReefFishRenderer extends MobRenderer<ReefFishEntity, ReefFishModel<ReefFishEntity>> {
    /**
     * An EnumMap filled in the static block with one entry for each variant constant, which
     * m_5478_ reads by the entity's variant.
     */
    private static final Map<ReefFishVariant, ResourceLocation> TEXTURES =
            new EnumMap<>(ReefFishVariant.class);

    static {
        for (ReefFishVariant variant : ReefFishVariant.values()) {
            TEXTURES.put(variant, ResourceLocation.fromNamespaceAndPath(
                    "ixnonex", "textures/entity/reef_fish/" + variant.getName() + ".png"));
        }
    }

    public ReefFishRenderer(EntityRendererProvider.Context context) {
        super(context, new ReefFishModel<>(context.m_174023_(ModModelLayers.REEF_FISH)), 0.2F);
    }

    @Override
    protected void m_7546_(ReefFishEntity entity, PoseStack pose, float partialTick) {
        ReefFishVariant variant = entity.getVariant();
        // Each axis takes its own factor from the variant, so variants can differ in proportions
        // while sharing one mesh.
        pose.m_85841_(variant.getScaleX(), variant.getScaleY(), variant.getScaleZ());
    }

    @Override
    protected void m_7523_(ReefFishEntity entity, PoseStack pose, float ageInTicks,
                                  float bodyYaw, float partialTick) {
        // The standard rotations are applied first, and the land-only transforms below are added
        // on top of them.
        super.m_7523_(entity, pose, ageInTicks, bodyYaw, partialTick);
        if (!entity.m_20069_()) {
            // Flopping on land: roll onto the side and wobble back and forth.
            pose.m_252880_(0.1F, 0.1F, -0.1F);
            pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
            // flop changes with f_19797_ at 0.6 per unit and is scaled by 0.15, so the wobble
            // keeps going for as long as the fish stays out of water.
            float flop = Mth.m_14089_(entity.f_19797_ * 0.6F) * 0.15F;
            pose.m_252781_(Axis.f_252436_.m_252961_(flop));
        }
    }

    @Override
    public ResourceLocation m_5478_(ReefFishEntity entity) {
        return TEXTURES.get(entity.getVariant());
    }
}
