/*
 * Decides per chunk whether a cache may start, by comparing generator.m_6337_() minus the
 * OCEAN_FLOOR_WG height at the chunk's m_151390_/m_151393_ point against the configured depth
 * bounds, then testing the noise column two blocks above that floor. A chunk that passes yields a
 * stub whose callback later adds one piece, a reef or kelp variant picked by the decoded kind.
 */
package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ixnonex.registry.ModStructures;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public class CacheStructure extends Structure {

    public enum Kind {
        REEF, KELP;
        /**
         * Encodes as the lowercase constant name; decoding uppercases with Locale.ROOT, so "reef"
         * gives REEF, and any unmatched string makes valueOf throw IllegalArgumentException.
         */
        public static final Codec<Kind> CODEC = Codec.STRING.xmap(
                s -> Kind.valueOf(s.toUpperCase(java.util.Locale.ROOT)),
                k -> k.name().toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * Only "kind" is required; the depth limits default to 5 and 30 and are range-checked
     * separately, so nothing orders them against each other.
     */
    public static final Codec<CacheStructure> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Structure.m_226567_(instance),
            Kind.CODEC.fieldOf("kind").forGetter(s -> s.kind),
            Codec.intRange(2, 40).optionalFieldOf("min_water_depth", 5).forGetter(s -> s.minWaterDepth),
            Codec.intRange(2, 60).optionalFieldOf("max_water_depth", 30).forGetter(s -> s.maxWaterDepth)
    ).apply(instance, CacheStructure::new));

    private final Kind kind;
    private final int minWaterDepth;
    private final int maxWaterDepth;

    public CacheStructure(StructureSettings settings, Kind kind, int minWaterDepth, int maxWaterDepth) {
        super(settings);
        this.kind = kind;
        this.minWaterDepth = minWaterDepth;
        this.maxWaterDepth = maxWaterDepth;
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heightAccessor = context.f_226629_();
        RandomState randomState = context.f_226624_();
        ChunkPos chunkPos = context.f_226628_();

        int x = chunkPos.m_151390_();
        int z = chunkPos.m_151393_();

        int oceanFloorY = generator.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heightAccessor, randomState);
        int waterDepth = generator.m_6337_() - oceanFloorY;
        // Both bounds are inclusive: with defaults and m_6337_() at 63, a floor at 58 gives depth
        // 5 and passes, while 59 (depth 4) or 32 (depth 31) fails.
        if (waterDepth < minWaterDepth || waterDepth > maxWaterDepth) {
            return Optional.empty();
        }

        // Require water two blocks above the ocean floor at the chunk centre
        NoiseColumn column = generator.m_214184_(x, z, heightAccessor, randomState);
        // Rejects the chunk unless the column's state at oceanFloorY + 2 is Blocks.f_49990_.
        if (!column.m_183556_(oceanFloorY + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        BlockPos origin = new BlockPos(x, oceanFloorY, z);
        // Piece building is deferred to this callback, which captures origin and context.
        return Optional.of(new GenerationStub(origin,
                builder -> generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, GenerationContext context) {
        WorldgenRandom random = context.f_226626_();
        // REEF picks reefCache and the only other kind, KELP, picks kelpStash; either way one
        // m_188505_() draw from the context random is passed.
        builder.m_142679_(kind == Kind.REEF
                ? CachePiece.reefCache(origin, random.m_188505_())
                : CachePiece.kelpStash(origin, random.m_188505_()));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.CACHE.get();
    }
}
