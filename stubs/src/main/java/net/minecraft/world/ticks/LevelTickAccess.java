// Stand-in for Minecraft's LevelTickAccess: asks whether a tick is already scheduled.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface LevelTickAccess<T> {
    boolean m_183582_(BlockPos pos, T type);
}
