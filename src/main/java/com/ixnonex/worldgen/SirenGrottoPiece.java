/*
 * Carves a round, water-filled chamber at the seabed with a tunnel leading out, staggered pillars,
 * two loot chests and a siren. Only groundY and seed are stored and serialized. The placement
 * method rebuilds a RandomSource from seed and runs hollowChamber, cutTunnel, raisePillars and
 * placeHoard in that order. The chamber is filled first, so the tunnel, pillars and hoard
 * overwrite its water rather than the reverse. Every call replays the same draws, so the parts cut
 * in neighbouring chunks line up.
 */
package com.ixnonex.worldgen;

import com.ixnonex.entity.SirenEntity;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * 塞壬的岩洞：海底下挖出的一间圆形石室，一侧有水下通道通往外面，
 * 另一侧放着两只宝箱，宝箱后面住着一只塞壬。
 */
public class SirenGrottoPiece extends StructurePiece {
    public static final ResourceLocation LOOT = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "chests/siren_grotto");

    private static final int RADIUS = 9;
    private static final int HEIGHT = 6;
    private static final int TUNNEL_LENGTH = 8;
    private static final int TUNNEL_HALF_WIDTH = 1;
    private static final int TUNNEL_HEIGHT = 3;
    private static final int PILLARS = 5;

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
    private static final BlockState BRICKS = Blocks.f_50378_.m_49966_();
    private static final BlockState DARK = Blocks.f_50379_.m_49966_();
    private static final BlockState LANTERN = Blocks.f_50386_.m_49966_();

    private final int groundY;
    /**
     * Drives every layout draw. It is kept so that each chunk pass and each reload from the tag
     * reproduce the same mouth, pillar offsets and chest rolls.
     */
    private final long seed;

    private SirenGrottoPiece(BoundingBox bounds, int groundY, long seed) {
        super(ModStructures.SIREN_GROTTO_PIECE.get(), 0, bounds);
        this.groundY = groundY;
        this.seed = seed;
        // 不设朝向，坐标按世界坐标直接写入
        m_73519_(null);
    }

    public SirenGrottoPiece(CompoundTag tag) {
        super(ModStructures.SIREN_GROTTO_PIECE.get(), tag);
        // These keys and types must match what m_183620_ writes: an int under GroundY and a long
        // under Seed.
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("GroundY", groundY);
        tag.m_128356_("Seed", seed);
    }

    public static SirenGrottoPiece grotto(BlockPos centre, long seed) {
        // reach = 9 + 8 + 2 = 19, which covers the tunnel's far end at 17 plus its one-block half
        // width. For a centre at y 40 the box spans y 31 to 44, while the carving stays within y
        // 33 to 40.
        int reach = RADIUS + TUNNEL_LENGTH + 2;
        BoundingBox bounds = new BoundingBox(
                centre.m_123341_() - reach, centre.m_123342_() - HEIGHT - TUNNEL_HEIGHT,
                centre.m_123343_() - reach,
                centre.m_123341_() + reach, centre.m_123342_() + HEIGHT - 2,
                centre.m_123343_() + reach);
        return new SirenGrottoPiece(bounds, centre.m_123342_(), seed);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                          RandomSource perChunkRandom, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos structureOrigin) {
        // Built from seed on every call instead of from perChunkRandom, so the draws are the same
        // whichever chunk is being filled. The draw order (mouth, pillar offsets and lanterns,
        // chest seeds, siren yaw) is part of the layout.
        RandomSource random = RandomSource.m_216335_(seed);
        int cx = f_73383_.m_162394_().m_123341_();
        int cz = f_73383_.m_162394_().m_123343_();
        Direction mouth = Direction.m_122407_(random.m_188503_(4));
        Direction back = mouth.m_122424_();

        hollowChamber(level, chunkBox, cx, cz);
        cutTunnel(level, chunkBox, cx, cz, mouth);
        raisePillars(level, chunkBox, random, cx, cz, mouth);
        placeHoard(level, chunkBox, random, cx, cz, back);
    }

    private void hollowChamber(WorldGenLevel level, BoundingBox chunkBox, int cx, int cz) {
        int floorY = groundY - HEIGHT;
        for (int dx = -RADIUS - 1; dx <= RADIUS + 1; dx++) {
            for (int dz = -RADIUS - 1; dz <= RADIUS + 1; dz++) {
                // Columns up to RADIUS out become interior, and those from just past 9 to 10
                // become prismarine wall. For example, dx 7, dz 6 gives about 9.22 and is wall,
                // while dx 6, dz 6 gives about 8.49 and is interior.
                double distance = Math.sqrt(dx * dx + dz * dz);
                if (distance > RADIUS + 1) {
                    continue;
                }
                boolean wall = distance > RADIUS;
                for (int y = floorY; y <= groundY; y++) {
                    if (wall) {
                        set(level, chunkBox, cx + dx, y, cz + dz, PRISMARINE);
                    } else {
                        // floorY is groundY - 6, so each interior column has five water blocks
                        // between its BRICKS floor and DARK top.
                        BlockState state = y == floorY ? BRICKS : y == groundY ? DARK : WATER;
                        set(level, chunkBox, cx + dx, y, cz + dz, state);
                    }
                }
                m_73528_(level, PRISMARINE, cx + dx, floorY - 1, cz + dz, chunkBox);
            }
        }
    }

    /** 水下通道：地板跟洞底平齐，从石室内侧穿过岩壁通往外面 */
    private void cutTunnel(WorldGenLevel level, BoundingBox chunkBox, int cx, int cz, Direction mouth) {
        int floorY = groundY - HEIGHT;
        Direction side = mouth.m_122427_();
        // The tunnel starts at 8, one block inside the chamber, so it joins the interior water. It
        // cuts through the wall ring at 9 and 10 and runs on to 17, overwriting wall prismarine
        // with a brick floor and three blocks of water.
        for (int step = RADIUS - 1; step <= RADIUS + TUNNEL_LENGTH; step++) {
            int x = cx + mouth.m_122429_() * step;
            int z = cz + mouth.m_122431_() * step;
            if (step >= RADIUS - 1) {
                for (int w = -TUNNEL_HALF_WIDTH; w <= TUNNEL_HALF_WIDTH; w++) {
                    for (int y = floorY + 1; y <= floorY + TUNNEL_HEIGHT; y++) {
                        set(level, chunkBox, x + side.m_122429_() * w, y, z + side.m_122431_() * w, WATER);
                    }
                    set(level, chunkBox, x + side.m_122429_() * w, floorY, z + side.m_122431_() * w, BRICKS);
                }
            }
        }
    }

    /** 沿通道方向排开、左右交错的柱子，从洞底一直顶到洞顶 */
    private void raisePillars(WorldGenLevel level, BoundingBox chunkBox, RandomSource random,
                              int cx, int cz, Direction mouth) {
        int floorY = groundY - HEIGHT;
        Direction side = mouth.m_122427_();
        for (int i = 0; i < PILLARS; i++) {
            // along works out to 6, 3, 0, -3 and -6 (6 - i * 12 / 4). Offsets alternate sides at 2
            // or 3 blocks, so no pillar stands in the three-wide tunnel line. The farthest pillar,
            // at about 6.7 blocks, stays inside the 9-block interior.
            int along = RADIUS - 3 - i * (RADIUS * 2 - 6) / Math.max(1, PILLARS - 1);
            int offset = (i % 2 == 0 ? 1 : -1) * (2 + random.m_188503_(2));
            int x = cx + mouth.m_122429_() * along + side.m_122429_() * offset;
            int z = cz + mouth.m_122431_() * along + side.m_122431_() * offset;
            for (int y = floorY + 1; y < groundY; y++) {
                set(level, chunkBox, x, y, z, y == groundY - 1 ? DARK : PRISMARINE);
            }
            if (random.m_188503_(2) == 0) {
                set(level, chunkBox, x, floorY + 1, z, LANTERN);
            }
        }
    }

    /** 两只宝箱并排放在通道对侧，塞壬待在它们后面的石室边缘 */
    private void placeHoard(WorldGenLevel level, BoundingBox chunkBox, RandomSource random,
                            int cx, int cz, Direction back) {
        int floorY = groundY - HEIGHT;
        Direction side = back.m_122427_();

        int hx = cx + back.m_122429_() * (RADIUS - 2);
        int hz = cz + back.m_122431_() * (RADIUS - 2);
        for (int w = -1; w <= 1; w += 2) {
            /* 宝箱朝向石室中心，并且含水 */
            RandomSource chestRandom = RandomSource.m_216335_(random.m_188505_());
            // Each chest gets its own RandomSource, seeded from one draw of the layout random, so
            // the two chests roll independently yet reproducibly.
            m_226762_(level, chunkBox, chestRandom, new BlockPos(hx + side.m_122429_() * w, floorY + 1, hz + side.m_122431_() * w),
                    LOOT, Blocks.f_50087_.m_49966_()
                            .m_61124_(BlockStateProperties.f_61374_, back.m_122424_())
                            .m_61124_(BlockStateProperties.f_61362_, true));
        }

        /* 塞壬的栖位：在石室边缘清出一段水，上方挂一盏灯 */
        int nestX = cx + back.m_122429_() * RADIUS;
        int nestZ = cz + back.m_122431_() * RADIUS;
        // nestY = floorY + 4, just above the tunnel's height. The centre cell at distance 9 is
        // interior, but the side cells at about 9.06 are wall, so the cleared strip notches into
        // the wall. The lantern two above lands on groundY.
        int nestY = floorY + TUNNEL_HEIGHT + 1;
        for (int w = -1; w <= 1; w++) {
            for (int y = nestY; y <= nestY + 1; y++) {
                set(level, chunkBox, nestX + side.m_122429_() * w, y, nestZ + side.m_122431_() * w, WATER);
            }
        }
        set(level, chunkBox, nestX, nestY + 2, nestZ, LANTERN);
        spawnSiren(level, chunkBox, new BlockPos(nestX, nestY, nestZ), random);
    }

    private void spawnSiren(WorldGenLevel level, BoundingBox chunkBox, BlockPos pos, RandomSource random) {
        // The layout draws repeat on every pass, but this guard depends on chunkBox, so whether a
        // siren is added varies with the chunk being filled.
        if (!chunkBox.m_71051_(pos)) {
            return;
        }
        SirenEntity siren = ModEntities.SIREN.get().m_20615_(level.m_6018_());
        if (siren == null) {
            return;
        }
        siren.m_21530_();
        // Centres the siren on the block and gives it a yaw of 0 to 360 degrees from the layout
        // random.
        siren.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                random.m_188501_() * 360.0F, 0.0F);
        siren.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(siren);
    }

    /** 只写进当前区块范围内的方块 */
    private void set(WorldGenLevel level, BoundingBox chunkBox, int x, int y, int z, BlockState state) {
        m_73434_(level, state, x, y, z, chunkBox);
    }
}
