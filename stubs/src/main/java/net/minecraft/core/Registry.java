// Stand-in for Minecraft's Registry: a keyed set of game objects (filled by the registry owners).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** The name an entry is registered under, or null when it is not registered. */
    ResourceLocation m_7981_(T value);
}
