// Stand-in for Minecraft's WorldGenLevel: the level structures and features place into.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();
}
