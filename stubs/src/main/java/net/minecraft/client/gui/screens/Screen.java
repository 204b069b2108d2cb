// Stand-in for Minecraft's Screen: lays out its widgets on init, routes clicks, keys and typing to them, renders them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Sets the screen size and lays it out again, then posts the init event. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        focused = null;
        m_7856_();
        // Only the Post init event is sent here, while Forge also posts ScreenEvent.Init.Pre
        // before the screen lays out its widgets.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, widgets::add));
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> widgets() {
        return widgets;
    }

    protected void m_264313_(AbstractWidget widget) {
        setFocused(widget);
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    public void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        // Tab and arrow keys do not move focus between widgets here, as they do in Minecraft.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                setFocused(widget);
                return true;
            }
        }
        return false;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {
        // A single flat fill, where Minecraft draws a vertical gradient.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6913_() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_7861_() {
    }

    public boolean m_7043_() {
        return true;
    }
}
