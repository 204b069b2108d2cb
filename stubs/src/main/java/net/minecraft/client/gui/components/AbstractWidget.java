// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen that renders, takes clicks, keys and focus.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Component message;
    public boolean active = true;
    public boolean visible = true;
    private Tooltip tooltip;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_264152_(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Minecraft's hover test also requires the widget to be active, so here an inactive widget
     * still counts as hovered and shows its tooltip.
     */
    public boolean m_5953_(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        renderWidget(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && m_5953_(mouseX, mouseY)) {
            graphics.m_280677_(Minecraft.m_91087_().font, List.of(tooltip.message()), java.util.Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Minecraft leaves this abstract, while this stub draws a grey box and a shadowed label.
     */
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
        if (message != null) {
            graphics.m_280430_(Minecraft.m_91087_().font, message, x + 2, y + (height - 8) / 2, 0xFFFFFFFF);
        }
    }

    /**
     * No click sound plays, unlike Minecraft.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!active || button != 0 || !m_5953_(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }
}
