// Stand-in for Minecraft's Component: chat text, literal or translatable, that renders to a string.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The plain text: literal text, or the translation of the key with its arguments, then siblings. */
    String getString();

    Style m_7383_();

    List<Component> m_7360_();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
