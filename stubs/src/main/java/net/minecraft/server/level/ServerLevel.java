// Stand-in for Minecraft's ServerLevel: the server's level over a flat-ocean generator, with saved data, structures, chunks made as players near them, and natural spawning.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structureManager = new StructureManager();
    private final long seed;
    /** How far around a player chunks are made, in chunks. */
    private static final int MAKE_RADIUS = 4;
    /** Chunks made so far, as x and z packed in a long. */
    private final Set<Long> madeChunks = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, long seed) {
        super(false, dimension);
        this.server = server;
        this.generator = generator;
        this.seed = seed;
    }

    @Override
    protected BlockState baseState(int x, int y, int z) {
        return generator.stateAt(y);
    }

    @Override
    protected int baseTop() {
        return generator.m_6337_() - 1;
    }

    @Override
    public int m_5736_() {
        return generator.m_6337_();
    }

    @Override
    public int m_141937_() {
        return generator.minY();
    }

    @Override
    public int m_141928_() {
        return generator.height();
    }

    public ChunkGenerator generator() {
        return generator;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public long m_7328_() {
        return seed;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    /**
     * One full level tick, if the server still has time. On a server that generates its world, the
     * chunks near each player are made first (structures, features) and mobs spawn naturally.
     */
    public void m_8793_(BooleanSupplier hasTime) {
        if (server.generatesWorld()) {
            for (Player player : m_6907_()) makeChunksAround(new ChunkPos(player.m_20183_()));
            NaturalSpawner.tick(this);
        }
        tick();
    }

    /** Makes each chunk within MAKE_RADIUS chunks of the centre that is not made yet. */
    public void makeChunksAround(ChunkPos centre) {
        for (int dx = -MAKE_RADIUS; dx <= MAKE_RADIUS; dx++) {
            for (int dz = -MAKE_RADIUS; dz <= MAKE_RADIUS; dz++) {
                ChunkPos chunk = new ChunkPos(centre.f_45578_ + dx, centre.f_45579_ + dz);
                if (madeChunks.add(((long) chunk.f_45578_ << 32) | (chunk.f_45579_ & 0xFFFFFFFFL))) generator.makeChunk(this, chunk);
            }
        }
    }

    /** Sends particles to the players nearby; returns how many players were within 32 blocks. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        int seen = 0;
        for (Player p : m_6907_()) if (p.m_20275_(x, y, z) < 32 * 32) seen++;
        return seen;
    }
}
