/*
 * Gates each chunk for an angler pit using the column given by its chunk position. The seafloor
 * from the OCEAN_FLOOR_WG heightmap must lie at least minWaterDepth below sea level, and the
 * generator's base noise column must hold water two blocks above it. A chunk that passes both
 * tests gets a stub at the floor position, and the stub's builder adds a single AnglerPitPiece
 * seeded with a long drawn from the context's random.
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
 * Deep-ocean structure that places a single {@link AnglerPitPiece}, only where the seafloor lies at least
 * {@code min_water_depth} below sea level and the block two above the seafloor is water.
 */
public class AnglerPitStructure extends Structure {

    /**
     * When min_water_depth is left out it defaults to 34, and a value outside 20 to 80 fails to
     * decode, so even the smallest setting needs a deeper floor than the abyssal site's lowest
     * bound of 10.
     */
    public static final Codec<AnglerPitStructure> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            m_226567_(instance),
            Codec.intRange(20, 80).optionalFieldOf("min_water_depth",
                    34).forGetter(s -> s.minWaterDepth))
            .apply(instance, AnglerPitStructure::new));

    /** Minimum number of blocks between sea level and the seafloor. */
    private final int minWaterDepth;

    public AnglerPitStructure(Structure.StructureSettings settings, int minWaterDepth) {
        super(settings);
        this.minWaterDepth = minWaterDepth;
    }

    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heightAccessor = context.f_226629_();
        RandomState randomState = context.f_226624_();
        ChunkPos chunkPos = context.f_226628_();

        int centreX = chunkPos.m_151390_();
        int centreZ = chunkPos.m_151393_();
        // Seafloor height at the chunk centre.
        int groundY = generator.m_223235_(centreX, centreZ, Heightmap.Types.OCEAN_FLOOR_WG, heightAccessor, randomState);

        // Skip spots without enough water above the seafloor.
        if (generator.m_6337_() - groundY < this.minWaterDepth) {
            return Optional.empty();
        }

        NoiseColumn column = generator.m_214184_(centreX, centreZ, heightAccessor, randomState);
        // Example: a floor at Y 20 needs water at Y 22 in the noise column, and any other block
        // there rejects the chunk.
        if (!column.m_183556_(groundY + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The piece is centred on this floor position, and its bowl is carved downward from this
        // Y.
        BlockPos floorPos = new BlockPos(centreX, groundY, centreZ);
        return Optional.of(new Structure.GenerationStub(floorPos, builder -> this.generatePieces(builder, floorPos, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos floorPos, Structure.GenerationContext context) {
        WorldgenRandom random = context.f_226626_();
        // The piece reseeds its own layout random from this long, so every chunk it overlaps
        // builds the same bowl, chests and anglers.
        builder.m_142679_(AnglerPitPiece.pit(floorPos, random.m_188505_()));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.ANGLER_PIT.get();
    }
}
