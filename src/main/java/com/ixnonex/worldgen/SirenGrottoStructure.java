/*
 * Decides from a chunk's centre column alone whether a siren grotto starts there, and if so adds
 * one SirenGrottoPiece anchored on the seabed. The start method checks water depth and water above
 * the floor, then defers generatePieces to the stub.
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
 * 塞壬的岩洞。只在区块中心水深足够、且地板上方是水的地方生成，
 * 以该处的海底为中心放下一块岩洞。
 */
public class SirenGrottoStructure extends Structure {
    /**
     * min_water_depth is optional, defaulting to 16 within 8 to 60; the first entry feeds the
     * settings argument.
     */
    public static final Codec<SirenGrottoStructure> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            m_226567_(instance),
            Codec.intRange(8, 60).optionalFieldOf("min_water_depth", 16)
                    .forGetter(s -> s.minWaterDepth)
    ).apply(instance, SirenGrottoStructure::new));

    private final int minWaterDepth;

    public SirenGrottoStructure(StructureSettings settings, int minWaterDepth) {
        super(settings);
        this.minWaterDepth = minWaterDepth;
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        ChunkPos chunkPos = context.f_226628_();

        int centreX = chunkPos.m_151390_();
        int centreZ = chunkPos.m_151393_();
        int floor = generator.m_223235_(centreX, centreZ, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);

        // Depth is generator.m_6337_() minus the floor. A floor at 40 under 63 gives 23, and
        // exactly 16 still passes at the default.
        if (generator.m_6337_() - floor < minWaterDepth) {
            return Optional.empty();
        }
        NoiseColumn column = generator.m_214184_(centreX, centreZ, heights, randomState);
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The piece takes this Y as its groundY, so the chamber is cut downward from the seabed
        // with its top layer at this height.
        BlockPos origin = new BlockPos(centreX, floor, centreZ);
        return Optional.of(new Structure.GenerationStub(origin, builder -> generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, GenerationContext context) {
        WorldgenRandom random = context.f_226626_();
        // This single draw becomes the piece's seed and fixes its whole layout.
        builder.m_142679_(SirenGrottoPiece.grotto(origin, random.m_188505_()));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.SIREN_GROTTO.get();
    }
}
