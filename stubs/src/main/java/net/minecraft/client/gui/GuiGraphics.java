// Stand-in for Minecraft's GuiGraphics: records fills, blits, text and tooltips in screen space, draws no pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    /** One recorded draw: kind, text or texture, bounds and colour. */
    public record Op(String kind, String text, int x1, int y1, int x2, int y2, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Op> ops = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public List<Op> ops() {
        return ops;
    }

    /** Records an op with its corners moved by the current pose. */
    private void add(String kind, String text, int x1, int y1, int x2, int y2, int color) {
        Vector3f a = pose.last().pose().transformPosition(new Vector3f(x1, y1, 0));
        Vector3f b = pose.last().pose().transformPosition(new Vector3f(x2, y2, 0));
        ops.add(new Op(kind, text, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        add("blit", texture + "@" + u + "," + v, x, y, x + width, y + height, -1);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) add("item", stack.toString(), x, y, x + 16, y + 16, -1);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int width = font.m_92895_(text);
        add(shadow ? "text_shadow" : "text", text, x, y, x + width, y + font.lineHeight, color);
        return x + width + (shadow ? 1 : 0);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /**
     * The image argument is ignored and the box is never shifted to stay on screen, whereas
     * Minecraft draws the tooltip image and repositions a tooltip that would run off an edge.
     */
    public void m_280677_(Font font, List<Component> lines, Optional<?> image, int x, int y) {
        int width = 0;
        StringBuilder joined = new StringBuilder();
        for (Component line : lines) {
            String s = line.getString();
            width = Math.max(width, font.m_92895_(s));
            if (joined.length() > 0) joined.append('\n');
            joined.append(s);
        }
        // Tooltips sit 12 px right of and 12 px above the cursor.
        add("tooltip", joined.toString(), x + 12, y - 12, x + 12 + width, y - 12 + lines.size() * 10, -1);
    }
}
