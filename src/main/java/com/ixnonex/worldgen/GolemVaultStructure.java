/*
 * Decides whether a golem vault can start in a chunk. It reads the generator's seabed height at
 * the chunk's anchor column and requires the floor to lie at least minWaterDepth below sea level.
 * It also requires water two blocks above the floor in that column's noise. If both checks pass,
 * the stub adds one GolemVaultPiece centred on the seabed. That piece digs its chamber downward,
 * so its ceiling lies at the floor height.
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
 * The sunken golem vault. The room layout is one {@link GolemVaultPiece}; this
 * structure only picks a seabed spot deep enough below sea level.
 */
public class GolemVaultStructure extends Structure {

    /**
     * The first field supplies the structure settings; min_water_depth must lie in 8 to 60 and
     * defaults to 14.
     */
    public static final Codec<GolemVaultStructure> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    m_226567_(instance),
                    Codec.intRange(8, 60).optionalFieldOf("min_water_depth", 14)
                            .forGetter(s -> s.minWaterDepth)
            ).apply(instance, GolemVaultStructure::new));

    private final int minWaterDepth;

    public GolemVaultStructure(Structure.StructureSettings settings, int minWaterDepth) {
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

        // Ocean-floor height from the generator for the anchor column only; no other column is
        // sampled.
        int floor = gen.m_223235_(cx, cz, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
        // With a sea level of 63, a floor at 45 gives depth 18 and passes the default of 14, while
        // a floor at 52 gives 11 and fails.
        if (gen.m_6337_() - floor < this.minWaterDepth) {
            return Optional.empty();
        }
        NoiseColumn column = gen.m_214184_(cx, cz, heights, randomState);
        // Rejects spots where the noise shows a solid block two blocks above the floor.
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The piece's box spans from HEIGHT plus 3 below this point to 3 above it.
        BlockPos center = new BlockPos(cx, floor, cz);
        return Optional.of(new Structure.GenerationStub(center,
                builder -> generatePieces(builder, center, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos center,
                                Structure.GenerationContext context) {
        WorldgenRandom rng = context.f_226626_();
        // One draw from the context random becomes the piece's seed, which later drives its chests
        // and golem facings.
        builder.m_142679_(GolemVaultPiece.vault(center, rng.m_188505_()));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.GOLEM_VAULT.get();
    }
}
