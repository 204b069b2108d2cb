// Stand-in for Minecraft's EntityRenderer: per-type renderer naming the entity's texture; draws nothing by itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererProvider.Context context;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.context = context;
    }

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * The body is empty here. Minecraft's base render draws the name tag when the entity should
     * show one.
     */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
    }

    public float shadowRadius() {
        return shadowRadius;
    }
}
