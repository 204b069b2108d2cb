package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.ixnonex.registry.ModStructures;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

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

/**
 * The Drowned City — a sprawling submerged ruin on the open seafloor.
 *
 * A radial street plan around a central treasury. It only generates where every
 * seabed sample lies deep enough below sea level and the samples differ little
 * in height.
 */
public class DrownedCityStructure extends Structure {

    /**
     * Both extra fields are optional. A missing cache_count becomes 5 and a missing
     * min_water_depth becomes 21, and values outside 3–8 or 12–48 fail to decode.
     */
    public static final Codec<DrownedCityStructure> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    m_226567_(instance),
                    Codec.intRange(3, 8).optionalFieldOf("cache_count", 5).forGetter(s -> s.cacheCount),
                    Codec.intRange(12, 48).optionalFieldOf("min_water_depth", 21).forGetter(s -> s.minWaterDepth)
            ).apply(instance, DrownedCityStructure::new));

    /** How far out the outer suburbs can be pushed. */
    private static final int CITY_RADIUS = 54;
    /** Offsets of the seabed samples checked around the centre. */
    private static final int[][] SAMPLES = {
            {-22, -22}, {22, -22}, {-22, 22}, {22, 22},
            {-34, 0}, {34, 0}, {0, -34}, {0, 34},
            {-46, -18}, {46, 18}, {18, -46}, {-18, 46}
    };
    /** Biggest allowed difference between the deepest and shallowest sample. */
    private static final int MAX_SLOPE = 18;
    /** How far below sea level the ceiling handed to the pieces sits. */
    private static final int SURFACE_CLEARANCE = 6;
    /** How many attempts a piece gets to find a clear, buildable spot. */
    private static final int PLACEMENT_ATTEMPTS = 40;

    /** Minimum spacing (horizontal distance) keeping the landmarks distinct. */
    private static final int TREASURY_CLEARANCE = 14;
    /**
     * Clearances are summed pairwise in isClear, so a cache beside the treasury needs 6 + 14 = 20
     * blocks between centres.
     */
    private static final int CACHE_CLEARANCE = 6;
    private static final int DOME_CLEARANCE = 10;
    private static final int SPIRE_CLEARANCE = 6;
    private static final int GARRISON_CLEARANCE = 4;
    private static final int ROAD_CLEARANCE = 4;

    /** Distance out from the centre each radial avenue runs. */
    private static final int CAUSEWAY_LENGTH = 46;

    /**
     * This sets how many caches are attempted, not how many appear. A cache whose findSpot search
     * fails is dropped.
     */
    private final int cacheCount;
    private final int minWaterDepth;

    public DrownedCityStructure(Structure.StructureSettings settings, int cacheCount, int minWaterDepth) {
        super(settings);
        this.cacheCount = cacheCount;
        this.minWaterDepth = minWaterDepth;
    }

    /**
     * A site is accepted only when the centre and all twelve SAMPLES lie at least minWaterDepth
     * below sea level and the sampled seabed spans at most MAX_SLOPE. Otherwise no stub is
     * returned.
     */
    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        ChunkPos chunkPos = context.f_226628_();

        int centreX = chunkPos.m_151390_();
        int centreZ = chunkPos.m_151393_();
        int seaLevel = generator.m_6337_();

        int centreSeabed = seabedAt(generator, heights, randomState, centreX, centreZ);
        // With sea level 63 and the default depth of 21, the seabed must be at 42 or lower. A
        // seabed at 43 gives 20 and is refused.
        if (seaLevel - centreSeabed < minWaterDepth) {
            return Optional.empty();
        }

        // Both bounds start at the centre, so the centre's seabed also counts toward the slope
        // limit.
        int lowest = centreSeabed;
        int highest = centreSeabed;
        // The farthest offsets, such as (-46, -18), lie about 49 blocks out. The check covers most
        // of CITY_RADIUS 54, but not its outer edge.
        for (int[] offset : SAMPLES) {
            int seabed = seabedAt(generator, heights, randomState, centreX + offset[0], centreZ + offset[1]);
            if (seaLevel - seabed < minWaterDepth) {
                return Optional.empty();
            }
            lowest = Math.min(lowest, seabed);
            highest = Math.max(highest, seabed);
        }
        // Samples ranging from 30 to 48 differ by 18 and pass. A single 49 among them fails.
        if (highest - lowest > MAX_SLOPE) {
            return Optional.empty();
        }

        NoiseColumn column = generator.m_214184_(centreX, centreZ, heights, randomState);
        // The block two above the centre seabed must be Blocks.f_49990_, the block
        // FallenOutpostPiece uses as WATER. Otherwise the site is refused.
        if (!column.m_183556_(centreSeabed + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The origin takes the lowest sampled seabed rather than the centre's, so the treasury
        // sits at the deepest sampled height.
        BlockPos origin = new BlockPos(centreX, lowest, centreZ);
        return Optional.of(new Structure.GenerationStub(origin, builder ->
                this.generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, Structure.GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        WorldgenRandom random = context.f_226626_();
        // Every piece shares one ceiling six below sea level, for example 57 when sea level is 63.
        int ceiling = generator.m_6337_() - SURFACE_CLEARANCE;

        // Each claim is {x, z, clearance}. Placement order sets priority, because every later
        // piece must clear all claims made before it.
        List<int[]> claims = new ArrayList<>();

        // The Treasury — the city's monument, anchoring the centre.
        builder.m_142679_(DrownedCityPiece.treasury(origin, ceiling, random.m_188505_()));
        // The treasury is claimed first without any check. Every later spot must therefore stay at
        // least 14 plus its own clearance from the centre.
        claims.add(new int[]{origin.m_123341_(), origin.m_123343_(), TREASURY_CLEARANCE});

        // Four radial avenues, set apart by rotating the plan by a random angle.
        double rotation = random.m_188500_() * Math.PI * 2.0;
        // Avenue segments are claimed without isClear. They push other pieces away but are never
        // moved themselves.
        for (int i = 0; i < 4; i++) {
            double angle = rotation + i * (Math.PI / 2.0);
            // The bearing is snapped to a cardinal, so even a diagonal avenue gets axis-aligned
            // causeways.
            Direction along = nearestHorizontal(angle);
            // r takes 18, 24, 30, 36 and 42; 48 would exceed CAUSEWAY_LENGTH. That gives five
            // segments per avenue and twenty in the city.
            for (int r = 18; r <= CAUSEWAY_LENGTH; r += 6) {
                BlockPos onRoad = ringPos(generator, heights, randomState, origin, angle, r);
                builder.m_142679_(DrownedCityPiece.causeway(onRoad, along, ceiling, random.m_188505_()));
                claims.add(new int[]{onRoad.m_123341_(), onRoad.m_123343_(), ROAD_CLEARANCE});
            }
        }

        // Domes — between the avenues, a steady distance out.
        int domes = 5 + random.m_188503_(3);
        for (int i = 0; i < domes; i++) {
            // Domes start a quarter turn past the first avenue and are spaced 2π/domes apart
            // around the full circle.
            double angle = rotation + Math.PI / 4.0 + i * (Math.PI * 2.0 / domes);
            // The jitter is the full width of the bearing spread, so 0.7 allows about ±0.35
            // radians around angle.
            BlockPos pos = findSpot(generator, heights, randomState, claims, origin, angle,
                    0.7, 18, 34, DOME_CLEARANCE, random);
            if (pos != null) {
                builder.m_142679_(DrownedCityPiece.dome(pos, ceiling, random.m_188505_()));
            }
        }

        // Forgotten caches — scattered at random bearings.
        for (int i = 0; i < cacheCount; i++) {
            // Caches and garrisons draw free bearings that ignore rotation.
            double angle = random.m_188500_() * Math.PI * 2.0;
            BlockPos pos = findSpot(generator, heights, randomState, claims, origin, angle,
                    1.2, 12, 30, CACHE_CLEARANCE, random);
            if (pos != null) {
                // Only the first cache attempted carries the city's standing brazier.
                boolean brazier = i == 0;
                builder.m_142679_(DrownedCityPiece.cache(pos, ceiling, brazier, random.m_188505_()));
            }
        }

        // Broken garrisons — dotted all the way out to the perimeter.
        int posts = 6 + random.m_188503_(4);
        for (int i = 0; i < posts; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // The outer limit of CAUSEWAY_LENGTH - 2 = 44 keeps garrisons within the avenue span.
            BlockPos pos = findSpot(generator, heights, randomState, claims, origin, angle,
                    1.5, 14, CAUSEWAY_LENGTH - 2, GARRISON_CLEARANCE, random);
            if (pos != null) {
                builder.m_142679_(DrownedCityPiece.garrison(pos, ceiling, random.m_188505_()));
            }
        }

        // Spires — at the outer ring.
        int spires = 4 + random.m_188503_(4);
        for (int i = 0; i < spires; i++) {
            // The 0.4-radian offset turns the first spire's bearing away from the first avenue.
            double angle = rotation + i * (Math.PI * 2.0 / spires) + 0.4;
            // Spires are placed last, so at 34 to 54 out they must clear every segment, dome,
            // cache and garrison already claimed.
            BlockPos pos = findSpot(generator, heights, randomState, claims, origin, angle,
                    0.9, 34, CITY_RADIUS, SPIRE_CLEARANCE, random);
            if (pos != null) {
                builder.m_142679_(DrownedCityPiece.spire(pos, ceiling, random.m_188505_()));
            }
        }
    }

    /**
     * Tries {@link #PLACEMENT_ATTEMPTS} quick jitters to find a spot at a fitting
     * radius that clears every claim, and claims it. Returns null if none is found.
     */
    @Nullable
    private static BlockPos findSpot(ChunkGenerator generator, LevelHeightAccessor heights,
                                     RandomState randomState, List<int[]> claims, BlockPos origin,
                                     double angle, double jitter, int minRadius, int maxRadius,
                                     int clearance, WorldgenRandom random) {
        // Each attempt draws a fresh bearing and radius. A failed search still advances the shared
        // random and shifts every later draw.
        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            double bearing = angle + (random.m_188500_() - 0.5) * jitter;
            int radius = minRadius + random.m_188503_(maxRadius - minRadius + 1);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(bearing) * radius);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(bearing) * radius);
            // The claim is added before returning, so later calls within the same generatePieces
            // see it.
            if (isClear(claims, x, z, clearance)) {
                claims.add(new int[]{x, z, clearance});
                // Only x and z are claimed. The height is read afterwards and plays no part in
                // spacing.
                return new BlockPos(x, seabedAt(generator, heights, randomState, x, z), z);
            }
        }
        // Null means the piece is skipped, and every caller checks for it.
        return null;
    }

    private static boolean isClear(List<int[]> claims, int x, int z, int clearance) {
        for (int[] claim : claims) {
            int dx = claim[0] - x;
            int dz = claim[1] - z;
            int needed = claim[2] + clearance;
            // Squares are compared, so no root is needed. The test is strictly less-than: a dome
            // exactly 24 from the treasury (10 + 14) is allowed.
            if (dx * dx + dz * dz < needed * needed) {
                return false;
            }
        }
        return true;
    }

    /** The horizontal cardinal closest to the given angle. */
    private static Direction nearestHorizontal(double angle) {
        double x = Math.cos(angle);
        double z = Math.sin(angle);
        // Exact diagonals resolve to EAST or WEST.
        if (Math.abs(x) >= Math.abs(z)) {
            return x >= 0 ? Direction.EAST : Direction.WEST;
        }
        // z comes from sin, and positive z is south in Minecraft, so a positive z maps to SOUTH.
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /** The seabed column out along an angle at a given radius from the centre. */
    private static BlockPos ringPos(ChunkGenerator generator, LevelHeightAccessor heights,
                                    RandomState randomState, BlockPos origin, double angle, int radius) {
        int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
        int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
        return new BlockPos(x, seabedAt(generator, heights, randomState, x, z), z);
    }

    private static int seabedAt(ChunkGenerator generator, LevelHeightAccessor heights,
                                RandomState randomState, int x, int z) {
        // OCEAN_FLOOR_WG ignores water, so this returns the seabed height rather than the water
        // surface.
        return generator.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.DROWNED_CITY.get();
    }
}
