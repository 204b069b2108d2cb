/*
 * Decides whether a fallen outpost can start in a chunk, then lays out its pieces. The check reads
 * seabed heights from the generator at the chunk's anchor column and at eight offsets around it.
 * Every reading must lie at least minWaterDepth below sea level, and the highest and lowest may
 * differ by at most MAX_SLOPE. The noise column at the anchor must also hold water two blocks
 * above the floor. If all checks pass, the returned stub defers to generatePieces, which adds a
 * vault, a spire and a row of causeway pieces, each seeded from the context random.
 */
package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ixnonex.registry.ModStructures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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

/** Places the fallen outpost on a deep, flat stretch of seabed. */
public class FallenOutpostStructure extends Structure {

    /**
     * The settings field feeds the constructor's first argument; min_water_depth must lie in 4 to
     * 40 and defaults to 14 when absent.
     */
    public static final Codec<FallenOutpostStructure> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    m_226567_(instance),
                    Codec.intRange(4, 40).optionalFieldOf("min_water_depth", 14)
                            .forGetter(s -> s.minWaterDepth)
            ).apply(instance, FallenOutpostStructure::new));

    /** Offsets sampled to check the seabed is deep and flat across the footprint. */
    private static final int[][] SAMPLES = {{-14, -14}, {14, -14}, {-14, 14}, {14, 14},
            {-18, 0}, {18, 0}, {0, -18}, {0, 18}};
    /**
     * Largest allowed gap between the highest and lowest sampled floors; floors at 40 and 52
     * differ by 12 and are rejected.
     */
    private static final int MAX_SLOPE = 11;
    /**
     * Farthest causeway offset; with a start of 6 and a step of 5, pieces fall at 6, 11, 16 and
     * 21.
     */
    private static final int CAUSEWAY_LENGTH = 22;

    private final int minWaterDepth;

    public FallenOutpostStructure(Structure.StructureSettings settings, int minWaterDepth) {
        super(settings);
        this.minWaterDepth = minWaterDepth;
    }

    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        ChunkGenerator gen = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        ChunkPos chunk = context.f_226628_();
        int cx = chunk.m_151390_();
        int cz = chunk.m_151393_();
        int sea = gen.m_6337_();

        // The anchor column is tested first, so a shallow anchor is rejected before any of the
        // eight offset lookups run.
        int floor = seabedAt(gen, heights, randomState, cx, cz);
        if (sea - floor < this.minWaterDepth) {
            return Optional.empty();
        }
        // Both bounds start at the anchor floor, so the anchor counts toward the slope range.
        int minFloor = floor, maxFloor = floor;
        for (int[] s : SAMPLES) {
            int f = seabedAt(gen, heights, randomState, cx + s[0], cz + s[1]);
            if (sea - f < this.minWaterDepth) {
                return Optional.empty();           // not everywhere deep
            }
            minFloor = Math.min(minFloor, f);
            maxFloor = Math.max(maxFloor, f);
        }
        // Reached only when every sample was deep enough, so the slope test runs over all nine
        // floors.
        if (maxFloor - minFloor > MAX_SLOPE) {
            return Optional.empty();               // seabed too sloped
        }
        // Two blocks above the floor must be water in the noise column.
        NoiseColumn column = gen.m_214184_(cx, cz, heights, randomState);
        // Only the anchor column is sampled here; the eight offsets get no water test.
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The piece anchor sits on the seabed itself, not at sea level.
        BlockPos center = new BlockPos(cx, floor, cz);
        return Optional.of(new Structure.GenerationStub(center,
                builder -> generatePieces(builder, center, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos center,
                                Structure.GenerationContext context) {
        ChunkGenerator gen = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        // Each piece takes its own seed from this random in call order, so reordering the draws
        // changes every piece for the same world seed.
        WorldgenRandom rng = context.f_226626_();

        builder.m_142679_(FallenOutpostPiece.vault(center, rng.m_188505_()));

        // A draw of 0 to 3 picks the direction that both the spire offset and the causeway follow.
        Direction toward = Direction.m_122407_(rng.m_188503_(4));
        // The spire stands 9 blocks from the centre along the direction returned by
        // toward.m_122427_(), not along toward itself.
        int sx = center.m_123341_() + toward.m_122427_().m_122429_() * 9;
        int sz = center.m_123343_() + toward.m_122427_().m_122431_() * 9;
        // The spire is set on the seabed at its own column, so it follows the local floor rather
        // than the centre height.
        int sy = seabedAt(gen, heights, randomState, sx, sz);
        builder.m_142679_(FallenOutpostPiece.spire(new BlockPos(sx, sy, sz), rng.m_188505_()));

        for (int d = 6; d <= CAUSEWAY_LENGTH; d += 5) {
            int x = center.m_123341_() + toward.m_122429_() * d;
            int z = center.m_123343_() + toward.m_122431_() * d;
            // Each causeway piece likewise drops to the floor under its own column, so the row
            // follows the seabed within the slope the start check allowed.
            int floor = seabedAt(gen, heights, randomState, x, z);
            builder.m_142679_(FallenOutpostPiece.causeway(new BlockPos(x, floor, z), toward, rng.m_188505_()));
        }
    }

    private static int seabedAt(ChunkGenerator gen, LevelHeightAccessor heights,
                                RandomState randomState, int x, int z) {
        // Reads the ocean-floor heightmap from the generator, so it works before the chunk's
        // blocks exist.
        return gen.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.FALLEN_OUTPOST.get();
    }
}
