/*
 * Decides whether a city may start at a chunk, then lays out its pieces. The seabed is sampled
 * under the centre and at twelve offsets: each sample must lie at least minWaterDepth below sea
 * level, and the spread between samples must stay within MAX_SLOPE. Layout is deferred to the
 * stub's lambda, where generatePieces places the palace, causeways, gates, towers, spires,
 * markets, vaults, houses and lamps in that order. A growing claims list of (x, z, clearance)
 * circles lets findSpot reject plots that overlap anything placed earlier, so earlier pieces
 * always win.
 */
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

public class AtlanteanCityStructure extends Structure {

    /**
     * House_count defaults to 14 within 6..24, and min_water_depth defaults to 18 within 8..48; an
     * out-of-range value fails decoding rather than being clamped.
     */
    public static final Codec<AtlanteanCityStructure> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    m_226567_(instance),
                    Codec.intRange(6, 24).optionalFieldOf("house_count", 14).forGetter(s -> s.houseCount),
                    Codec.intRange(8, 48).optionalFieldOf("min_water_depth", 18).forGetter(s -> s.minWaterDepth))
            .apply(instance, AtlanteanCityStructure::new));

    /**
     * Radius of the watchtower ring, the outermost ring used; gates sit at 54 and houses reach at
     * most 53.
     */
    private static final int CITY_RADIUS = 58;
    /**
     * Seabed offsets checked around the centre; the farthest, (48, 20), is 52 blocks out.
     */
    private static final int[][] SAMPLES = {
            {-24, -24}, {24, -24}, {-24, 24}, {24, 24},
            {-36, 0}, {36, 0}, {0, -36}, {0, 36},
            {-48, -20}, {48, 20}, {20, -48}, {-20, 48}
    };
    /**
     * Largest allowed difference between the highest and lowest sampled seabed.
     */
    private static final int MAX_SLOPE = 16;
    /**
     * Every piece gets a ceiling this many blocks below sea level.
     */
    private static final int SURFACE_CLEARANCE = 3;
    private static final int PLACEMENT_ATTEMPTS = 40;
    /**
     * Two claims conflict when their centres are closer than the sum of their clearances. A house
     * (7) must sit 22 from the palace (15), and house radii start at 26, so the palace alone never
     * blocks a house.
     */
    private static final int PALACE_CLEARANCE = 15;
    private static final int GATE_CLEARANCE = 6;
    private static final int TOWER_CLEARANCE = 5;
    private static final int ROAD_CLEARANCE = 4;
    private static final int SPIRE_CLEARANCE = 6;
    private static final int MARKET_CLEARANCE = 8;
    private static final int VAULT_CLEARANCE = 7;
    private static final int HOUSE_CLEARANCE = 7;
    private static final int LAMP_CLEARANCE = 3;

    private final int houseCount;
    private final int minWaterDepth;

    public AtlanteanCityStructure(StructureSettings settings, int houseCount, int minWaterDepth) {
        super(settings);
        this.houseCount = houseCount;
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
        int seaLevel = generator.m_6337_();

        // Depth is sea level minus the seabed: with sea level 63, a floor of 40 gives 23 and
        // passes the default 18, while a floor of 50 gives 13 and is rejected.
        int floor = seabedAt(generator, heights, randomState, centreX, centreZ);
        if (seaLevel - floor < this.minWaterDepth) {
            return Optional.empty();
        }

        int lowest = floor;
        int highest = floor;
        // Each offset must pass the same depth test; the first failure ends the check.
        for (int[] offset : SAMPLES) {
            int sampled = seabedAt(generator, heights, randomState, centreX + offset[0], centreZ + offset[1]);
            if (seaLevel - sampled < this.minWaterDepth) {
                return Optional.empty();
            }
            lowest = Math.min(lowest, sampled);
            highest = Math.max(highest, sampled);
        }
        // For example, lowest 30 and highest 47 differ by 17, which exceeds 16 and is rejected.
        if (highest - lowest > MAX_SLOPE) {
            return Optional.empty();
        }

        // The centre must have open water just above the seabed.
        NoiseColumn column = generator.m_214184_(centreX, centreZ, heights, randomState);
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The origin takes the lowest sampled seabed as its y; the lambda keeps context, so pieces
        // are computed only when the stub is expanded.
        BlockPos origin = new BlockPos(centreX, lowest, centreZ);
        return Optional.of(new GenerationStub(origin, builder -> generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        WorldgenRandom random = context.f_226626_();
        // Computed once and shared, so every piece is capped at the same height.
        int ceiling = generator.m_6337_() - SURFACE_CLEARANCE;

        // No-go zones: x, z and clearance radius of everything placed so far.
        List<int[]> claims = new ArrayList<>();

        // The palace is placed and claimed first, so nothing later may come within its 15-block
        // clearance plus its own.
        builder.m_142679_(AtlanteanCityPiece.palace(origin, ceiling, random.m_188505_()));
        claims.add(new int[] {origin.m_123341_(), origin.m_123343_(), PALACE_CLEARANCE});

        // Four causeways run from the palace out to four gates.
        double gateStart = random.m_188500_() * Math.PI * 2;
        // Four causeways 90 degrees apart, rotated by the random gateStart.
        for (int i = 0; i < 4; i++) {
            double angle = gateStart + i * Math.PI / 2;
            BlockPos inner = ringPos(generator, heights, randomState, origin, angle, PALACE_CLEARANCE);
            // Radius 54 puts each gate just inside the watchtower ring at 58.
            BlockPos outer = ringPos(generator, heights, randomState, origin, angle, 54);
            builder.m_142679_(AtlanteanCityPiece.causeway(inner, outer, ceiling, random.m_188505_()));
            // Each gate faces the horizontal direction closest to its bearing.
            builder.m_142679_(AtlanteanCityPiece.gate(outer, nearestHorizontal(angle), ceiling,
                    random.m_188505_()));
            claims.add(new int[] {outer.m_123341_(), outer.m_123343_(), GATE_CLEARANCE});
            // Keep the causeway itself clear of plots.
            for (int r = 20; r <= 46; r += 5) {
                // Claims at r = 20, 25, 30, 35, 40 and 45, six per causeway, so later plots avoid
                // the road.
                BlockPos onRoad = ringPos(generator, heights, randomState, origin, angle, r);
                claims.add(new int[] {onRoad.m_123341_(), onRoad.m_123343_(), ROAD_CLEARANCE});
            }
        }

        // Watchtowers on the rim, between causeways.
        for (int i = 0; i < 8; i++) {
            // Offsetting by pi/8 and stepping by pi/4 puts two towers between each pair of
            // causeways; towers are claimed but never checked against earlier claims.
            double angle = gateStart + Math.PI / 8 + i * Math.PI / 4;
            BlockPos pos = ringPos(generator, heights, randomState, origin, angle, CITY_RADIUS);
            builder.m_142679_(AtlanteanCityPiece.watchtower(pos, ceiling, random.m_188505_()));
            claims.add(new int[] {pos.m_123341_(), pos.m_123343_(), TOWER_CLEARANCE});
        }

        // Spires on a jittered ring.
        int spires = 5 + random.m_188503_(3);
        // Spires are spread evenly, starting pi/4 past gateStart, which is midway between two
        // causeways.
        for (int i = 0; i < spires; i++) {
            double angle = gateStart + Math.PI / 4 + i * (Math.PI * 2 / spires);
            BlockPos pos = findSpot(generator, heights, randomState, claims, origin, angle, 0.5, 21, 26,
                    SPIRE_CLEARANCE, random);
            if (pos != null) {
                builder.m_142679_(AtlanteanCityPiece.spire(pos, ceiling, random.m_188505_()));
            }
        }

        // Two market squares and two vaults on opposite sides.
        for (int i = 0; i < 2; i++) {
            // The two iterations sit pi apart, on opposite sides of the palace; each vault is
            // tried 0.9 rad further round than its market.
            double angle = gateStart + Math.PI / 4 + i * Math.PI;
            BlockPos market = findSpot(generator, heights, randomState, claims, origin, angle, 0.9,
                    28, 38, MARKET_CLEARANCE, random);
            if (market != null) {
                builder.m_142679_(AtlanteanCityPiece.market(market, ceiling, random.m_188505_()));
            }
            BlockPos vault = findSpot(generator, heights, randomState, claims, origin, angle + 0.9, 0.9,
                    32, 48, VAULT_CLEARANCE, random);
            if (vault != null) {
                builder.m_142679_(AtlanteanCityPiece.vault(vault, ceiling, random.m_188505_()));
            }
        }

        // Houses on a jittered ring, some with a lamp nearby. A house that
        // finds no clear spot is skipped.
        double houseStart = random.m_188500_() * Math.PI * 2;
        // With 14 houses the step is about 0.449 rad; jitter of 0.7 step spans 0.35 step on each
        // side, so neighbouring bearing windows never overlap.
        double houseStep = Math.PI * 2 / this.houseCount;
        for (int i = 0; i < this.houseCount; i++) {
            double angle = houseStart + houseStep * i;
            BlockPos house = findSpot(generator, heights, randomState, claims, origin, angle, houseStep * 0.7,
                    26, 53, HOUSE_CLEARANCE, random);
            if (house != null) {
                builder.m_142679_(AtlanteanCityPiece.house(house, ceiling, random.m_188505_()));
                // A lamp is only tried after its house is placed, slightly ahead in bearing and
                // closer in, and it competes for space like any other claim.
                if (random.m_188503_(3) == 0) {
                    BlockPos lamp = findSpot(generator, heights, randomState, claims, origin,
                            angle + 0.12, 0.3, 24, 30, LAMP_CLEARANCE, random);
                    if (lamp != null) {
                        builder.m_142679_(AtlanteanCityPiece.lamp(lamp, ceiling, random.m_188505_()));
                    }
                }
            }
        }
    }

    /**
     * Places a plot near {@code angle}, between {@code minRadius} and {@code maxRadius},
     * jittering within {@code jitter} radians, and claims it. Returns null when every
     * attempt overlaps a claim.
     */
    @Nullable
    private static BlockPos findSpot(ChunkGenerator generator, LevelHeightAccessor heights,
                                     RandomState randomState, List<int[]> claims, BlockPos origin,
                                     double angle, double jitter, int minRadius, int maxRadius,
                                     int clearance, WorldgenRandom random) {
        // Tries up to 40 random points; a failed try adds no claim.
        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            double bearing = angle + (random.m_188500_() - 0.5) * jitter;
            int radius = minRadius + random.m_188503_(maxRadius - minRadius + 1);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(bearing) * radius);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(bearing) * radius);
            if (isClear(claims, x, z, clearance)) {
                // The claim is recorded before returning so every later call sees it; the y comes
                // from the seabed at the chosen point.
                claims.add(new int[] {x, z, clearance});
                return new BlockPos(x, seabedAt(generator, heights, randomState, x, z), z);
            }
        }
        return null;
    }

    /**
     * Uses a strict less-than, so circles that exactly touch are allowed: a claim at (0, 0, 15)
     * and a candidate at (22, 0) with clearance 7 give 484 < 484, which is false, so the spot is
     * clear.
     */
    private static boolean isClear(List<int[]> claims, int x, int z, int clearance) {
        for (int[] claim : claims) {
            int dx = claim[0] - x;
            int dz = claim[1] - z;
            int needed = claim[2] + clearance;
            if (dx * dx + dz * dz < needed * needed) {
                return false;
            }
        }
        return true;
    }

    /**
     * East is +x and south is +z; when both components are equal in size the x axis wins, so east
     * or west is chosen.
     */
    private static Direction nearestHorizontal(double angle) {
        double x = Math.cos(angle);
        double z = Math.sin(angle);
        if (Math.abs(x) >= Math.abs(z)) {
            return x >= 0 ? Direction.EAST : Direction.WEST;
        }
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Rounds the polar offset to whole blocks and takes the seabed y there, without consulting
     * claims.
     */
    private static BlockPos ringPos(ChunkGenerator generator, LevelHeightAccessor heights,
                                    RandomState randomState, BlockPos origin, double angle, int radius) {
        int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
        int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
        return new BlockPos(x, seabedAt(generator, heights, randomState, x, z), z);
    }

    private static int seabedAt(ChunkGenerator generator, LevelHeightAccessor heights,
                                RandomState randomState, int x, int z) {
        // The OCEAN_FLOOR_WG heightmap gives the seabed beneath any water, not the water surface.
        return generator.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.ATLANTEAN_CITY.get();
    }
}
