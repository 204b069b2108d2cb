/*
 * Decides for each chunk whether an abyssal site may start there, testing only the column given by
 * the chunk position. The seafloor height must leave at least minWaterDepth blocks below sea
 * level, and the base noise column must hold water two blocks above that floor. When both tests
 * pass, it returns a stub at the floor position. The stub's builder adds one AbyssalSitePiece,
 * either a bone reef or a midden according to the configured kind, seeded from the context's
 * random.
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

/**
 * Deep-ocean structure that places a single {@link AbyssalSitePiece} of the configured kind (bone reef or
 * midden), only where the seafloor lies at least {@code min_water_depth} below sea level and the block two above
 * the seafloor is water.
 */
public class AbyssalSiteStructure extends Structure {

    /**
     * This enum is separate from AbyssalSitePiece.Kind, and generatePieces maps between the two.
     */
    public enum Kind {
        BONE_REEF, MIDDEN;

        /**
         * Names are read case-insensitively and written in lower case, so "Bone_Reef" loads as
         * BONE_REEF, while an unknown name makes valueOf throw.
         */
        public static final Codec<Kind> CODEC = Codec.STRING.xmap(
                name -> Kind.valueOf(name.toUpperCase(Locale.ROOT)),
                kind -> kind.name().toLowerCase(Locale.ROOT));
    }

    /**
     * When min_water_depth is left out it defaults to 30, and a value outside 10 to 80 fails to
     * decode.
     */
    public static final Codec<AbyssalSiteStructure> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            m_226567_(instance),
            Kind.CODEC.fieldOf("kind").forGetter(s -> s.kind),
            Codec.intRange(10, 80).optionalFieldOf("min_water_depth",
                    30).forGetter(s -> s.minWaterDepth))
            .apply(instance, AbyssalSiteStructure::new));

    private final Kind kind;
    /** Minimum number of blocks between sea level and the seafloor. */
    private final int minWaterDepth;

    public AbyssalSiteStructure(Structure.StructureSettings settings, Kind kind, int minWaterDepth) {
        super(settings);
        this.kind = kind;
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
        int groundY = generator.m_223235_(centreX, centreZ, Heightmap.Types.OCEAN_FLOOR_WG, heightAccessor, randomState);

        // Example: with sea level at 63, a floor at Y 30 gives 33 blocks of water and passes the
        // default of 30, but a floor at Y 40 gives 23 and the chunk gets no site.
        if (generator.m_6337_() - groundY < this.minWaterDepth) {
            return Optional.empty();
        }

        NoiseColumn column = generator.m_214184_(centreX, centreZ, heightAccessor, randomState);
        // Reads the generator's base noise column rather than placed blocks, so a floor at Y 30
        // needs water at Y 32 in that column.
        if (!column.m_183556_(groundY + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        BlockPos floorPos = new BlockPos(centreX, groundY, centreZ);
        return Optional.of(new Structure.GenerationStub(floorPos, builder -> this.generatePieces(builder, floorPos, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos floorPos, Structure.GenerationContext context) {
        WorldgenRandom random = context.f_226626_();
        // Any kind other than BONE_REEF builds a midden, and the drawn long becomes the piece's
        // own layout seed.
        AbyssalSitePiece piece = this.kind == Kind.BONE_REEF
                ? AbyssalSitePiece.boneReef(floorPos, random.m_188505_())
                : AbyssalSitePiece.midden(floorPos, random.m_188505_());
        builder.m_142679_(piece);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.ABYSSAL_SITE.get();
    }
}
