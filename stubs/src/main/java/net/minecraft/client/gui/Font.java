// Stand-in for Minecraft's Font: fixed-advance text metrics (6 px a glyph, 9 px a line).
package net.minecraft.client.gui;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * GLYPH_WIDTH;
    }

    /** The longest prefix of text no wider than maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, Math.min(text.length(), maxWidth / GLYPH_WIDTH));
        return text.substring(0, chars);
    }
}
