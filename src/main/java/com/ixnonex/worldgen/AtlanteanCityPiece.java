package com.ixnonex.worldgen;

import com.ixnonex.entity.AtlanteanEntity;
import com.ixnonex.entity.AtlanteanGuardEntity;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * One element of an Atlantean city: a building, lamp or causeway. The engine
 * calls {@link #m_213694_} for every chunk the piece overlaps, and the piece
 * only writes the blocks that fall inside that chunk's box.
 *
 * <p>
 * Pieces are deterministic: every variable choice (door side, height, decor)
 * is drawn from {@code RandomSource.create(seed)}, so a piece rebuilds
 * identically on every chunk that asks for it.
 *
 * <p>
 * Most blocks are written through {@link #set}, which skips anything above
 * {@code ceilingY}.
 */
public class AtlanteanCityPiece extends StructurePiece {
    /** Which structure the piece builds. */
    public enum Kind {
        /** A walled palace on a disc plinth, with an altar, a crown and loot chests. */
        PALACE,
        /** A tapering spire. */
        SPIRE,
        /** A citizen house. */
        HOUSE,
        /** An open market square with stalls. */
        MARKET,
        /** A strongroom with a loot chest and guards. */
        VAULT,
        /** A pair of gate posts straddling a road. */
        GATE,
        /** A round watch tower with a guard on top. */
        WATCHTOWER,
        /** A prism-stone causeway segment between two points. */
        CAUSEWAY,
        /** A standalone lamp post. */
        LAMP
    }

    public static final ResourceLocation PALACE_LOOT = ResourceLocation.fromNamespaceAndPath("ixnonex",
            "chests/atlantean_palace");
    public static final ResourceLocation VAULT_LOOT = ResourceLocation.fromNamespaceAndPath("ixnonex",
            "chests/atlantean_vault");

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
    private static final BlockState PRISMARINE_BRICKS = Blocks.f_50378_.m_49966_();
    private static final BlockState DARK_PRISMARINE = Blocks.f_50379_.m_49966_();
    private static final BlockState SEA_LANTERN = Blocks.f_50386_.m_49966_();
    private static final BlockState GOLD = Blocks.f_50074_.m_49966_();
    private static final BlockState EMERALD = Blocks.f_50268_.m_49966_();

    private final Kind kind;
    /** Y of the level the structure sits on. */
    private final int groundY;
    /** Highest Y the piece may write to. */
    private final int ceilingY;
    /** Per-piece seed so the piece always rebuilds identically. */
    private final long seed;
    /** Direction of the road a gate straddles. */
    private final Direction facing;
    /** Centre of the piece, or the start of a causeway, in world coordinates. */
    private final int startX;
    private final int startZ;
    /** End of a causeway in world coordinates. */
    private final int endX;
    private final int endZ;

    private AtlanteanCityPiece(Kind kind, BoundingBox box, int groundY, int ceilingY, Direction facing, int startX,
            int startZ, int endX, int endZ, long seed) {
        super(ModStructures.CITY_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.ceilingY = ceilingY;
        this.facing = facing;
        this.startX = startX;
        this.startZ = startZ;
        this.endX = endX;
        this.endZ = endZ;
        this.seed = seed;
        // No orientation: every coordinate the piece writes is absolute.
        this.m_73519_(null);
    }

    /** NBT load constructor for pieces saved by {@link #m_183620_}. */
    public AtlanteanCityPiece(CompoundTag tag) {
        // The keys read below must match the ones m_183620_ writes.
        super(ModStructures.CITY_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        // The index is bounded to 0 .. kinds.length - 1, so an out-of-range stored value loads as
        // the first or last kind instead of throwing.
        kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        groundY = tag.m_128451_("GroundY");
        ceilingY = tag.m_128451_("CeilingY");
        facing = Direction.m_122407_(tag.m_128451_("Facing"));
        startX = tag.m_128451_("StartX");
        startZ = tag.m_128451_("StartZ");
        endX = tag.m_128451_("EndX");
        endZ = tag.m_128451_("EndZ");
        seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // Kind is written by ordinal, so reordering the enum changes what saved pieces load as;
        // new kinds belong at the end.
        tag.m_128405_("Kind", kind.ordinal());
        tag.m_128405_("GroundY", groundY);
        tag.m_128405_("CeilingY", ceilingY);
        tag.m_128405_("Facing", facing.m_122416_());
        tag.m_128405_("StartX", startX);
        tag.m_128405_("StartZ", startZ);
        tag.m_128405_("EndX", endX);
        tag.m_128405_("EndZ", endZ);
        tag.m_128356_("Seed", seed);
    }

    // -- Factories ---------------------------------------------------------------

    /**
     * Factory for a radial piece centred on a building or lamp: the {@code cx,cz}
     * of {@code centre} and a bounding box extending {@code half} out in XZ and a
     * little below/above, so any chunk that could see even a stray block of the
     * piece asks to fill it.
     */
    private static AtlanteanCityPiece radial(Kind kind, BlockPos centre, int ceilingY, int half, int below, int above,
            long seed) {
        // Radial pieces store the centre as both start and end, and always face NORTH; only gates
        // keep their own facing.
        return new AtlanteanCityPiece(kind, box(centre, half, below, above), centre.m_123342_(), ceilingY,
                Direction.NORTH, centre.m_123341_(), centre.m_123343_(), centre.m_123341_(), centre.m_123343_(), seed);
    }

    /**
     * The box decides which chunks call the piece, so its margins must reach the farthest block
     * written. The disc reaches 13 out, giving half 14; the crown lantern at gy + 15 fits under up
     * 17.
     */
    public static AtlanteanCityPiece palace(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.PALACE, centre, ceilingY, 14, 3, 17, seed);
    }

    /**
     * Drum and plinth reach 4 out; the tallest tip lantern is gy + 21, under up 23.
     */
    public static AtlanteanCityPiece spire(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.SPIRE, centre, ceilingY, 6, 3, 23, seed);
    }

    /**
     * Half-size up to 5 plus the door cut one block further gives 6, under 8; the roof tops out at
     * gy + 7.
     */
    public static AtlanteanCityPiece house(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.HOUSE, centre, ceilingY, 8, 3, 11, seed);
    }

    /**
     * The slab ring sits at 6, under 9; awnings at gy + 6.
     */
    public static AtlanteanCityPiece market(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.MARKET, centre, ceilingY, 9, 3, 10, seed);
    }

    /**
     * The door cut and the outer guard reach 5, under 7; the roof is at gy + 6.
     */
    public static AtlanteanCityPiece vault(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.VAULT, centre, ceilingY, 7, 3, 9, seed);
    }

    /**
     * Radius 3 plus tolerance stays within 4; parapet and guard reach gy + 13, under 15.
     */
    public static AtlanteanCityPiece watchtower(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.WATCHTOWER, centre, ceilingY, 5, 3, 15, seed);
    }

    /**
     * Neighbour blocks sit 1 out, under 2; the lantern is at gy + 5.
     */
    public static AtlanteanCityPiece lamp(BlockPos centre, int ceilingY, long seed) {
        return radial(Kind.LAMP, centre, ceilingY, 2, 3, 7, seed);
    }

    /** A gate whose posts straddle a road running along {@code along}. */
    public static AtlanteanCityPiece gate(BlockPos centre, Direction along, int ceilingY, long seed) {
        // Posts stand 3 either side with a 3x3 base, reaching 4 out; the post lanterns top out at
        // gy + 10, under up 13.
        return new AtlanteanCityPiece(Kind.GATE, box(centre, 8, 3, 13), centre.m_123342_(), ceilingY, along,
                centre.m_123341_(), centre.m_123343_(), centre.m_123341_(), centre.m_123343_(), seed);
    }

    /** A causeway box covering the whole straight from {@code from} to {@code to}. */
    public static AtlanteanCityPiece causeway(BlockPos from, BlockPos to, int ceilingY, long seed) {
        // The vertical range hangs from the lower anchor: 16 down and 10 up.
        int followY = Math.min(from.m_123342_(), to.m_123342_());
        // Lateral margin 5 covers the deck's 2 and the lamp posts at 3.
        BoundingBox box = boxBetween(from, to, followY, 5, 16, 10);
        return new AtlanteanCityPiece(Kind.CAUSEWAY, box, followY, ceilingY, Direction.NORTH, from.m_123341_(),
                from.m_123343_(), to.m_123341_(), to.m_123343_(), seed);
    }

    /** A big radial bounding box: {@code half} in XZ, {@code down}/{@code up} in Y. */
    private static BoundingBox box(BlockPos centre, int half, int down, int up) {
        return new BoundingBox(centre.m_123341_() - half, centre.m_123342_() - down, centre.m_123343_() - half,
                centre.m_123341_() + half, centre.m_123342_() + up, centre.m_123343_() + half);
    }

    /**
     * Bounding box for a causeway span between two anchors: the on-axis extent
     * grown by {@code half} laterally and {@code down}/{@code up} vertically, so
     * any chunk the segment could touch asks about this piece.
     */
    private static BoundingBox boxBetween(BlockPos from, BlockPos to, int followY, int half, int down, int up) {
        int minX = Math.min(from.m_123341_(), to.m_123341_()) - half;
        int maxX = Math.max(from.m_123341_(), to.m_123341_()) + half;
        int minZ = Math.min(from.m_123343_(), to.m_123343_()) - half;
        int maxZ = Math.max(from.m_123343_(), to.m_123343_()) + half;
        return new BoundingBox(minX, followY - down, minZ, maxX, followY + up, maxZ);
    }

    // -- Placement ---------------------------------------------------------------

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
            RandomSource perChunkRandom, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos structureOrigin) {
        // The per-chunk random is ignored. A fresh stream from the piece seed means every draw
        // taken before the first spawn or chest call comes out the same in every chunk, so sizes,
        // heights and door sides line up across chunk borders. Adding or reordering a draw changes
        // every choice after it.
        RandomSource random = RandomSource.m_216335_(seed);
        int cx = startX;
        int cz = startZ;
        switch (kind) {
            case PALACE -> buildPalace(level, chunkBox, random, cx, cz);
            case SPIRE -> buildSpire(level, chunkBox, random, cx, cz);
            case HOUSE -> buildHouse(level, chunkBox, random, cx, cz);
            case MARKET -> buildMarket(level, chunkBox, random, cx, cz);
            case VAULT -> buildVault(level, chunkBox, random, cx, cz);
            case GATE -> buildGate(level, chunkBox, random, cx, cz);
            case WATCHTOWER -> buildWatchtower(level, chunkBox, random, cx, cz);
            case CAUSEWAY -> buildCauseway(level, chunkBox, random);
            case LAMP -> buildLamp(level, chunkBox, random, cx, cz);
        }
    }

    // -- Pieces ------------------------------------------------------------------

    /** The palace: a 13-radius disc plinth, a walled flooded hall and a stepped gold crown. */
    private void buildPalace(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        // Disc plinth with a gold inlay ring and a prismarine-slab rim.
        for (int dx = -13; dx <= 13; dx++) {
            for (int dz = -13; dz <= 13; dz++) {
                int d2 = dx * dx + dz * dz;
                // Radius 13 disc: 121 < d2 <= 169 is the slab rim, and 64 <= d2 <= 100 with dx +
                // dz a multiple of 4 is the gold inlay.
                if (d2 > 13 * 13)
                    continue;
                BlockState top;
                // The hall floor written later replaces this top within +-7, including inlay cells
                // near its corners such as (7, 5), where d2 = 74.
                if (d2 > 11 * 11)
                    top = slab(PRISMARINE);
                else if (d2 >= 8 * 8 && d2 <= 10 * 10 && Math.floorMod(dx + dz, 4) == 0)
                    top = GOLD;
                else
                    top = DARK_PRISMARINE;
                set(level, box, cx + dx, gy, cz + dz, top);
                if (d2 > 11 * 11)
                    m_73528_(level, DARK_PRISMARINE, cx + dx, gy - 1, cz + dz, box);
            }
        }
        // 8 prism pillars around the disc.
        for (int i = 0; i < 8; i++) {
            double a = i * (Math.PI / 4.0);
            // At i = 1, cos(pi/4) * 11 is about 7.78 and rounds to 8, giving (8, 8) with d2 = 128,
            // inside the slab rim. The axis pillars at (11, 0) have d2 = 121 and stand on dark
            // prismarine.
            int px = cx + (int) Math.round(Math.cos(a) * 11);
            int pz = cz + (int) Math.round(Math.sin(a) * 11);
            for (int y = gy + 1; y <= gy + 5; y++)
                set(level, box, px, y, pz, PRISMARINE_BRICKS);
            set(level, box, px, gy + 6, pz, GOLD);
            set(level, box, px, gy + 7, pz, SEA_LANTERN);
        }
        // Hall floor and flooded interior.
        for (int dx = -7; dx <= 7; dx++)
            for (int dz = -7; dz <= 7; dz++)
                set(level, box, cx + dx, gy, cz + dz, PRISMARINE_BRICKS);
        // The fill must come before the altar and its lanterns, which replace water inside the
        // hall. The walls at +-7 lie outside it.
        fill(level, box, cx - 6, gy + 1, cz - 6, cx + 6, gy + 8, cz + 6, WATER);
        // Outer walls with a central gate on each side.
        for (int y = gy + 1; y <= gy + 8; y++) {
            for (int dx = -7; dx <= 7; dx++) {
                for (int dz = -7; dz <= 7; dz++) {
                    boolean edge = Math.abs(dx) == 7 || Math.abs(dz) == 7;
                    if (!edge)
                        continue;
                    boolean corner = Math.abs(dx) == 7 && Math.abs(dz) == 7;
                    BlockState w;
                    if (corner)
                        w = GOLD;
                    else if (y == gy + 5 && Math.floorMod(dx + dz, 3) == 0)
                        w = EMERALD;
                    else if (y == gy + 8)
                        w = DARK_PRISMARINE;
                    else
                        w = PRISMARINE_BRICKS;
                    set(level, box, cx + dx, y, cz + dz, w);
                    // The block below is written once per wall column, on the first layer only.
                    if (y == gy + 1)
                        m_73528_(level, PRISMARINE_BRICKS, cx + dx, gy - 1, cz + dz, box);
                }
            }
        }
        // Four wide gates: open the wall segment around each cardinal midpoint.
        for (int d = -1; d <= 1; d++) {
            for (int y = gy + 1; y <= gy + 4; y++) {
                set(level, box, cx + d, y, cz - 7, WATER);
                set(level, box, cx + d, y, cz + 7, WATER);
                set(level, box, cx - 7, y, cz + d, WATER);
                set(level, box, cx + 7, y, cz + d, WATER);
            }
        }
        // Central shrine on a two-tier altar.
        fill(level, box, cx - 3, gy + 1, cz - 3, cx + 3, gy + 1, cz + 3, DARK_PRISMARINE);
        fill(level, box, cx - 2, gy + 2, cz - 2, cx + 2, gy + 2, cz + 2, DARK_PRISMARINE);
        set(level, box, cx, gy + 3, cz, EMERALD);
        set(level, box, cx - 1, gy + 3, cz, GOLD);
        set(level, box, cx + 1, gy + 3, cz, GOLD);
        set(level, box, cx, gy + 4, cz, GOLD);
        // Sea lanterns around the altar and up under the roof.
        for (int sx = -1; sx <= 1; sx += 2)
            for (int sz = -1; sz <= 1; sz += 2) {
                set(level, box, cx + sx * 3, gy + 2, cz + sz * 3, SEA_LANTERN);
                set(level, box, cx + sx * 5, gy + 7, cz + sz * 5, SEA_LANTERN);
            }
        // Upper tier: smaller plinth, taller drum, stepped gold crown.
        fill(level, box, cx - 7, gy + 9, cz - 7, cx + 7, gy + 9, cz + 7, DARK_PRISMARINE);
        fill(level, box, cx - 5, gy + 10, cz - 5, cx + 5, gy + 10, cz + 5, PRISMARINE_BRICKS);
        // Crown steps: radius 4, 3, 2, each a disc one layer higher.
        disc(level, box, cx, gy + 11, cz, 4, GOLD);
        disc(level, box, cx, gy + 12, cz, 3, GOLD);
        disc(level, box, cx, gy + 13, cz, 2, GOLD);
        set(level, box, cx, gy + 14, cz, EMERALD);
        set(level, box, cx, gy + 15, cz, SEA_LANTERN);
        // Two loot chests, resident Atlanteans and guards.
        // Each chest takes its loot seed from a draw made in every chunk, so chests in different
        // chunks do not share a seed.
        m_226762_(level, box, RandomSource.m_216335_(random.m_188505_()), new BlockPos(cx - 5, gy + 1, cz - 5), PALACE_LOOT,
                chest(Direction.SOUTH));
        m_226762_(level, box, RandomSource.m_216335_(random.m_188505_()), new BlockPos(cx + 5, gy + 1, cz + 5), PALACE_LOOT,
                chest(Direction.NORTH));
        spawnAtlantean(level, box, cx, gy + 4, cz + 2, 5, random);
        spawnAtlantean(level, box, cx - 4, gy + 2, cz, 4, random);
        spawnAtlantean(level, box, cx + 4, gy + 2, cz, 4, random);
        spawnGuard(level, box, cx, gy + 1, cz - 6, random);
        spawnGuard(level, box, cx, gy + 1, cz + 6, random);
    }

    /** The tapering upper spire: a tall drum that narrows to a sea-lantern tip. */
    private void buildSpire(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        // Height 12..18, drawn before any write so every chunk builds the same drum.
        int height = 12 + random.m_188503_(7);
        double baseR = 4.0;
        // Small plinth ring on the ground tier.
        for (int dx = -4; dx <= 4; dx++)
            for (int dz = -4; dz <= 4; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                // The 0.4 tolerance keeps (4, 1) at d of about 4.12 and (3, 3) at about 4.24, and
                // drops (4, 2) at about 4.47.
                if (d > baseR + 0.4)
                    continue;
                set(level, box, cx + dx, gy, cz + dz, d > baseR - 1.1 ? DARK_PRISMARINE : PRISMARINE);
                if (d > baseR - 1.1)
                    m_73528_(level, DARK_PRISMARINE, cx + dx, gy - 1, cz + dz, box);
            }
        // Tapering drum, one ring of radius per layer.
        for (int dy = 1; dy <= height; dy++) {
            // Linear taper from baseR at the plinth to baseR - 2 at the top.
            double frac = (double) dy / height;
            // Example: with height 12, at dy = 6, r = 3, so water fills d <= 1.9 and wall fills d
            // <= 3.35. At the top r = 2, and only the centre stays water.
            double r = baseR - 2.0 * frac;
            boolean gold = dy % 4 == 0;
            for (int dx = -4; dx <= 4; dx++)
                for (int dz = -4; dz <= 4; dz++) {
                    double d = Math.sqrt(dx * dx + dz * dz);
                    // Cells beyond r + 0.35 are left untouched, so the narrowing drum does not
                    // clear what lies outside it.
                    if (d <= r - 1.1)
                        set(level, box, cx + dx, gy + dy, cz + dz, WATER);
                    else if (d <= r + 0.35)
                        set(level, box, cx + dx, gy + dy, cz + dz, gold ? GOLD : PRISMARINE_BRICKS);
                }
        }
        // Crystal tip.
        disc(level, box, cx, gy + height + 1, cz, 1, GOLD);
        set(level, box, cx, gy + height + 2, cz, EMERALD);
        set(level, box, cx, gy + height + 3, cz, SEA_LANTERN);
    }

    /** A citizen house: a walled, roofed room with a door gap and resident(s). */
    private void buildHouse(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        int half = 4 + random.m_188503_(2); // half-size 4..5
        int interiorHeight = 4 + random.m_188503_(3); // interior height 4..6
        // Drawn before any write, like half and interiorHeight, so the door is on the same side
        // in every chunk.
        Direction doorSide = Direction.m_122407_(random.m_188503_(4));
        // Floor slab.
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++) {
                boolean edge = Math.abs(dx) == half || Math.abs(dz) == half;
                set(level, box, cx + dx, gy, cz + dz, edge ? DARK_PRISMARINE : PRISMARINE);
                if (edge)
                    m_73528_(level, DARK_PRISMARINE, cx + dx, gy - 1, cz + dz, box);
            }
        // Flooded interior bounded by the walls.
        fill(level, box, cx - half + 1, gy + 1, cz - half + 1, cx + half - 1, gy + interiorHeight, cz + half - 1, WATER);
        // Walls.
        for (int y = gy + 1; y <= gy + interiorHeight; y++)
            for (int dx = -half; dx <= half; dx++)
                for (int dz = -half; dz <= half; dz++) {
                    boolean edge = Math.abs(dx) == half || Math.abs(dz) == half;
                    if (!edge)
                        continue;
                    boolean corner = Math.abs(dx) == half && Math.abs(dz) == half;
                    BlockState w;
                    if (corner)
                        w = GOLD;
                    else if (y == gy + interiorHeight)
                        w = GOLD; // gold frieze
                    else if (y == gy + 2 && Math.floorMod(dx + dz, 3) == 0)
                        w = EMERALD;
                    else
                        w = PRISMARINE_BRICKS;
                    set(level, box, cx + dx, y, cz + dz, w);
                }
        // Roof.
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++) {
                boolean edge = Math.abs(dx) == half || Math.abs(dz) == half;
                set(level, box, cx + dx, gy + interiorHeight + 1, cz + dz, edge ? slab(DARK_PRISMARINE) : DARK_PRISMARINE);
            }
        // Door opening, two tall, cut through the wall.
        for (int dy = 1; dy <= 2; dy++)
            for (int step = half - 1; step <= half + 1; step++)
                set(level, box, cx + doorSide.m_122429_() * step, gy + dy, cz + doorSide.m_122431_() * step, WATER);
        // Ceiling lantern.
        set(level, box, cx, gy + interiorHeight, cz, SEA_LANTERN);
        // Residents: one Atlantean, sometimes a second.
        spawnAtlantean(level, box, cx, gy + 1, cz, 1 + random.m_188503_(3), random);
        if (random.m_188499_())
            spawnAtlantean(level, box, cx + 1, gy + 1, cz + 1, 1 + random.m_188503_(2), random);
    }

    /** The plaza market: an open square of stalls, awnings and lanterns. */
    private void buildMarket(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        // Stone-ringed square floor.
        for (int dx = -6; dx <= 6; dx++)
            for (int dz = -6; dz <= 6; dz++) {
                boolean ring = Math.abs(dx) == 6 || Math.abs(dz) == 6;
                // Gold where both offsets are multiples of 3; inside the ring that is -3, 0 and 3
                // on each axis, nine cells.
                boolean studded = Math.floorMod(dx, 3) == 0 && Math.floorMod(dz, 3) == 0;
                set(level, box, cx + dx, gy, cz + dz, ring ? slab(PRISMARINE) : (studded ? GOLD : DARK_PRISMARINE));
                if (ring)
                    m_73528_(level, DARK_PRISMARINE, cx + dx, gy - 1, cz + dz, box);
            }
        // Eight stall posts around the square, each capped with gold.
        for (int sx = -1; sx <= 1; sx++)
            for (int sz = -1; sz <= 1; sz++) {
                if (sx == 0 && sz == 0)
                    continue;
                // Offsets of +-5 on both axes, corners included, give the eight posts. The awning
                // ring at gy + 6 sits on their gold caps at gy + 5.
                int px = cx + sx * 5, pz = cz + sz * 5;
                for (int y = gy + 1; y <= gy + 4; y++)
                    set(level, box, px, y, pz, PRISMARINE_BRICKS);
                set(level, box, px, gy + 5, pz, GOLD);
            }
        // Hanging awning slabs over the stall ring.
        for (int dx = -5; dx <= 5; dx++)
            for (int dz = -5; dz <= 5; dz++) {
                boolean ring = Math.abs(dx) == 5 || Math.abs(dz) == 5;
                if (ring)
                    set(level, box, cx + dx, gy + 6, cz + dz, slab(DARK_PRISMARINE));
            }
        // Counters on both sides of the square, with a lantern and an emerald above each.
        for (int sx = -1; sx <= 1; sx += 2)
            for (int dz = -2; dz <= 2; dz++)
                set(level, box, cx + sx * 3, gy + 1, cz + dz, wall());
        // The emerald rests on the counter at gy + 1, and the lantern hangs at gy + 4, leaving gy
        // + 3 open.
        for (int sx = -1; sx <= 1; sx += 2) {
            set(level, box, cx + sx * 3, gy + 4, cz, SEA_LANTERN);
            set(level, box, cx + sx * 3, gy + 2, cz, EMERALD);
        }
        // A crowd buying and selling.
        spawnAtlantean(level, box, cx - 2, gy + 1, cz, 2 + random.m_188503_(2), random);
        spawnAtlantean(level, box, cx + 2, gy + 1, cz, 1 + random.m_188503_(3), random);
        spawnAtlantean(level, box, cx, gy + 1, cz + 2, 1 + random.m_188503_(2), random);
    }

    /** A vault: a small strongroom with a gold floor, a loot chest and guards. */
    private void buildVault(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        int half = 4, interiorHeight = 5;
        Direction door = Direction.m_122407_(random.m_188503_(4));
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++) {
                boolean edge = Math.abs(dx) == half || Math.abs(dz) == half;
                set(level, box, cx + dx, gy, cz + dz, edge ? DARK_PRISMARINE : GOLD);
                if (edge)
                    m_73528_(level, DARK_PRISMARINE, cx + dx, gy - 1, cz + dz, box);
            }
        fill(level, box, cx - half + 1, gy + 1, cz - half + 1, cx + half - 1, gy + interiorHeight, cz + half - 1, WATER);
        for (int y = gy + 1; y <= gy + interiorHeight; y++)
            for (int dx = -half; dx <= half; dx++)
                for (int dz = -half; dz <= half; dz++) {
                    if (Math.abs(dx) != half && Math.abs(dz) != half)
                        continue;
                    boolean corner = Math.abs(dx) == half && Math.abs(dz) == half;
                    set(level, box, cx + dx, y, cz + dz, corner ? GOLD : DARK_PRISMARINE);
                }
        fill(level, box, cx - half, gy + interiorHeight + 1, cz - half, cx + half, gy + interiorHeight + 1, cz + half, DARK_PRISMARINE);
        // Door.
        for (int dy = 1; dy <= 2; dy++)
            for (int step = half - 1; step <= half + 1; step++)
                set(level, box, cx + door.m_122429_() * step, gy + dy, cz + door.m_122431_() * step, WATER);
        // Treasure blocks around the chest.
        set(level, box, cx - 2, gy + 1, cz - 2, EMERALD);
        set(level, box, cx + 2, gy + 1, cz + 2, EMERALD);
        set(level, box, cx + 2, gy + 1, cz - 2, GOLD);
        set(level, box, cx - 2, gy + 1, cz + 2, GOLD);
        set(level, box, cx, gy + interiorHeight, cz, SEA_LANTERN);
        m_226762_(level, box, random, new BlockPos(cx, gy + 1, cz), VAULT_LOOT, chest(door.m_122424_()));
        spawnGuard(level, box, cx + 1, gy + 1, cz, random);
        // Five out along the door direction is one past the wall at half = 4, just outside the
        // opening the door cut leaves.
        spawnGuard(level, box, cx + door.m_122429_() * 5, gy + 1, cz + door.m_122431_() * 5, random);
    }

    /** The city gate: two prism posts, a lintel between them, and a guard. */
    private void buildGate(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        int gap = 3, height = 8;
        Direction across = facing.m_122427_(); // axis the posts straddle (perpendicular to the road)
        for (int side = -1; side <= 1; side += 2) {
            // Posts stand gap = 3 either side of the centre along across, leaving five clear cells
            // between them.
            int px = cx + across.m_122429_() * gap * side;
            int pz = cz + across.m_122431_() * gap * side;
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++) {
                    set(level, box, px + dx, gy, pz + dz, DARK_PRISMARINE);
                    m_73528_(level, DARK_PRISMARINE, px + dx, gy - 1, pz + dz, box);
                }
            for (int y = gy + 1; y <= gy + height; y++) {
                set(level, box, px, y, pz, (y == gy + 4) ? GOLD : PRISMARINE_BRICKS);
            }
            set(level, box, px, gy + height + 1, pz, GOLD);
            set(level, box, px, gy + height + 2, pz, SEA_LANTERN);
        }
        // Lintel across the opening.
        for (int d = -gap; d <= gap; d++) {
            int bx = cx + across.m_122429_() * d, bz = cz + across.m_122431_() * d;
            set(level, box, bx, gy + height, bz, PRISMARINE_BRICKS);
            set(level, box, bx, gy + height + 1, bz, Math.abs(d) == 1 ? EMERALD : DARK_PRISMARINE);
        }
        spawnGuard(level, box, cx, gy + 1, cz, random);
    }

    /** A watch tower: a tall round column with a sea-lantern crown and a guard. */
    private void buildWatchtower(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        // Height 8..11, drawn before any write so every chunk builds the same tower.
        int height = 8 + random.m_188503_(4);
        double r = 3.0;
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d > r + 0.4)
                    continue;
                set(level, box, cx + dx, gy, cz + dz, DARK_PRISMARINE);
                m_73528_(level, DARK_PRISMARINE, cx + dx, gy - 1, cz + dz, box);
                // One d per column decides the whole column: water core for d <= 1.9, wall ring
                // for d up to 3.35.
                for (int y = gy + 1; y <= gy + height; y++) {
                    if (d <= r - 1.1)
                        set(level, box, cx + dx, y, cz + dz, WATER);
                    else if (d <= r + 0.35)
                        set(level, box, cx + dx, y, cz + dz, (y == gy + height) ? GOLD : PRISMARINE_BRICKS);
                }
                // Roof with a slab parapet around the edge.
                if (d <= r - 1.1)
                    set(level, box, cx + dx, gy + height + 1, cz + dz, DARK_PRISMARINE);
                else if (d <= r + 0.35) {
                    set(level, box, cx + dx, gy + height + 1, cz + dz, DARK_PRISMARINE);
                    set(level, box, cx + dx, gy + height + 2, cz + dz, slab(PRISMARINE));
                }
            }
        set(level, box, cx, gy + height + 2, cz, SEA_LANTERN);
        // (0, 1) has d = 1, inside the core, so the guard stands on the roof beside the lantern.
        spawnGuard(level, box, cx, gy + height + 2, cz + 1, random);
    }

    /** A causeway segment: a prism-stone walkway with lamp posts, along a line. */
    private void buildCauseway(WorldGenLevel level, BoundingBox box, RandomSource random) {
        double dx = endX - startX, dz = endZ - startZ;
        double len = Math.sqrt(dx * dx + dz * dz);
        // Anchors are whole numbers, so this only catches from and to in the same column, where
        // len is 0 and the unit vector below would be NaN.
        if (len < 1)
            return;
        double ux = dx / len, uz = dz / len; // unit along
        double px = -uz, pz = ux; // unit perpendicular
        int width = 2;
        // Half-block steps sample cells on a diagonal run more than once instead of jumping
        // between them.
        for (double t = 0; t <= len; t += 0.5) {
            for (int w = -width; w <= width; w++) {
                int x = (int) Math.round(startX + ux * t + px * w);
                int z = (int) Math.round(startZ + uz * t + pz * w);
                // Columns outside this chunk's box are skipped before floorAt, so the heightmap is
                // only read for columns of the chunk being built.
                if (x < box.m_162395_() || x > box.m_162399_() || z < box.m_162398_() || z > box.m_162401_())
                    continue;
                // The deck replaces the topmost floor block itself, so it follows the terrain
                // column by column.
                int floorY = floorAt(level, x, z);
                boolean edge = Math.abs(w) == width;
                boolean centre = w == 0;
                // (int) t truncates, so both t = 6 and t = 6.5 give a gold centre.
                BlockState deck = edge ? slab(PRISMARINE) : (centre && Math.floorMod((int) t, 6) == 0 ? GOLD
                        : DARK_PRISMARINE);
                set(level, box, x, floorY, z, deck);
                m_73528_(level, DARK_PRISMARINE, x, floorY - 1, z, box);
                // Clear the two blocks above the deck with water.
                set(level, box, x, floorY + 1, z, WATER);
                set(level, box, x, floorY + 2, z, WATER);
            }
            // A pair of lamp posts every 9 blocks along the span.
            if (Math.floorMod((int) t, 9) == 0 && t > 0.5) {
                for (int side = -1; side <= 1; side += 2) {
                    int x = (int) Math.round(startX + ux * t + px * (width + 1) * side);
                    int z = (int) Math.round(startZ + uz * t + pz * (width + 1) * side);
                    if (x < box.m_162395_() || x > box.m_162399_() || z < box.m_162398_() || z > box.m_162401_())
                        continue;
                    int floorY = floorAt(level, x, z);
                    set(level, box, x, floorY, z, DARK_PRISMARINE);
                    for (int y = 1; y <= 3; y++)
                        set(level, box, x, floorY + y, z, wall());
                    set(level, box, x, floorY + 4, z, SEA_LANTERN);
                }
            }
        }
    }

    /** A standalone lamp: a slim post with a sea-lantern head. */
    private void buildLamp(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        set(level, box, cx, gy, cz, DARK_PRISMARINE);
        m_73528_(level, DARK_PRISMARINE, cx, gy - 1, cz, box);
        for (int y = gy + 1; y <= gy + 4; y++)
            set(level, box, cx, y, cz, wall());
        set(level, box, cx, gy + 5, cz, SEA_LANTERN);
        // One draw per side. No spawn comes before these draws, so the pattern matches in every
        // chunk.
        for (Direction dir : Direction.Plane.HORIZONTAL)
            set(level, box, cx + dir.m_122429_(), gy, cz + dir.m_122431_(),
                    random.m_188499_() ? GOLD : DARK_PRISMARINE);
    }

    // -- Helpers ------------------------------------------------------------------

    /**
     * Writes {@code state} at an absolute position inside the chunk box, skipping
     * anything above {@code ceilingY}.
     */
    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        // Only y is tested here; clipping to the chunk box is left to the base-class call. The
        // base-class calls made directly elsewhere in this class skip this ceiling test, and all
        // of them write one block below a deck, floor or wall.
        if (y > ceilingY)
            return; // stay inside this tier
        this.m_73434_(level, state, x, y, z, box);
    }

    private void fill(WorldGenLevel level, BoundingBox box, int x0, int y0, int z0, int x1, int y1, int z1,
            BlockState state) {
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++)
                for (int z = z0; z <= z1; z++)
                    set(level, box, x, y, z, state);
    }

    /**
     * Keeps cells with dx*dx + dz*dz <= r*r + r, which rounds the edge outward. For r = 1 that is
     * the full 3x3 square; for r = 4 it keeps (4, 2) at 20 and drops (4, 3) at 25.
     */
    private void disc(WorldGenLevel level, BoundingBox box, int cx, int y, int cz, int r, BlockState state) {
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                if (dx * dx + dz * dz <= r * r + r)
                    set(level, box, cx + dx, y, cz + dz, state);
    }

    /**
     * The Y of the topmost ocean-floor block at a column, read from the
     * world-gen ocean-floor heightmap, so a causeway deck follows the terrain.
     */
    private static int floorAt(WorldGenLevel level, int x, int z) {
        // A heightmap value is the first Y above the top block, so subtracting 1 gives that
        // block's own Y.
        return level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
    }

    private static BlockState slab(BlockState base) {
        // Only PRISMARINE maps to the first slab block; every other base, DARK_PRISMARINE
        // included, maps to the second.
        BlockState s = base.m_60734_() == Blocks.f_50377_ ? Blocks.f_50383_.m_49966_()
                : Blocks.f_50385_.m_49966_();
        return s.m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM).m_61124_(BlockStateProperties.f_61362_, true);
    }

    private static BlockState wall() {
        return Blocks.f_50605_.m_49966_().m_61124_(BlockStateProperties.f_61362_, true);
    }

    private static BlockState chest(Direction facing) {
        return Blocks.f_50087_.m_49966_().m_61124_(BlockStateProperties.f_61374_, facing)
                .m_61124_(BlockStateProperties.f_61362_, true);
    }

    /**
     * Spawns an Atlantean at an absolute position and sets its level to
     * {@code tierBase} via {@link AtlanteanEntity#initialiseAtLevel}.
     */
    private void spawnAtlantean(WorldGenLevel level, BoundingBox box, int x, int y, int z, int tierBase,
            RandomSource random) {
        BlockPos pos = new BlockPos(x, y, z);
        // Each chunk the piece overlaps reruns the whole builder, so this check lets only the
        // chunk whose box holds pos add the entity. Without it the mob would be added once per
        // overlapped chunk.
        if (!box.m_71051_(pos))
            return;
        AtlanteanEntity entity = ModEntities.ATLANTEAN.get().m_20615_(level.m_6018_());
        // If creation returns null, this spawn is skipped and building goes on.
        if (entity == null)
            return;
        entity.m_21530_();
        entity.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0f, 0.0f);
        entity.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        entity.initialiseAtLevel(tierBase);
        level.m_7967_(entity);
    }

    /** Spawns a posted city guard standing its watch at the given position. */
    private void spawnGuard(WorldGenLevel level, BoundingBox box, int x, int y, int z, RandomSource random) {
        BlockPos pos = new BlockPos(x, y, z);
        if (!box.m_71051_(pos))
            return;
        // Same rule as spawnAtlantean: only the chunk whose box holds pos adds the guard.
        AtlanteanGuardEntity guard = ModEntities.ATLANTEAN_GUARD.get().m_20615_(level.m_6018_());
        if (guard == null)
            return;
        guard.m_21530_();
        guard.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0f, 0.0f);
        guard.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        // The post is the block the guard is spawned at.
        guard.setPost(pos);
        level.m_7967_(guard);
    }
}
