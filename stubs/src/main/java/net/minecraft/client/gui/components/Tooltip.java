// Stand-in for Minecraft's Tooltip: the hover text of a widget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }

    public Component message() {
        return message;
    }
}
