package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ixnonex.registry.ModStructures;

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

/**
 * A Trench camp: one central hull, a configurable number of huts around it and a trophy pole. A camp
 * is placed only where the seabed at the centre and at eight points around it lies deep enough below
 * sea level, and where those points differ in height by no more than {@link #MAX_SLOPE}.
 */
public class TrenchCampStructure extends Structure {

    /**
     * Values outside 4..40 or 2..8 fail to decode. Missing fields default to 12 and 4.
     */
    public static final Codec<TrenchCampStructure> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    m_226567_(instance),
                    Codec.intRange(4, 40).optionalFieldOf("min_water_depth", 12)
                            .forGetter(s -> s.minWaterDepth),
                    Codec.intRange(2, 8).optionalFieldOf("hut_count", 4)
                            .forGetter(s -> s.hutCount)
            )
            .apply(instance, TrenchCampStructure::new));

    /** Seabed samples that must all see open water and share one roughly flat camp floor. */
    private static final int[][] SAMPLES = {
            {-12, -12}, {12, -12}, {-12, 12}, {12, 12},
            {-16, 0}, {16, 0}, {0, -16}, {0, 16}
    };
    /**
     * Limit on the spread of seabed heights across the centre and all samples. Heights 40..52
     * pass; 40..53 is rejected.
     */
    private static final int MAX_SLOPE = 12;

    /** Minimum distance from the hull centre to a hut. */
    private static final int HULL_CLEARANCE = 11;

    private final int minWaterDepth;
    private final int hutCount;

    public TrenchCampStructure(Structure.StructureSettings settings, int minWaterDepth, int hutCount) {
        super(settings);
        this.minWaterDepth = minWaterDepth;
        this.hutCount = hutCount;
    }

    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        ChunkPos chunkPos = context.f_226628_();

        int centreX = chunkPos.m_151390_();
        int centreZ = chunkPos.m_151393_();
        int seaLevel = generator.m_6337_();
        int floor = seabedAt(generator, heights, randomState, centreX, centreZ);

        // Depth is sea level minus seabed. With sea level 60, a floor of 48 gives 12 and passes
        // the default, while 49 gives 11 and is rejected.
        if (seaLevel - floor < this.minWaterDepth) {
            return Optional.empty();
        }

        // Seeded with the centre, so the slope test covers all nine points.
        int lowest = floor;
        int highest = floor;
        for (int[] offset : SAMPLES) {
            int sampled = seabedAt(generator, heights, randomState, centreX + offset[0], centreZ + offset[1]);
            if (seaLevel - sampled < this.minWaterDepth) {
                return Optional.empty();
            }
            lowest = Math.min(lowest, sampled);
            highest = Math.max(highest, sampled);
        }

        if (highest - lowest > MAX_SLOPE) {
            return Optional.empty();
        }

        // Require water two blocks above the seabed at the centre.
        NoiseColumn column = generator.m_214184_(centreX, centreZ, heights, randomState);
        // The depth tests use only heightmaps; this checks the actual block two above the centre
        // floor.
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // Sit on the floor so it neither hovers nor buries itself.
        BlockPos origin = new BlockPos(centreX, floor, centreZ);
        return Optional.of(new Structure.GenerationStub(origin, builder -> generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, Structure.GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        WorldgenRandom random = context.f_226626_();

        // The hull, each hut and then the pole draw their seeds in that order from the context
        // random, so changing hut_count changes the pole's seed.
        builder.m_142679_(TrenchCampPiece.hull(origin, random.m_188505_()));

        for (int i = 0; i < this.hutCount; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // Hut centres start at HULL_CLEARANCE, one block beyond the hull box's 10-block reach.
            int radius = HULL_CLEARANCE + random.m_188503_(7);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
            // Each hut and the pole rest on their own seabed height, not the hull's floor.
            int y = seabedAt(generator, heights, randomState, x, z);
            builder.m_142679_(TrenchCampPiece.hut(new BlockPos(x, y, z), random.m_188505_()));
        }

        // One trophy pole, nine blocks from the hull centre in a random direction.
        double angle = random.m_188500_() * Math.PI * 2;
        int poleX = origin.m_123341_() + (int) Math.round(Math.cos(angle) * (HULL_CLEARANCE - 2));
        int poleZ = origin.m_123343_() + (int) Math.round(Math.sin(angle) * (HULL_CLEARANCE - 2));
        int poleY = seabedAt(generator, heights, randomState, poleX, poleZ);
        builder.m_142679_(TrenchCampPiece.trophyPole(new BlockPos(poleX, poleY, poleZ), random.m_188505_()));
    }

    private static int seabedAt(ChunkGenerator generator, LevelHeightAccessor heights,
                                RandomState randomState, int x, int z) {
        return generator.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.TRENCH_CAMP.get();
    }
}
