package com.ixnonex.worldgen;

import com.ixnonex.entity.CoralGolemEntity;
import com.ixnonex.entity.TrenchRaiderEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * A single piece of a Fallen Outpost — one landmark of this ruin site.
 *
 * <p>Each instance builds only the slice of the site that falls inside the chunk
 * currently being generated, centred on its own bounding box.
 */
public class FallenOutpostPiece extends StructurePiece {

    /**
     * Kind is saved by ordinal. Reordering or inserting constants changes which kind a saved piece
     * loads as.
     */
    public enum Kind {
        /** A breached seabed vault holding loot, guarded by a golem and raiders. */
        VAULT,
        /** A jagged brick column rising from the seabed. */
        SPIRE,
        /** A short broken stub of seabed paving. */
        CAUSEWAY
    }

    public static final ResourceLocation VAULT_LOOT =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "chests/atlantean_vault");

    // ---- Shared palette — the site's brick, ruin and relic blocks. ----
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
    private static final BlockState BRICKS = Blocks.f_50378_.m_49966_();
    private static final BlockState DARK = Blocks.f_50379_.m_49966_();
    private static final BlockState GOLD = Blocks.f_50074_.m_49966_();
    private static final BlockState RUBBLE = Blocks.f_50605_.m_49966_()
            .m_61124_(BlockStateProperties.f_61362_, true);
    private static final BlockState SEA_LANTERN = Blocks.f_50386_.m_49966_();

    private final Kind kind;
    /** Surface Y of the site's ground, recorded at generation time. */
    private final int groundY;
    /** Orientation used by directional features (causeway runs along it). */
    private final Direction facing;
    /** Per-piece seed so the same layout rebuilds in every chunk it spans. */
    private final long seed;

    /**
     * Only kind, groundY, facing and seed are stored. All other detail is rebuilt from them, so
     * all four must round-trip through the tag.
     */
    private FallenOutpostPiece(Kind kind, BoundingBox box, int groundY, Direction facing, long seed) {
        super(ModStructures.FALLEN_OUTPOST_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.facing = facing;
        this.seed = seed;
        // No orientation: coordinates are used as given.
        this.m_73519_(null);
    }

    /**
     * The keys read here must match the ones m_183620_ writes. The Kind index goes through
     * Mth.m_14045_ with the array's bounds before indexing.
     */
    public FallenOutpostPiece(CompoundTag tag) {
        super(ModStructures.FALLEN_OUTPOST_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        this.groundY = tag.m_128451_("GroundY");
        this.facing = Direction.m_122407_(tag.m_128451_("Facing"));
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("Kind", this.kind.ordinal());
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128405_("Facing", this.facing.m_122416_());
        tag.m_128356_("Seed", this.seed);
    }

    /* ---- Factories (centre on the seabed) ---- */

    public static FallenOutpostPiece vault(BlockPos centre, long seed) {
        // 9x9 vault; the box reaches further out to take in the raiders at the breach.
        return new FallenOutpostPiece(Kind.VAULT, box(centre, 8, 3, 10), centre.m_123342_(), Direction.NORTH, seed);
    }

    /**
     * The radius of 7 covers the fragment trail, which reaches 6 out. An up value of 20 leaves
     * room above the tallest shaft.
     */
    public static FallenOutpostPiece spire(BlockPos centre, long seed) {
        return new FallenOutpostPiece(Kind.SPIRE, box(centre, 7, 3, 20), centre.m_123342_(), Direction.NORTH, seed);
    }

    /**
     * A radius of 4 covers the rows two along and the kerbs two across.
     */
    public static FallenOutpostPiece causeway(BlockPos centre, Direction along, long seed) {
        return new FallenOutpostPiece(Kind.CAUSEWAY, box(centre, 4, 3, 4), centre.m_123342_(), along, seed);
    }

    /**
     * The box is square in x and z, extending down below and up above the centre. For example,
     * box(c, 8, 3, 10) spans 17 x 14 x 17.
     */
    private static BoundingBox box(BlockPos c, int r, int down, int up) {
        return new BoundingBox(c.m_123341_() - r, c.m_123342_() - down, c.m_123343_() - r,
                c.m_123341_() + r, c.m_123342_() + up, c.m_123343_() + r);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager,
                          ChunkGenerator generator, RandomSource random, BoundingBox chunkBox,
                          ChunkPos chunkPos, BlockPos structureOrigin) {
        // A deterministic source for the shared layout, so every chunk spanning this
        // piece rebuilds the identical site and the pieces stitch together.
        RandomSource r = RandomSource.m_216335_(this.seed);
        // The box is symmetric in x and z, so its centre column is the factory's centre. The y
        // value comes from groundY because the box's vertical centre is not at ground level.
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();

        // Each builder reads the seeded r from its start. Its draws must therefore happen in the
        // same order in every chunk, whichever blocks fall inside chunkBox.
        switch (this.kind) {
            case VAULT -> buildVault(level, chunkBox, r, cx, cz);
            case SPIRE -> buildSpire(level, chunkBox, r, cx, cz);
            case CAUSEWAY -> buildCauseway(level, chunkBox, r, cx, cz);
        }
    }

    /**
     * Buried Vault — a 9x9 flooded prismarine chamber with one wall breached,
     * holding a loot chest, guarded by a golem inside and raiders just outside
     * the breach. Walls 5 high.
     */
    private void buildVault(WorldGenLevel level, BoundingBox chunkBox, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        // Walls stand on the ring where |dx| or |dz| equals half. The breach is the edge row at
        // half times the breach step.
        int half = 4;          // 9x9
        int wall = 5;          // wall height above the floor

        // Which side the brick has fallen off — where raiders gather.
        Direction breach = Direction.m_122407_(random.m_188503_(4));

        // Floor under the whole footprint, with a dark rim running down beneath the edges.
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                boolean edge = Math.abs(dx) == half || Math.abs(dz) == half;
                set(level, chunkBox, cx + dx, gy, cz + dz, edge ? DARK : BRICKS);
                if (edge) {
                    // Only the rim gets a second block, one below the floor.
                    this.m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, chunkBox);
                }
            }
        }
        // Flood the interior up to the wall top.
        fill(level, chunkBox, cx - half + 1, gy + 1, cz - half + 1,
                cx + half - 1, gy + wall, cz + half - 1, WATER);

        // Walls — 5 high, open on the breach side below the top course.
        for (int y = gy + 1; y <= gy + wall; y++) {
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    boolean onEdge = Math.abs(dx) == half || Math.abs(dz) == half;
                    if (!onEdge) {
                        continue;
                    }
                    // For an east or west breach, the gap is the whole wall at dx == ±half.
                    // Otherwise it is the wall at dz == ±half.
                    boolean gap = breach.m_122429_() != 0
                            ? dx == breach.m_122429_() * half
                            : dz == breach.m_122431_() * half;
                    if (gap) {
                        // Leave the corner columns of the gap standing.
                        boolean corner = Math.abs(dx) == half && Math.abs(dz) == half;
                        // The gap stays open up to gy + wall - 1. The top course above it is built
                        // like any other wall block and may still crumble.
                        if (!corner && y <= gy + wall - 1) {
                            set(level, chunkBox, cx + dx, y, cz + dz, WATER);
                            continue;
                        }
                    }
                    // The top two courses crumble at random.
                    boolean crumble = y >= gy + wall - 1 && random.m_188503_(3) == 0;
                    set(level, chunkBox, cx + dx, y, cz + dz, crumble ? WATER : BRICKS);
                }
            }
        }

        // A broken dark prismarine rim across the top, missing over the breach.
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                // The rim covers the outer two rings, where |dx| or |dz| is 3 or 4. Only the
                // outermost breach row is skipped, so the ring just inside it can still be capped.
                boolean onEdge = Math.abs(dx) >= half - 1 || Math.abs(dz) >= half - 1;
                boolean onGap = breach.m_122429_() != 0
                        ? dx == breach.m_122429_() * half
                        : dz == breach.m_122431_() * half;
                if (!onEdge || onGap) {
                    continue;
                }
                if (random.m_188503_(4) != 0) {
                    set(level, chunkBox, cx + dx, gy + wall + 1, cz + dz, DARK);
                }
            }
        }

        // A heap of fallen blocks spills inward from the gap.
        for (int step = 1; step <= 5; step++) {
            // Step 1 lies 3 from the centre toward the breach, and step 5 lies at -1, one past the
            // centre. Rows widen from 3 to 11 blocks.
            for (int spread = -step; spread <= step; spread++) {
                if (random.m_188503_(step + 1) == 0) {
                    int rx = cx + breach.m_122429_() * (half - step) + breach.m_122427_().m_122429_() * spread;
                    int rz = cz + breach.m_122431_() * (half - step) + breach.m_122427_().m_122431_() * spread;
                    BlockState debris = random.m_188499_() ? RUBBLE : PRISMARINE;
                    set(level, chunkBox, rx, gy + 1, rz, debris);
                }
            }
        }

        // Gold blocks flanking the chest, and a lantern overhead.
        set(level, chunkBox, cx - 2, gy + 1, cz - 2, GOLD);
        set(level, chunkBox, cx + 2, gy + 1, cz + 2, GOLD);
        set(level, chunkBox, cx, gy + wall, cz, SEA_LANTERN);

        // The reliquary chest — vault loot, waterlogged, facing the breach.
        BlockPos chestPos = new BlockPos(cx, gy + 1, cz);
        // The chest is set after the rubble, which can land on (cx, cz) at step 4, and after the
        // gold and lantern.
        this.m_226762_(level, chunkBox, random, chestPos, VAULT_LOOT,
                Blocks.f_50087_.m_49966_()
                        .m_61124_(BlockStateProperties.f_61374_, breach)
                        .m_61124_(BlockStateProperties.f_61362_, true));

        // Guard party — the golem beside the chest, and raiders camped outside the breach.
        // The rubble heap can reach the golem's spot, so clear it first.
        set(level, chunkBox, cx + 1, gy + 1, cz + 1, WATER);
        spawnGolem(level, chunkBox, cx + 1, gy + 1, cz + 1, random);
        // Raiders stand half + 2 = 6 out past the breach wall, with the second one two blocks to
        // the side. Both stay inside the vault box's radius of 8.
        int bx = cx + breach.m_122429_() * (half + 2);
        int bz = cz + breach.m_122431_() * (half + 2);
        spawnRaider(level, chunkBox, bx, gy + 1, bz, random);
        spawnRaider(level, chunkBox, bx + breach.m_122427_().m_122429_() * 2,
                gy + 1, bz + breach.m_122427_().m_122431_() * 2, random);
    }

    /**
     * Spire — a hollow, jagged brick column on a dark base, with fallen fragments
     * trailing off to one side.
     */
    private void buildSpire(WorldGenLevel level, BoundingBox chunkBox, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        int radius = 2;
        int height = 9 + random.m_188503_(6);

        // Seabed base, flush under the shaft, corners left out.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (Math.abs(dx) == radius && Math.abs(dz) == radius) {
                    continue;
                }
                set(level, chunkBox, cx + dx, gy, cz + dz, DARK);
                this.m_73528_(level, DARK, cx + dx, gy - 1, cz + dz, chunkBox);
            }
        }

        // The shaft, narrowing near the top, banded gold every fourth course.
        for (int y = 1; y <= height; y++) {
            // The top four courses narrow to r = 1, a 3x3 shell around a single water column.
            int r = y > height - 4 ? 1 : radius;          // narrower top section
            // Gold bands fall on courses 4, 8 and 12 wherever the shaft reaches them.
            boolean band = (y % 4 == 0);
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    boolean edge = Math.abs(dx) == r || Math.abs(dz) == r;
                    if (!edge) {
                        set(level, chunkBox, cx + dx, gy + y, cz + dz, WATER); // hollow
                    } else {
                        // A notched, weathered shell at the top.
                        if (y > height - 2 && random.m_188503_(2) == 0) {
                            set(level, chunkBox, cx + dx, gy + y, cz + dz, WATER);
                        } else {
                            set(level, chunkBox, cx + dx, gy + y, cz + dz, band ? GOLD : BRICKS);
                        }
                    }
                }
            }
        }

        // A trail of fallen fragments along one side.
        Direction fell = Direction.m_122407_(random.m_188503_(4));
        // Fragments run from 2 to 6 out, just past the base radius of 2 and inside the box radius
        // of 7. Steps 3 and 6 are gold.
        for (int step = 2; step <= 6; step++) {
            int rx = cx + fell.m_122429_() * step;
            int rz = cz + fell.m_122431_() * step;
            if (random.m_188503_(3) != 0) {
                set(level, chunkBox, rx, gy + 1, rz, step % 3 == 0 ? GOLD : RUBBLE);
            }
        }
    }

    /**
     * Causeway — a short run of seabed paving with random gaps and broken kerbs.
     */
    private void buildCauseway(WorldGenLevel level, BoundingBox chunkBox, RandomSource random, int cx, int cz) {
        int gy = this.groundY;
        Direction along = this.facing;
        Direction across = along.m_122427_();

        // Five rows down the run, three blocks wide.
        for (int i = -2; i <= 2; i++) {
            int px = cx + along.m_122429_() * i;
            int pz = cz + along.m_122431_() * i;
            // Gap rows also skip their kerb draws. Because r is seeded per piece, the skip pattern
            // is the same in every chunk.
            if (random.m_188503_(6) == 0) {
                continue; // a gap in the walkway
            }
            for (int j = -1; j <= 1; j++) {
                int wx = px + across.m_122429_() * j;
                int wz = pz + across.m_122431_() * j;
                set(level, chunkBox, wx, gy, wz, BRICKS);
                this.m_73528_(level, DARK, wx, gy - 1, wz, chunkBox);
            }
            // A broken kerb on either side now and then.
            for (int j = -2; j <= 2; j += 4) {
                // Kerbs sit at j = -2 and +2, one block past the three-wide walkway.
                if (random.m_188503_(3) != 0) {
                    set(level, chunkBox, px + across.m_122429_() * j, gy, pz + across.m_122431_() * j, kerb());
                }
            }
        }
    }

    private void spawnGolem(WorldGenLevel level, BoundingBox chunkBox, int x, int y, int z, RandomSource random) {
        BlockPos pos = new BlockPos(x, y, z);
        // An entity spawns only from the chunk whose box contains its position, so it is added
        // once even though every spanned chunk runs this builder. Because of this check, spawn
        // draws differ by chunk, which is why they come after every layout draw in buildVault.
        if (!chunkBox.m_71051_(pos)) {
            return;
        }
        CoralGolemEntity golem = ModEntities.CORAL_GOLEM.get().m_20615_(level.m_6018_());
        if (golem == null) {
            return;
        }
        golem.m_21530_();
        golem.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0f, 0.0f);
        golem.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        golem.setPost(pos); // guard the vault
        level.m_7967_(golem);
    }

    private void spawnRaider(WorldGenLevel level, BoundingBox chunkBox, int x, int y, int z, RandomSource random) {
        BlockPos pos = new BlockPos(x, y, z);
        if (!chunkBox.m_71051_(pos)) {
            return;
        }
        TrenchRaiderEntity raider = ModEntities.TRENCH_RAIDER.get().m_20615_(level.m_6018_());
        if (raider == null) {
            return;
        }
        raider.m_21530_();
        raider.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0f, 0.0f);
        raider.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(raider);
    }

    private void set(WorldGenLevel level, BoundingBox chunkBox, int x, int y, int z, BlockState state) {
        this.m_73434_(level, state, x, y, z, chunkBox);
    }

    private void fill(WorldGenLevel level, BoundingBox chunkBox,
                      int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (int y = y1; y <= y2; y++) {
            for (int x = x1; x <= x2; x++) {
                for (int z = z1; z <= z2; z++) {
                    this.set(level, chunkBox, x, y, z, state);
                }
            }
        }
    }

    private static BlockState kerb() {
        return Blocks.f_50383_.m_49966_()
                .m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM)
                .m_61124_(BlockStateProperties.f_61362_, true);
    }
}
