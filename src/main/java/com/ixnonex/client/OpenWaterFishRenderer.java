/*
 * Renders open-water fish with one model for all variants. The variant supplies a uniform scale,
 * and any variant other than MAHI_MAHI gets the tuna texture. MAHI_MAHI picks one of three
 * textures from the ratio of m_21223_ to m_21233_. When entity.m_20069_() is false, an extra shift
 * and extra turns are added after the standard ones.
 */
package com.ixnonex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.ixnonex.entity.OpenWaterFishEntity;
import com.ixnonex.entity.OpenWaterFishVariant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class OpenWaterFishRenderer extends MobRenderer<OpenWaterFishEntity, OpenWaterFishModel<OpenWaterFishEntity>> {
    private static final ResourceLocation TUNA = texture("tuna");
    /**
     * Order matters: index 0 serves the lowest ratio and index 2 the highest, following the
     * bracket calculation in m_5478_.
     */
    private static final ResourceLocation[] MAHI_MAHI = {
            texture("mahi_mahi_spent"),
            texture("mahi_mahi_fading"),
            texture("mahi_mahi")
    };

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("ixnonex", "textures/entity/open_water/" + name + ".png");
    }

    public OpenWaterFishRenderer(EntityRendererProvider.Context context) {
        super(context, new OpenWaterFishModel<>(context.m_174023_(ModModelLayers.OPEN_WATER_FISH)), 0.3F);
    }

    @Override
    protected void m_7546_(OpenWaterFishEntity entity, PoseStack poseStack, float partialTickTime) {
        float size = entity.getVariant().getScale();
        // Using equal factors on all axes keeps the proportions; a scale of 1 leaves the model as
        // built.
        poseStack.m_85841_(size, size, size);
    }

    @Override
    protected void m_7523_(OpenWaterFishEntity entity, PoseStack poseStack, float bob, float bodyYRot, float partialTick) {
        // super runs first, so the extra shift and turns below apply on top of the standard ones.
        super.m_7523_(entity, poseStack, bob, bodyYRot, partialTick);
        if (!entity.m_20069_()) {
            poseStack.m_252880_(0.1F, 0.1F, -0.1F);
            // Turns 90 degrees about Axis.f_252403_, then adds a wobble about Axis.f_252436_
            // driven by f_19797_ times 0.6 and scaled by 0.15.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252961_(Mth.m_14089_(entity.f_19797_ * 0.6F) * 0.15F));
        }
    }

    @Override
    public ResourceLocation m_5478_(OpenWaterFishEntity entity) {
        if (entity.getVariant() != OpenWaterFishVariant.MAHI_MAHI) {
            return TUNA;
        }
        // A non-positive m_21233_ gives a ratio of 0 instead of being divided by.
        float vitality = entity.m_21233_() <= 0.0F ? 0.0F : entity.m_21223_() / entity.m_21233_();
        // The ratio is multiplied by 3 and truncated, with bounds 0 and 2. For example, 1.0 gives
        // 3, held to 2 (mahi_mahi); 0.5 gives 1 (fading); and 0.2 gives 0 (spent).
        int bracket = Mth.m_14045_((int) (vitality * MAHI_MAHI.length), 0, MAHI_MAHI.length - 1);
        return MAHI_MAHI[bracket];
    }
}
