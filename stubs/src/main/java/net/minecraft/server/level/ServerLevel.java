// Stand-in for Minecraft's ServerLevel: the server's level over a flat-ocean generator, with saved data and structures.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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

    /** One full level tick, if the server still has time. */
    public void m_8793_(BooleanSupplier hasTime) {
        tick();
    }

    /** Sends particles to the players nearby; returns how many players were within 32 blocks. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        int seen = 0;
        for (Player p : m_6907_()) if (p.m_20275_(x, y, z) < 32 * 32) seen++;
        return seen;
    }
}
