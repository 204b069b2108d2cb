// Stand-in for Mojang's InputConstants: key types and key identities.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key f_84822_ = new Key(Type.KEYSYM, -1);

    private InputConstants() {
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }

    public record Key(Type type, int value) {
        public int m_84873_() {
            return value;
        }
    }
}
