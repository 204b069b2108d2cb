package com.ixnonex.worldgen;

import com.ixnonex.entity.AbstractTrenchEntity;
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
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * The three parts of a Trench camp. Each piece places only the blocks that fall inside the chunk box
 * it is given, so chunk boundaries simply clip it.
 *
 * <p>The central HULL is a planked deck with upright ribs and a water-filled cabin at the bow holding a
 * spoils chest, crewed by raiders and harpooners. The HUTS are small plank shacks with a dried kelp roof
 * and sometimes a raider inside. The TROPHY_POLE is a bone pole with chains hanging from its crossbar.
 */
public class TrenchCampPiece extends StructurePiece {

    /**
     * The ordinal of each kind is what gets saved, so reordering or inserting constants changes
     * which kind existing saved pieces load as.
     */
    public enum Kind {
        HULL,
        HUT,
        TROPHY_POLE
    }

    public static final ResourceLocation SPOIL_LOOT = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "chests/trench_camp");

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState PLANKS = Blocks.f_50745_.m_49966_();
    private static final BlockState BEAM = Blocks.f_50004_.m_49966_();
    private static final BlockState DEEPSLATE = Blocks.f_152551_.m_49966_();
    private static final BlockState TUFF = Blocks.f_152496_.m_49966_();
    private static final BlockState GRAVEL = Blocks.f_49994_.m_49966_();
    private static final BlockState CHAIN = Blocks.f_50184_.m_49966_()
            .m_61124_(BlockStateProperties.f_61362_, true);
    private static final BlockState DRIED_KELP = Blocks.f_50577_.m_49966_();

    /**
     * These three fields are the whole saved state. Every build is derived from them alone, so a
     * reloaded piece rebuilds the same layout.
     */
    private final Kind kind;
    private final int groundY;
    private final long seed;

    private TrenchCampPiece(Kind kind, BoundingBox box, int groundY, long seed) {
        super(ModStructures.TRENCH_CAMP_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.seed = seed;
        m_73519_(null);
    }

    public TrenchCampPiece(CompoundTag tag) {
        super(ModStructures.TRENCH_CAMP_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        // The saved index is held to 0..kinds.length-1, so an out-of-range value selects the first
        // or last kind instead of failing.
        this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // The keys and types written here must match the ones read by the tag constructor.
        tag.m_128405_("Kind", this.kind.ordinal());
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128356_("Seed", this.seed);
    }

    public static TrenchCampPiece hull(BlockPos centre, long seed) {
        // Everything the hull places must stay inside this box: the apron reaches 9 blocks
        // sideways, and the cabin roof sits 5 above ground.
        return new TrenchCampPiece(Kind.HULL, box(centre, 10, 3, 10), centre.m_123342_(), seed);
    }

    public static TrenchCampPiece hut(BlockPos centre, long seed) {
        // The hut reaches at most its radius sideways, one block below (the filled column) and
        // height + 2 above (the corner bones).
        return new TrenchCampPiece(Kind.HUT, box(centre, 5, 3, 7), centre.m_123342_(), seed);
    }

    public static TrenchCampPiece trophyPole(BlockPos centre, long seed) {
        // The pole's crossbar reaches 2 sideways. Its top block at height + 1 must stay within the
        // 10 blocks above.
        return new TrenchCampPiece(Kind.TROPHY_POLE, box(centre, 3, 2, 10), centre.m_123342_(), seed);
    }

    /**
     * horizontal is a half-extent on x and z; below and above are offsets from the centre y. For
     * example, hull(centre y 40) spans y 37..50 and is 21 blocks wide.
     */
    private static BoundingBox box(BlockPos c, int horizontal, int below, int above) {
        return new BoundingBox(c.m_123341_() - horizontal, c.m_123342_() - below, c.m_123343_() - horizontal,
                c.m_123341_() + horizontal, c.m_123342_() + above, c.m_123343_() + horizontal);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                         RandomSource perChunkRandom, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos structureOrigin) {
        // The random is rebuilt from the piece seed on every call rather than taken from the
        // per-chunk random. Each chunk the piece touches then replays the same draws, so the
        // clipped parts line up. Adding, removing or reordering a draw changes every result after
        // it.
        RandomSource random = RandomSource.m_216335_(this.seed);
        // The factories build the box symmetric about the centre column, so its centre gives back
        // the original x and z.
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();

        switch (this.kind) {
            case HULL -> buildHull(level, chunkBox, random, cx, cz);
            case HUT -> buildHut(level, chunkBox, random, cx, cz);
            case TROPHY_POLE -> buildTrophyPole(level, chunkBox, random, cx, cz);
        }
    }

    // --- hull -----------------------------------------------------------------------------

    private void buildHull(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        Direction heading = Direction.m_122407_(random.m_188503_(4));
        Frame frame = new Frame(cx, cz, heading, heading.m_122427_());
        // +1 or -1: picks which side of the keel the ribs stand on.
        int list = random.m_188499_() ? 1 : -1;

        // Seabed apron around the hull.
        for (int f = -9; f <= 9; f++) {
            for (int s = -9; s <= 9; s++) {
                // Keeps the apron to a disc of radius 9. For example, at f = 6, s reaches only ±6,
                // since 36 + 49 > 81. With Java's signed %, (f + s) % 3 == 0 also holds for
                // negative multiples, so the gravel diagonals run through all four quadrants.
                if (f * f + s * s <= 9 * 9) {
                    put(level, box, frame, f, s, gy, (f + s) % 3 == 0 ? GRAVEL : TUFF);
                }
            }
        }

        // Deck: a keel beam and planked ribs, with a gap at f == 1 and the forward half raised one block.
        for (int f = -8; f <= 8; f++) {
            // Leaves a one-block gap across the deck between the low aft part (gy) and the raised
            // fore part (gy + 1).
            if (f == 1) {
                continue;
            }
            int lift = f > 1 ? 1 : 0;
            put(level, box, frame, f, 0, gy + lift, BEAM);
            // 0 at f = ±8, 1 at ±7, 2 at ±6 and 3 for |f| <= 5, so the bow and stern taper to the
            // keel.
            int beam = ribHalfWidth(f);
            for (int s = -beam; s <= beam; s++) {
                put(level, box, frame, f, s, gy + lift, PLANKS);
            }
            // Upright ribs on the listing side, each hung with a chain.
            if (Math.abs(f) % 3 == 1 && beam >= 2) {
                for (int rise = 1; rise <= 3; rise++) {
                    put(level, box, frame, f, beam * list, gy + lift + rise, BEAM);
                }
                // The chain hangs one block outside the deck edge, level with the rib top.
                put(level, box, frame, f, beam * list + list, gy + lift + 3, CHAIN);
            }
        }

        // Bow cabin: plank walls around water, roofed with dried kelp except for an opening at f == 5.
        for (int f = 4; f <= 8; f++) {
            int beam = ribHalfWidth(f);
            for (int s = -beam; s <= beam; s++) {
                for (int y = 1; y <= 3; y++) {
                    // At f = 8 the half-width is 0, so the bow end is a single wall block.
                    boolean wall = Math.abs(s) == beam || f == 8;
                    put(level, box, frame, f, s, gy + 1 + y, wall ? PLANKS : WATER);
                }
                put(level, box, frame, f, s, gy + 5, f == 5 ? WATER : DRIED_KELP);
            }
        }

        // The spoils chest inside the cabin, facing back along the hull.
        BlockPos chestPos = new BlockPos(frame.x(7, 0), gy + 2, frame.z(7, 0));
        // Placed after the cabin fill, so the chest replaces the water at (7, 0).
        this.m_226762_(level, box, random, chestPos, SPOIL_LOOT,
                Blocks.f_50087_.m_49966_()
                        .m_61124_(BlockStateProperties.f_61374_, heading.m_122424_())
                        .m_61124_(BlockStateProperties.f_61362_, true));

        // A marker block with an upright bone beside it.
        put(level, box, frame, 6, 0, gy + 2, Blocks.f_50618_.m_49966_());
        // Both blocks replace cabin water at gy + 2.
        put(level, box, frame, 6, 1, gy + 2, bone(Direction.Axis.Y));

        // Trench crew: three raiders on deck, two harpooners.
        spawnRaider(level, box, frame.x(3, 2), gy + 2, frame.z(3, 2), random);
        spawnRaider(level, box, frame.x(-2, -2), gy + 1, frame.z(-2, -2), random);
        spawnRaider(level, box, frame.x(-5, 1), gy + 1, frame.z(-5, 1), random);
        spawnHarpooner(level, box, frame.x(5, 0), gy + 2, frame.z(5, 0), random);
        spawnHarpooner(level, box, frame.x(0, 4), gy + 1, frame.z(0, 4), random);
    }

    /** Half the width of the hull at a given fore/aft position: grows by one per block from either end, up to 3. */
    private static int ribHalfWidth(int f) {
        // Distance to the nearer end of the -8..8 deck. For example, f = -6 gives min(2, 14) = 2.
        int fromEnd = Math.min(Math.abs(-8 - f), Math.abs(8 - f));
        return Mth.m_14045_(fromEnd, 0, 3);
    }

    // --- hut ------------------------------------------------------------------------------

    private void buildHut(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        Direction open = Direction.m_122407_(random.m_188503_(4));
        int radius = 2 + random.m_188503_(2);
        int height = 2 + random.m_188503_(2);

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                set(level, box, cx + dx, gy, cz + dz, (dx + dz) % 2 == 0 ? DEEPSLATE : TUFF);
                // Fill down beneath the floor so no shack hovers.
                this.m_73528_(level, DEEPSLATE, cx + dx, gy - 1, cz + dz, box);
            }
        }

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Only the outer ring gets walls. Interior cells are filled with WATER at every
                // level.
                boolean edge = Math.abs(dx) == radius || Math.abs(dz) == radius;
                for (int y = 1; y <= height; y++) {
                    if (!edge) {
                        set(level, box, cx + dx, gy + y, cz + dz, WATER);
                        continue;
                    }
                    // Doorway on a random side; otherwise plank walls topped with a beam row.
                    boolean doorway = (dx == open.m_122429_() * radius && open.m_122429_() != 0)
                            || (dz == open.m_122431_() * radius && open.m_122431_() != 0);
                    if (doorway && Math.abs(dx) + Math.abs(dz) <= radius + 1) {
                        set(level, box, cx + dx, gy + y, cz + dz, WATER);
                    } else {
                        set(level, box, cx + dx, gy + y, cz + dz, y == height ? BEAM : PLANKS);
                    }
                }
            }
        }

        // Roof of dried kelp, with random gaps near the middle.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // && short-circuits, so the roll is drawn only for the 3x3 middle: exactly nine
                // draws per roof whatever the radius.
                boolean sag = Math.abs(dx) <= 1 && Math.abs(dz) <= 1 && random.m_188503_(3) == 0;
                set(level, box, cx + dx, gy + height + 1, cz + dz, sag ? WATER : DRIED_KELP);
            }
        }

        // Upright bones on the roof corners.
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                set(level, box, cx + sx * radius, gy + height + 2, cz + sz * radius, bone(Direction.Axis.Y));
            }
        }

        // A chain on one wall.
        set(level, box, cx + radius, gy + height, cz, CHAIN);

        if (random.m_188503_(3) != 0) {
            spawnRaider(level, box, cx, gy + 1, cz, random);
        }
    }

    // --- trophy pole ----------------------------------------------------------------------

    private void buildTrophyPole(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        int height = 6 + random.m_188503_(3);

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(level, box, cx + dx, gy, cz + dz, DEEPSLATE);
                this.m_73528_(level, DEEPSLATE, cx + dx, gy - 1, cz + dz, box);
            }
        }

        // A bone pole with a bone crossbar, chains hanging from both ends and a block on top.
        for (int y = 1; y <= height; y++) {
            set(level, box, cx, gy + y, cz, bone(Direction.Axis.Y));
        }
        for (int arm = -2; arm <= 2; arm++) {
            set(level, box, cx + arm, gy + height, cz, bone(Direction.Axis.X));
        }
        for (int arm = -2; arm <= 2; arm += 4) {
            // The bound is re-evaluated with a fresh draw on every pass, so the number of draws,
            // and each chain's length, varies per pass.
            for (int drop = 1; drop <= 2 + random.m_188503_(2); drop++) {
                set(level, box, cx + arm, gy + height - drop, cz, CHAIN);
            }
        }
        set(level, box, cx, gy + height + 1, cz, Blocks.f_50310_.m_49966_());
    }

    // --- helpers --------------------------------------------------------------------------

    private void spawnRaider(WorldGenLevel level, BoundingBox box, int x, int y, int z, RandomSource random) {
        spawn(level, box, ModEntities.TRENCH_RAIDER.get().m_20615_(level.m_6018_()), x, y, z, random);
    }

    private void spawnHarpooner(WorldGenLevel level, BoundingBox box, int x, int y, int z, RandomSource random) {
        spawn(level, box, ModEntities.TRENCH_HARPOONER.get().m_20615_(level.m_6018_()), x, y, z, random);
    }

    private void spawn(WorldGenLevel level, BoundingBox box, AbstractTrenchEntity trench,
                       int x, int y, int z, RandomSource random) {
        if (trench == null) {
            return;
        }
        BlockPos pos = new BlockPos(x, y, z);
        // Every overlapping chunk replays the same build. Only the chunk whose box holds the
        // position adds the mob; otherwise each would add its own copy.
        if (!box.m_71051_(pos)) {
            return;
        }
        trench.m_21530_();
        // The yaw draw happens only when the mob is placed in this chunk. Any draw after a spawn
        // would therefore differ between chunks, which is why spawns come last in each build.
        trench.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0f);
        trench.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(trench);
    }

    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        this.m_73434_(level, state, x, y, z, box);
    }

    /** A local (fore, side) point in the hull's own frame. */
    private void put(WorldGenLevel level, BoundingBox box, Frame frame, int f, int s, int y, BlockState state) {
        set(level, box, frame.x(f, s), y, frame.z(f, s), state);
    }

    private static BlockState bone(Direction.Axis axis) {
        return Blocks.f_50453_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis);
    }

    /** A point's true world position on a hull laid out in a local frame. */
    private record Frame(int cx, int cz, Direction heading, Direction side) {
        /**
         * Worked example: if heading steps +1 in x and side steps +1 in z, the point (7, 2) lands
         * at (cx + 7, cz + 2).
         */
        int x(int f, int s) {
            return cx + heading.m_122429_() * f + side.m_122429_() * s;
        }

        int z(int f, int s) {
            return cz + heading.m_122431_() * f + side.m_122431_() * s;
        }
    }
}
