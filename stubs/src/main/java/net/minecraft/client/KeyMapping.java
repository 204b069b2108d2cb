// Stand-in for Minecraft's KeyMapping: a named key binding holding its down state and queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final KeyConflictContext context;
    private final InputConstants.Key key;
    private final String category;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = new InputConstants.Key(type, keyCode);
        this.category = category;
        ALL.add(this);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public boolean m_90857_() {
        return down && context.isActive();
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public boolean m_90832_(int keyCode, int scanCode) {
        if (key.value() == -1) return false;
        return key.type() == InputConstants.Type.KEYSYM ? key.value() == keyCode
                : key.type() == InputConstants.Type.SCANCODE && key.value() == scanCode;
    }

    /** Press or release this mapping's key; a press also queues one click. */
    public void setDown(boolean value) {
        if (value && context.isActive()) clicks++;
        down = value;
    }

    /** Applies a press or release of a key to every mapping bound to it. */
    public static void set(InputConstants.Key pressed, boolean value) {
        if (pressed.value() == -1) return;
        for (KeyMapping mapping : ALL) {
            if (mapping.key.equals(pressed)) mapping.setDown(value);
        }
    }

    public static void releaseAll() {
        for (KeyMapping mapping : ALL) mapping.down = false;
    }
}
