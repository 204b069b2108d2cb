/*
 * Decides whether a whale fall can start in a chunk and lays out its pieces. The start check
 * samples the ocean-floor heightmap at the chunk's middle block and at eight points around it. It
 * rejects sites that are too shallow, too uneven or without water just above the centre's seabed.
 * An accepted site sets its origin at the lowest sampled seabed. Its deferred builder then adds
 * one skeleton there plus a configurable ring of bone meadows, each at its own sampled seabed
 * height.
 */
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
 * The whale fall: a skeleton on a deep, flat seabed, ringed by small bone
 * meadows.
 */
public class WhaleFallStructure extends Structure {

    /** Seabed sample offsets around the centre. */
    private static final int[][] SAMPLES = {
            {-16, -16}, {16, -16}, {-16, 16}, {16, 16},
            {-22, 0}, {22, 0}, {0, -22}, {0, 22},
    };

    /// Largest allowed difference between the sampled seabed heights.
    private static final int MAX_SLOPE = 10;
    private static final int CARCASS_CLEARANCE = 17;
    private static final int MEADOW_CLEARANCE = 6;

    /**
     * Both fields are optional: min_water_depth accepts 8 to 48 and defaults to 24, and
     * meadow_count accepts 0 to 10 and defaults to 5.
     */
    public static final Codec<WhaleFallStructure> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Structure.m_226567_(instance),
            Codec.intRange(8, 48).optionalFieldOf("min_water_depth", 24)
                    .forGetter(s -> s.minWaterDepth),
            Codec.intRange(0, 10).optionalFieldOf("meadow_count", 5)
                    .forGetter(s -> s.meadowCount)
    ).apply(instance, WhaleFallStructure::new));

    private final int minWaterDepth;
    private final int meadowCount;

    public WhaleFallStructure(Structure.StructureSettings settings, int minWaterDepth, int meadowCount) {
        super(settings);
        this.minWaterDepth = minWaterDepth;
        this.meadowCount = meadowCount;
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

        // the centre and every sample must lie deep enough below sea level
        int floor = seabedAt(generator, heights, randomState, centreX, centreZ);
        // Depth is sea level minus seabed height. With sea level 63 and the default 24, the seabed
        // must be at y 39 or lower.
        if (seaLevel - floor < this.minWaterDepth) return Optional.empty();

        int lowest = floor;
        int highest = floor;
        // The corner samples lie about 22.6 blocks out and the axis samples 22, beyond the
        // skeleton's 18-block box; one shallow sample is enough to reject the site.
        for (int[] offset : SAMPLES) {
            int sampled = seabedAt(generator, heights, randomState, centreX + offset[0], centreZ + offset[1]);
            if (seaLevel - sampled < this.minWaterDepth) return Optional.empty();
            lowest = Math.min(lowest, sampled);
            highest = Math.max(highest, sampled);
        }
        // Sample heights from 35 to 45 pass; from 35 to 46 they do not.
        if (highest - lowest > MAX_SLOPE) return Optional.empty();

        // there must be water just above the centre's seabed
        NoiseColumn column = generator.m_214184_(centreX, centreZ, heights, randomState);
        // The check reads the generator's base noise column, not placed blocks, two above the
        // centre's seabed.
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The origin takes the lowest sample rather than the centre's floor, and that height
        // becomes the skeleton's groundY.
        BlockPos origin = new BlockPos(centreX, lowest, centreZ);
        return Optional.of(new Structure.GenerationStub(origin, builder -> generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, Structure.GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        WorldgenRandom random = context.f_226626_();

        // The skeleton's seed is drawn first. Then each meadow draws an angle, a radius and its
        // own seed, in that order.
        builder.m_142679_(WhaleFallPiece.skeleton(origin, random.m_188505_()));

        // meadows ring the carcass 23 to 31 blocks out
        int innerRadius = 23;
        for (int i = 0; i < this.meadowCount; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // nextInt(9) adds 0 to 8, giving radii 23 to 31; angles are drawn independently, so
            // meadows may overlap.
            int radius = innerRadius + random.m_188503_(9);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
            // Each meadow takes its own seabed height, not the skeleton's.
            int y = seabedAt(generator, heights, randomState, x, z);
            builder.m_142679_(WhaleFallPiece.boneMeadow(new BlockPos(x, y, z), random.m_188505_()));
        }

    }

    private static int seabedAt(ChunkGenerator generator, LevelHeightAccessor heights,
                                RandomState randomState, int x, int z) {
        return generator.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.WHALE_FALL.get();
    }

}
