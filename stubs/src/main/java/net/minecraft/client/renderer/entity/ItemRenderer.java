// Stand-in for Minecraft's ItemRenderer: emits an item as one textured quad at the current pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class ItemRenderer {
    private int rendered;

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) return;
        // Minecraft draws the item's baked model. This stub always draws one flat quad textured
        // from textures/item/<path>.png, or from minecraft:missing when the item has no registry
        // key.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String name = id == null ? "minecraft:missing" : id.toString();
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(name.substring(0, name.indexOf(':')),
                "textures/item/" + name.substring(name.indexOf(':') + 1) + ".png");
        VertexConsumer consumer = buffer.m_6299_(RenderType.item(texture));
        Matrix4f pose = poseStack.last().pose();
        float[][] corners = {{-0.5F, -0.5F, 0, 1}, {0.5F, -0.5F, 1, 1}, {0.5F, 0.5F, 1, 0}, {-0.5F, 0.5F, 0, 0}};
        for (float[] c : corners) {
            Vector4f p = pose.transform(new Vector4f(c[0], c[1], 0.0F, 1.0F));
            consumer.vertex(p.x, p.y, p.z, 1, 1, 1, 1, c[2], c[3], overlay, light, 0, 0, 1);
        }
        rendered++;
    }

    /** How many item quads this renderer has emitted. */
    public int rendered() {
        return rendered;
    }
}
