/*
 * Decides whether a chunk gets a merfolk village and, if so, lays out its pieces. The start method
 * checks water depth at the centre and at eight points around it, limits how far their floors
 * differ, and requires water above the centre floor. It then hands a deferred generatePieces call
 * to the stub. generatePieces places the hall, then a ring of houses with occasional lamps, then
 * kelp farms further out. Each position comes from findSpot, which tests candidates with isClear
 * against a shared claims list and registers the winner. Every piece draws from the same context
 * random, so changing the order or number of draws changes every layout for a given seed.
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
 * 水下渔村。潮汐大厅在中心，小屋沿一圈散开，海带田在更外围。
 *
 * <p>中心和各样点脚下的水都要够深，样点地板的起伏不能过大，中心地板上方还须是水；
 * 任一条不满足，整个渔村放弃。不挖地基，村子直接坐在水底地形上。
 */
public class MerfolkVillageStructure extends Structure {
    /**
     * The first group entry feeds the constructor's settings argument. house_count (3 to 12,
     * default 6) and min_water_depth (4 to 48, default 9) are optional, so omitting them gives the
     * defaults.
     */
    public static final Codec<MerfolkVillageStructure> CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    m_226567_(instance),
                    Codec.intRange(3, 12).optionalFieldOf("house_count", 6)
                            .forGetter(s -> s.houseCount),
                    Codec.intRange(4, 48).optionalFieldOf("min_water_depth", 9)
                            .forGetter(s -> s.minWaterDepth)
            ).apply(instance, MerfolkVillageStructure::new));

    /** 相对村中心的采样偏移 */
    private static final int[][] SAMPLES = {
            {-14, -14}, {14, -14}, {-14, 14}, {14, 14},
            {-20, 0}, {20, 0}, {0, -20}, {0, 20},
    };
    /** 样点最低与最高地板之差的上限 */
    private static final int MAX_SLOPE = 11;
    /**
     * Limits how many candidates findSpot tries for one piece; once all 24 are rejected the piece
     * is skipped, so a crowded layout yields fewer houses, lamps or farms.
     */
    private static final int PLACEMENT_ATTEMPTS = 24;

    /** 潮汐大厅占据中心所需的间距 */
    private static final int HALL_CLEARANCE = 8;
    /** 小屋所需的间距 */
    private static final int HOUSE_CLEARANCE = 7;
    /** 海带田所需的间距 */
    private static final int FARM_CLEARANCE = 6;
    /** 路灯所需的间距 */
    private static final int LAMP_CLEARANCE = 2;

    private final int houseCount;
    private final int minWaterDepth;

    public MerfolkVillageStructure(StructureSettings settings, int houseCount, int minWaterDepth) {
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

        // The centre floor also seeds lowest and highest, so it counts toward the slope limit just
        // like the eight samples.
        int floor = seabedAt(generator, heights, randomState, centreX, centreZ);
        if (seaLevel - floor < minWaterDepth) {
            return Optional.empty();
        }

        int lowest = floor;
        int highest = floor;
        // The diagonal SAMPLES lie about 19.8 blocks out (14 times root 2) and the axis ones 20
        // out, so all eight sit on roughly one ring inside the 22-block outer edge of the house
        // ring.
        for (int[] sample : SAMPLES) {
            int sampleFloor = seabedAt(generator, heights, randomState, centreX + sample[0], centreZ + sample[1]);
            if (seaLevel - sampleFloor < minWaterDepth) {
                return Optional.empty();
            }
            lowest = Math.min(lowest, sampleFloor);
            highest = Math.max(highest, sampleFloor);
        }
        // The limit is inclusive: floors spanning 35 to 46 differ by 11 and pass, while 34 to 46
        // differ by 12 and reject the village.
        if (highest - lowest > MAX_SLOPE) {
            return Optional.empty();
        }

        /* 中心地板上方两格必须是水 */
        NoiseColumn column = generator.m_214184_(centreX, centreZ, heights, randomState);
        if (!column.m_183556_(floor + 2).m_60713_(Blocks.f_49990_)) {
            return Optional.empty();
        }

        // The origin takes the lowest floor Y found among the nine points, which may lie below the
        // centre's own floor. Every other piece gets its own Y from seabedAt in findSpot.
        BlockPos origin = new BlockPos(centreX, lowest, centreZ);
        return Optional.of(new GenerationStub(origin, builder -> generatePieces(builder, origin, context)));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos origin, GenerationContext context) {
        ChunkGenerator generator = context.f_226622_();
        LevelHeightAccessor heights = context.f_226629_();
        RandomState randomState = context.f_226624_();
        WorldgenRandom random = context.f_226626_();

        /* 已占用的位置，每项 {x, z, 间距}。两者间距之和就是它们中心所需的最小距离 */
        List<int[]> claims = new ArrayList<>();

        // The hall is claimed before any house, so every later candidate must keep HALL_CLEARANCE
        // plus its own clearance from the centre. For houses that is 8 + 7 = 15, the same as their
        // 15-block minimum distance.
        builder.m_142679_(MerfolkVillagePiece.tideHall(origin, random.m_188505_()));
        claims.add(new int[]{origin.m_123341_(), origin.m_123343_(), HALL_CLEARANCE});

        /* 小屋的方位角把一圈等分，再在各自的扇区内抖动 */
        double startAngle = random.m_188500_() * Math.PI * 2;
        // With 6 houses, step is about 1.047 radians. The jitter of step * 0.6 keeps each
        // candidate within 0.3 of a step of its sector angle, so neighbouring sectors never
        // overlap in angle.
        double step = Math.PI * 2 / houseCount;

        for (int i = 0; i < houseCount; i++) {
            double angle = startAngle + step * i;
            BlockPos house = findSpot(generator, heights, randomState, claims, origin,
                    angle, step * 0.6, 15, 22, HOUSE_CLEARANCE, random);
            if (house == null) {
                continue;
            }
            builder.m_142679_(MerfolkVillagePiece.house(house, random.m_188505_()));

            /* 约三分之一的小屋配一盏路灯，放在比小屋更靠近中心的位置 */
            if (random.m_188503_(3) == 0) {
                // The lamp aims at the sector angle plus 0.2, not at the house's jittered angle,
                // so it lands 0.05 to 0.35 radians past the sector centre and 10 to 14 blocks out.
                // Against the hall it needs 8 + 2 = 10, its minimum distance.
                BlockPos lamp = findSpot(generator, heights, randomState, claims, origin,
                        angle + 0.2, 0.3, 10, 14, LAMP_CLEARANCE, random);
                if (lamp != null) {
                    builder.m_142679_(MerfolkVillagePiece.lamp(lamp, random.m_188505_()));
                }
            }
        }

        /* 海带田没有方向偏好，随机撒在小屋圈外面 */
        int farms = 2 + random.m_188503_(2);
        for (int i = 0; i < farms; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            // Farms sit 25 to 33 blocks out with 1.4 radians of spread. A house may stand 22 out
            // and needs 7 + 6 = 13 from a farm, so farm candidates can still be rejected next to
            // houses.
            BlockPos farm = findSpot(generator, heights, randomState, claims, origin,
                    angle, 1.4, 25, 33, FARM_CLEARANCE, random);
            if (farm != null) {
                builder.m_142679_(MerfolkVillagePiece.kelpFarm(farm, random.m_188505_()));
            }
        }
    }

    /**
     * 在给定方位角附近、给定半径范围内找一个与所有已占用位置都保持间距的落点，
     * 找到后登记占用并返回其水底位置；尝试次数用尽则返回 null。
     */
    @Nullable
    private static BlockPos findSpot(ChunkGenerator generator, LevelHeightAccessor heights,
                                     RandomState randomState, List<int[]> claims, BlockPos origin,
                                     double angle, double jitter, int minDist, int maxDist,
                                     int clearance, WorldgenRandom random) {
        for (int i = 0; i < PLACEMENT_ATTEMPTS; i++) {
            double candidateAngle = angle + (random.m_188500_() - 0.5) * jitter;
            int distance = minDist + random.m_188503_(maxDist - minDist + 1);
            int x = origin.m_123341_() + (int) Math.round(Math.cos(candidateAngle) * distance);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(candidateAngle) * distance);
            if (!isClear(claims, x, z, clearance)) {
                continue;
            }
            // The claim is added before returning, so later calls see it. Only x and z are stored,
            // so clearance ignores differences in height.
            claims.add(new int[]{x, z, clearance});
            return new BlockPos(x, seabedAt(generator, heights, randomState, x, z), z);
        }
        return null;
    }

    /**
     * Compares squared distances, which avoids a square root. The test is strict, so an exact
     * touch passes: a house at (15, 0) against the hall at (0, 0) needs 15, and 225 < 225 is
     * false. An empty list returns true.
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

    private static BlockPos ringPos(ChunkGenerator generator, LevelHeightAccessor heights, RandomState randomState,
                                    BlockPos origin, double angle, int radius) {
        int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
        int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
        return new BlockPos(x, seabedAt(generator, heights, randomState, x, z), z);
    }

    /**
     * Every depth test and every piece Y comes from this OCEAN_FLOOR_WG heightmap query, so they
     * all agree on where the floor is.
     */
    private static int seabedAt(ChunkGenerator generator, LevelHeightAccessor heights, RandomState randomState, int x, int z) {
        return generator.m_223235_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, heights, randomState);
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModStructures.MERFOLK_VILLAGE.get();
    }
}
