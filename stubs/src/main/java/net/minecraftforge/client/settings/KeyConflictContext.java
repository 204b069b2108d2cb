// Stand-in for Forge's KeyConflictContext: whether a key mapping is live in game or in screens.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    public boolean isActive() {
        boolean screenOpen = Minecraft.m_91087_().f_91080_ != null;
        return switch (this) {
            case UNIVERSAL -> true;
            case GUI -> screenOpen;
            case IN_GAME -> !screenOpen;
        };
    }
}
