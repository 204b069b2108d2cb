// Stand-in for Minecraft's Structure: decoded settings, a generation point search, and building a start.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** Finds a place in the context's chunk and builds the start from the stub's pieces, or the invalid start. */
    public StructureStart generate(GenerationContext context) {
        Optional<GenerationStub> stub = m_214086_(context);
        if (stub.isEmpty()) return StructureStart.INVALID_START;
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        StructureStart start = new StructureStart(this, builder.pieces());
        return start.m_73603_() ? start : StructureStart.INVALID_START;
    }

    /** Generates in the chunk over the level's flat ocean; if a place is found, places every piece and records the start. */
    public StructureStart generateAndPlace(ServerLevel level, ResourceKey<Structure> key, ChunkPos chunk) {
        ChunkGenerator generator = level.generator();
        StructureStart start = generate(new GenerationContext(generator, level.m_7328_(), chunk, level));
        if (start.m_73603_()) {
            start.place(level, level.m_215010_(), generator, level.m_7328_());
            level.m_215010_().addStart(key, start);
        }
        return start;
    }

    /** The JSON settings every structure shares: which biomes, which generation step, terrain adaptation. */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("biomes", "").forGetter(StructureSettings::biomes),
                Codec.STRING.optionalFieldOf("step", "surface_structures").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation", "none").forGetter(StructureSettings::terrainAdaptation)
        ).apply(i, StructureSettings::new));
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, WorldgenRandom f_226626_,
                                    ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
        /** A context for one chunk, its random seeded from the world seed and the chunk. */
        public GenerationContext(ChunkGenerator generator, long seed, ChunkPos chunkPos, LevelHeightAccessor heights) {
            this(generator, new RandomState(seed), WorldgenRandom.forChunk(seed, chunkPos), chunkPos, heights);
        }
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }
}
