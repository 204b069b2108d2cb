// Stand-in for Minecraft's EditBox: a one-line text field with a cursor, a length cap and a change responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value.substring(0, maxLength));
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    /**
     * Minecraft's setValue moves the cursor to the end and calls the responder even for unchanged
     * text, while here the cursor stays put and the responder fires only on a change.
     */
    public void setValue(String text) {
        String capped = text.length() > maxLength ? text.substring(0, maxLength) : text;
        boolean changed = !capped.equals(value);
        value = capped;
        cursor = Math.min(cursor, value.length());
        if (changed && responder != null) responder.accept(value);
    }

    public void insertText(String text) {
        int room = maxLength - value.length();
        if (room <= 0) return;
        String add = text.length() > room ? text.substring(0, room) : text;
        String inserted = value.substring(0, cursor) + add + value.substring(cursor);
        cursor += add.length();
        setValue(inserted);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!active || !isFocused() || codePoint < ' ' || codePoint == 127) return false;
        insertText(String.valueOf(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!active || !isFocused()) return false;
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) {
                    String next = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                    setValue(next);
                }
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (cursor < value.length()) setValue(value.substring(0, cursor) + value.substring(cursor + 1));
            }
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setFocused(true);
        cursor = Math.min(value.length(), Math.max(0, (int) (mouseX - x - 4) / Font.GLYPH_WIDTH));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        // No cursor is drawn and the text never scrolls to follow it, so only the leading part
        // that fits shows.
        graphics.m_280488_(font, font.m_92834_(value, width - 8), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
