// Stand-in for Minecraft's WorldgenRandom: a seeded random used while laying out a structure.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

public class WorldgenRandom implements RandomSource {
    private final RandomSource source;

    public WorldgenRandom(RandomSource source) {
        this.source = source;
    }

    /** A random for laying out the structure started in this chunk, fixed by the seed and the chunk. */
    public static WorldgenRandom forChunk(long seed, ChunkPos chunk) {
        long cx = (chunk.m_151390_() - 8) >> 4, cz = (chunk.m_151393_() - 8) >> 4;
        return new WorldgenRandom(RandomSource.m_216335_(seed ^ (cx * 341873128712L) ^ (cz * 132897987541L)));
    }

    @Override public boolean m_188499_() { return source.m_188499_(); }
    @Override public double m_188500_() { return source.m_188500_(); }
    @Override public float m_188501_() { return source.m_188501_(); }
    @Override public int m_188503_(int bound) { return source.m_188503_(bound); }
    @Override public long m_188505_() { return source.m_188505_(); }
}
