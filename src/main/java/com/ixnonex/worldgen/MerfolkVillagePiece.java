/*
 * Builds one underwater village building from a kind, a ground Y and a seed, and repeats the same
 * building on every call because all random choices come from a source reseeded from the stored
 * seed. The four static factories size a square box around a cell, and the tag constructor and
 * m_183620_ save and restore kind, ground Y and seed. m_213694_ picks one builder by kind, and
 * each builder writes blocks through set and fill, passing along the bounds it was given. Merfolk
 * are spawned only at positions that fall inside those bounds.
 */
package com.ixnonex.worldgen;

import com.ixnonex.block.SummoningBrazierBlock;
import com.ixnonex.entity.MerfolkEntity;
import com.ixnonex.registry.ModBlocks;
import com.ixnonex.registry.ModEntities;
import com.ixnonex.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * A single building of a Merfolk Village: coral-and-prismarine builds that
 * belong in and around water.
 *
 * <p>Builds at the recorded ground Y.
 */
public class MerfolkVillagePiece extends StructurePiece {

    /**
     * Ordinals are what get saved under "Kind", so reordering or inserting constants changes which
     * building an existing save rebuilds.
     */
    public enum Kind { TIDE_HALL, HOUSE, KELP_FARM, LAMP }

    /** The loot table of the Tide Hall's chest. */
    public static final ResourceLocation HALL_LOOT = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "chests/merfolk_village_hall");

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
    private static final BlockState PRISMARINE_BRICKS = Blocks.f_50378_.m_49966_();
    private static final BlockState DARK_PRISMARINE = Blocks.f_50379_.m_49966_();
    private static final BlockState SEA_LANTERN = Blocks.f_50386_.m_49966_();

    /** Coral blocks and fans, matched by index. */
    private static final BlockState[] CORAL_BLOCKS = {
            Blocks.f_50584_.m_49966_(),
            Blocks.f_50585_.m_49966_(),
            Blocks.f_50586_.m_49966_(),
            Blocks.f_50587_.m_49966_(),
            Blocks.f_50588_.m_49966_() };
    /**
     * buildHouse draws one index below CORAL_BLOCKS.length and uses it for this array too, so this
     * array must be at least as long, with entries in the same species order.
     */
    private static final BlockState[] CORAL_FANS = {
            Blocks.f_50552_.m_49966_(),
            Blocks.f_50553_.m_49966_(),
            Blocks.f_50554_.m_49966_(),
            Blocks.f_50555_.m_49966_(),
            Blocks.f_50556_.m_49966_() };

    private final Kind kind;
    private final int groundY;
    /**
     * Reseeds a fresh random source on each m_213694_ call, so every call makes the same sequence
     * of draws.
     */
    private final long seed;

    /**
     * Reached only through the four factories, which compute the box and take the ground Y from
     * the cell.
     */
    private MerfolkVillagePiece(Kind kind, BoundingBox box, int groundY, long seed) {
        super(ModStructures.VILLAGE_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.seed = seed;
        this.m_73519_(null);
    }

    /**
     * The stored kind number goes through Mth.m_14045_ with bounds 0 and kinds.length - 1 before
     * it is used as an index into Kind.values().
     */
    public MerfolkVillagePiece(CompoundTag tag) {
        super(ModStructures.VILLAGE_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    /**
     * Writes exactly the three keys the tag constructor reads; a renamed key here must be renamed
     * there too.
     */
    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("Kind", this.kind.ordinal());
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128356_("Seed", this.seed);
    }

    /**
     * Radius 8 gives a 17 by 17 footprint from two below to eleven above ground, enough for the
     * radius-7 floor, the dark prismarine at gy - 1 and the lantern at gy + 9.
     */
    public static MerfolkVillagePiece tideHall(BlockPos cell, long seed) {
        return new MerfolkVillagePiece(Kind.TIDE_HALL, box(cell, 8, 2, 11), cell.m_123342_(), seed);
    }

    public static MerfolkVillagePiece house(BlockPos cell, long seed) {
        return new MerfolkVillagePiece(Kind.HOUSE, box(cell, 7, 2, 10), cell.m_123342_(), seed);
    }

    /**
     * Eleven above ground leaves room for the tallest kelp, at most 3 + 6 = 9 blocks over the
     * floor.
     */
    public static MerfolkVillagePiece kelpFarm(BlockPos cell, long seed) {
        return new MerfolkVillagePiece(Kind.KELP_FARM, box(cell, 6, 2, 12), cell.m_123342_(), seed);
    }

    /**
     * Two each side covers the post's foot ring, and six up covers the lantern at gy + 4.
     */
    public static MerfolkVillagePiece lamp(BlockPos cell, long seed) {
        return new MerfolkVillagePiece(Kind.LAMP, box(cell, 2, 2, 6), cell.m_123342_(), seed);
    }

    /** A square footprint of {@code radius} around the cell, {@code down} below ground, {@code up} above. */
    private static BoundingBox box(BlockPos cell, int radius, int down, int up) {
        // Example: cell (100, 60, -20) with radius 2, down 2, up 6 gives corners (98, 58, -22) and
        // (102, 66, -18).
        return new BoundingBox(cell.m_123341_() - radius, cell.m_123342_() - down, cell.m_123343_() - radius,
                cell.m_123341_() + radius, cell.m_123342_() + up, cell.m_123343_() + radius);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager,
                          ChunkGenerator generator, RandomSource chunkRandom, BoundingBox bounds,
                          ChunkPos chunkPos, BlockPos refPos) {
        // The chunkRandom argument is ignored, since draws from it could differ between calls and
        // give one building different coral or doors in different parts.
        RandomSource random = RandomSource.m_216335_(this.seed);
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();
        switch (this.kind) {
            case TIDE_HALL -> buildTideHall(level, bounds, random, cx, cz);
            case HOUSE -> buildHouse(level, bounds, random, cx, cz);
            case KELP_FARM -> buildKelpFarm(level, bounds, random, cx, cz);
            case LAMP -> buildLamp(level, bounds, random, cx, cz);
        }
    }

    /** The square centrepiece of the village. */
    private void buildTideHall(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        // Squared distances avoid a square root: d <= 49 keeps the disc of radius 7, and d > 25
        // turns the outer band into slabs. For example, (6, 2) gives 40, a slab, and (3, 4) gives
        // 25, dark prismarine.
        int gy = this.groundY;
        // Round floor with a slab surround.
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                int d = x * x + z * z;
                if (d > 49) continue;
                BlockState ground = d > 25 ? slab(PRISMARINE) : DARK_PRISMARINE;
                set(level, box, cx + x, gy, cz + z, ground);
                // Also puts dark prismarine one below the floor under the x or z = ±5 lines that
                // fall inside the disc.
                if (Math.abs(x) == 5 || Math.abs(z) == 5) {
                    this.m_73528_(level, DARK_PRISMARINE, cx + x, gy - 1, cz + z, box);
                }
            }
        }
        // Open-fronted prismarine hall: walls at x/z = ±5 with a 3-wide gap.
        fill(level, box, cx - 4, gy + 1, cz - 4, cx + 4, gy + 5, cz + 4, WATER);
        // Water fills the 9 by 9 interior first, then only cells with |i| or |d| equal to 5 become
        // wall, with the top course darker.
        for (int y = gy + 1; y <= gy + 5; y++) {
            for (int i = -5; i <= 5; i++) {
                for (int d = -5; d <= 5; d++) {
                    if (Math.abs(i) != 5 && Math.abs(d) != 5) continue;
                    set(level, box, cx + i, y, cz + d, y == gy + 5 ? DARK_PRISMARINE : PRISMARINE_BRICKS);
                }
            }
        }
        // Runs after the walls so it cuts a 3-wide, 3-high opening through the middle of all four
        // sides.
        for (int c = -1; c <= 1; c++) {
            for (int y = gy + 1; y <= gy + 3; y++) {
                set(level, box, cx + c, y, cz - 5, WATER);
                set(level, box, cx + c, y, cz + 5, WATER);
                set(level, box, cx - 5, y, cz + c, WATER);
                set(level, box, cx + 5, y, cz + c, WATER);
            }
        }
        // One minaret per corner.
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                // Each corner column is prismarine up to gy + 6 with a lantern at gy + 7, but the
                // roof fill that follows overwrites the gy + 6 block with dark prismarine.
                int px = cx + 5 * sx, pz = cz + 5 * sz;
                for (int y = gy + 1; y <= gy + 6; y++) {
                    set(level, box, px, y, pz, PRISMARINE);
                }
                set(level, box, px, gy + 7, pz, SEA_LANTERN);
            }
        }
        // Stepped roof, capped by a sea lantern.
        fill(level, box, cx - 5, gy + 6, cz - 5, cx + 5, gy + 6, cz + 5, DARK_PRISMARINE);
        // The roof steps inward from 11 by 11 to 7 by 7 to 3 by 3, topped by one lantern at gy +
        // 9.
        fill(level, box, cx - 3, gy + 7, cz - 3, cx + 3, gy + 7, cz + 3, PRISMARINE_BRICKS);
        fill(level, box, cx - 1, gy + 8, cz - 1, cx + 1, gy + 8, cz + 1, PRISMARINE);
        set(level, box, cx, gy + 9, cz, SEA_LANTERN);

        // The four lanterns at (±3, ±3) replace dark prismarine floor, since 9 + 9 = 18 is within
        // the inner disc.
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                set(level, box, cx + 3 * sx, gy, cz + 3 * sz, SEA_LANTERN);
            }
        }
        // A summoning brazier on a pedestal, beside a loot chest.
        set(level, box, cx - 2, gy + 1, cz - 2, DARK_PRISMARINE);
        set(level, box, cx - 2, gy + 2, cz - 2, ModBlocks.randomBrazier(random).m_49966_()
                .m_61124_(SummoningBrazierBlock.WATERLOGGED, true));
        // The chest stands opposite the brazier pedestal at (-2, -2) and is set facing south and
        // waterlogged.
        BlockPos chestPos = new BlockPos(cx + 2, gy + 1, cz - 2);
        BlockState chest = Blocks.f_50087_.m_49966_()
                .m_61124_(BlockStateProperties.f_61374_, Direction.SOUTH)
                .m_61124_(BlockStateProperties.f_61362_, true);
        // Hands the position, the state and HALL_LOOT to the base class together with the seeded
        // random, so the loot roll also repeats across calls.
        this.m_226762_(level, box, random, chestPos, HALL_LOOT, chest);

        // One rank 4 merfolk at the centre and two rank 2 merfolk flanking it; the ranks go to
        // initialiseAtLevel.
        spawnMerfolk(level, box, cx, gy + 1, cz, 4, random);
        spawnMerfolk(level, box, cx - 3, gy + 1, cz + 2, 2, random);
        spawnMerfolk(level, box, cx + 3, gy + 1, cz + 2, 2, random);
    }

    /**
     * A coral pod: a water-filled dome of coral blocks of a random species,
     * with a doorway on a random side.
     */
    private void buildHouse(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        // One species index picks both the coral block and its matching fan.
        int species = random.m_188503_(CORAL_BLOCKS.length);
        BlockState coral = CORAL_BLOCKS[species];
        BlockState fan = CORAL_FANS[species].m_61124_(BlockStateProperties.f_61362_, true);
        // The door side comes from a draw of 0 to 3 passed to Direction.m_122407_.
        Direction door = Direction.m_122407_(random.m_188503_(4));

        // Radius is 4 or 5 and height is 4 to 6.
        int radius = 4 + random.m_188503_(2);
        int height = 4 + random.m_188503_(3);
        // Floor slab on the seabed.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // The floor disc reaches radius + 0.4, and the rim band is the outer 1.1 blocks.
                // For radius 4, (4, 1) at about 4.12 is a rim cell, and (2, 2) at about 2.83 is
                // inner floor.
                double d = Math.sqrt(x * x + z * z);
                if (d > radius + 0.4) continue;
                boolean rim = d > radius - 1.1;
                set(level, box, cx + x, gy, cz + z, rim ? DARK_PRISMARINE : PRISMARINE);
                if (rim) {
                    this.m_73528_(level, DARK_PRISMARINE, cx + x, gy - 1, cz + z, box);
                }
            }
        }
        // Dome: wall shell (coral), water inside, dark prismarine band at the floor line.
        for (int y = 1; y <= height; y++) {
            // The layer radius shrinks like a quarter circle: r = radius * sqrt(1 - t²) with t =
            // (y - 1) / height. For radius 4 and height 4, layers 1 to 4 get r = 4, about 3.87,
            // about 3.46 and about 2.65.
            double t = (double) (y - 1) / height;
            double r = radius * Math.sqrt(Math.max(0.0, 1.0 - t * t));
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    // Cells more than 1.1 inside r become water, and the band up to r + 0.35
                    // becomes shell, with the first layer dark prismarine instead of coral.
                    if (d <= r - 1.1) {
                        set(level, box, cx + x, gy + y, cz + z, WATER);
                    } else if (d <= r + 0.35) {
                        set(level, box, cx + x, gy + y, cz + z, y == 1 ? DARK_PRISMARINE : coral);
                    }
                }
            }
        }
        // Cap and a fan or two.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                set(level, box, cx + x, gy + height + 1, cz + z, coral);
            }
        }
        set(level, box, cx, gy + height + 1, cz, SEA_LANTERN);
        // Each of the eight cells around the centre gets a fan on top of the cap with a 1 in 3
        // chance; the centre lantern is never covered.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    if (random.m_188503_(3) == 0) {
                        set(level, box, cx + x, gy + height + 2, cz + z, fan);
                    }
                }
            }
        }
        // The door: water two tall, cut through the wall out onto the seabed.
        for (int y = 1; y <= 2; y++) {
            // Offsets from radius - 2 to radius + 1 along the door axis cut through the shell and
            // one block past it. For radius 5 facing east, x offsets 3 to 6 become water at gy + 1
            // and gy + 2.
            for (int i = radius - 2; i <= radius + 1; i++) {
                set(level, box, cx + door.m_122429_() * i, gy + y, cz + door.m_122431_() * i, WATER);
            }
        }
        // A sea pickle lights the inside.
        set(level, box, cx - 1, gy + 1, cz - 1, seaPickle(2 + random.m_188503_(3)));

        // A merfolk home never stands empty.
        spawnMerfolk(level, box, cx, gy + 1, cz, 1, random);
        // A second, rank 2 merfolk appears half the time.
        if (random.m_188499_()) {
            spawnMerfolk(level, box, cx + 1, gy + 1, cz + 1, 2, random);
        }
    }

    /** Tended kelp rows between prismarine curbs, under sea-lantern lamps. */
    private void buildKelpFarm(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                // The ±5 ring is a brick curb with another brick row below it, and each interior
                // ground cell picks one of two blocks with a 1 in 3 and 2 in 3 split.
                boolean curb = Math.abs(x) == 5 || Math.abs(z) == 5;
                BlockState ground = curb ? PRISMARINE_BRICKS
                        : random.m_188503_(3) == 0 ? Blocks.f_50493_.m_49966_()
                                : Blocks.f_49992_.m_49966_();
                set(level, box, cx + x, gy, cz + z, ground);
                if (curb) {
                    this.m_73528_(level, PRISMARINE_BRICKS, cx + x, gy - 1, cz + z, box);
                }
            }
        }
        // The curb corners are swapped for lanterns.
        for (int x = -1; x <= 1; x += 2) {
            for (int z = -1; z <= 1; z += 2) {
                set(level, box, cx + 5 * x, gy, cz + 5 * z, SEA_LANTERN);
            }
        }
        // Read once per call, so kelp height depends on the level rather than only on the seed.
        int ceiling = kelpCeiling(level);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                // Rolls 0 to 54 (55%) try a kelp stalk, rolls 55 to 74 (20%) place a single
                // f_50037_ block, and the remaining 25% leave the cell untouched.
                int roll = random.m_188503_(100);
                if (roll < 55) {
                    // Height 3 to 9 is capped at ceiling - gy. For example, gy = 56 and ceiling =
                    // 61 cap h at 5, and a cap below 1 places the single f_50037_ block instead.
                    int h = 3 + random.m_188503_(7);
                    h = Math.min(h, ceiling - gy);   // never grow into the air
                    if (h < 1) {
                        set(level, box, cx + x, gy + 1, cz + z, Blocks.f_50037_.m_49966_());
                        continue;
                    }
                    // The stalk body fills gy + 1 to gy + h - 1, and the top block at gy + h gets
                    // a property value drawn from 0 to 25.
                    for (int y = 1; y < h; y++) {
                        set(level, box, cx + x, gy + y, cz + z, Blocks.f_50576_.m_49966_());
                    }
                    set(level, box, cx + x, gy + h, cz + z,
                            Blocks.f_50575_.m_49966_().m_61124_(BlockStateProperties.f_61411_, random.m_188503_(26)));
                } else if (roll < 75) {
                    set(level, box, cx + x, gy + 1, cz + z, Blocks.f_50037_.m_49966_());
                }
            }
        }
        spawnMerfolk(level, box, cx, gy + 1, cz, 1, random);
    }

    /** The smallest piece: a sea-lantern post on a patch of prismarine. */
    private void buildLamp(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        set(level, box, cx, gy, cz, DARK_PRISMARINE);
        // The same dark prismarine also goes one below the base.
        this.m_73528_(level, DARK_PRISMARINE, cx, gy - 1, cz, box);
        BlockState post = Blocks.f_50605_.m_49966_()
                .m_61124_(BlockStateProperties.f_61362_, true);
        // Three waterlogged post blocks carry the lantern at gy + 4.
        for (int y = gy + 1; y <= gy + 3; y++) {
            set(level, box, cx, y, cz, post);
        }
        set(level, box, cx, gy + 4, cz, SEA_LANTERN);
        // A ring of pickles at the foot, as if someone minds the light.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Each of the four horizontal neighbours gets a dark prismarine base, and half of them
            // get a pickle cluster of 1 to 3.
            int bx = cx + d.m_122429_(), bz = cz + d.m_122431_();
            set(level, box, bx, gy, bz, DARK_PRISMARINE);
            if (random.m_188499_()) {
                set(level, box, bx, gy + 1, bz, seaPickle(1 + random.m_188503_(3)));
            }
        }
    }

    /**
     * All writes go through here with the bounds handed to m_213694_, so each builder passes those
     * bounds and not the piece's full box.
     */
    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        this.m_73434_(level, state, x, y, z, box);
    }

    private void fill(WorldGenLevel level, BoundingBox box, int x0, int y0, int z0,
                      int x1, int y1, int z1, BlockState state) {
        // Inclusive on every axis, so -1 to 1 covers three blocks per axis.
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    set(level, box, x, y, z, state);
                }
            }
        }
    }

    /** The highest block a kelp stalk may reach: two below the sea level. */
    private static int kelpCeiling(WorldGenLevel level) {
        // Two below the value returned by level.m_5736_().
        return level.m_5736_() - 2;
    }

    /** The bottom-half, always-waterlogged slab matching a full-block material. */
    private static BlockState slab(BlockState base) {
        // The block in PRISMARINE picks f_50383_, and any other base picks f_50385_; the tide hall
        // floor only ever passes PRISMARINE.
        BlockState slab = base.m_60734_() == Blocks.f_50377_
                ? Blocks.f_50383_.m_49966_()
                : Blocks.f_50385_.m_49966_();
        return slab
                .m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM)
                .m_61124_(BlockStateProperties.f_61362_, true);
    }

    private static BlockState seaPickle(int count) {
        // The count goes through Mth.m_14045_ with 1 and 4; callers pass 2 to 4 and 1 to 3.
        return Blocks.f_50567_.m_49966_()
                .m_61124_(BlockStateProperties.f_61425_, Mth.m_14045_(count, 1, 4))
                .m_61124_(BlockStateProperties.f_61362_, true);
    }

    private void spawnMerfolk(WorldGenLevel level, BoundingBox box, int x, int y, int z,
                              int rank, RandomSource random) {
        BlockPos pos = new BlockPos(x, y, z);
        // Positions outside the given bounds are skipped, so each merfolk is created only in a
        // call whose bounds contain its block.
        if (!box.m_71051_(pos)) return;
        // A null result from the entity factory spawns nothing.
        MerfolkEntity merfolk = ModEntities.MERFOLK.get().m_20615_(level.m_6018_());
        if (merfolk == null) return;
        merfolk.m_21530_();
        // Centres the mob on its block with a random yaw from 0 to 360 degrees.
        merfolk.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0.0F);
        // Finalises with the STRUCTURE spawn type before the rank is applied, so initialiseAtLevel
        // acts on a finalised mob.
        merfolk.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        merfolk.initialiseAtLevel(rank);
        level.m_7967_(merfolk);
    }
}
