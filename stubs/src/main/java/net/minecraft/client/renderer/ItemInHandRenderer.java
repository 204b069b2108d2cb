// Stand-in for Minecraft's ItemInHandRenderer: draws an item held by a living entity through the item renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
                           PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.m_41619_()) return;
        // The leftHand flag is ignored here. Minecraft passes it on to the item renderer so that
        // left-hand items are drawn mirrored.
        itemRenderer.m_269128_(stack, context, light, OverlayTexture.f_118083_, poseStack, buffer,
                entity.m_9236_(), entity.m_19879_() + context.ordinal());
    }
}
