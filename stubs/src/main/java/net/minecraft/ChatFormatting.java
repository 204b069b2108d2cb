// Stand-in for Minecraft's ChatFormatting: the text colours this mod uses.
package net.minecraft;

public enum ChatFormatting {
    BLUE(0x5555FF), GRAY(0xAAAAAA), DARK_GRAY(0x555555), AQUA(0x55FFFF), GOLD(0xFFAA00);

    /** The RGB colour the text is drawn in. */
    public final int color;

    ChatFormatting(int color) {
        this.color = color;
    }
}
