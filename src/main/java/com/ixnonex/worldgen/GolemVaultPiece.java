package com.ixnonex.worldgen;

import com.ixnonex.entity.CoralGolemEntity;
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
 * The sunken vault: a sealed, flooded stone chamber set into the seabed, with loot
 * chests on a central dais and eight coral golems posted around it.
 */
public class GolemVaultPiece extends StructurePiece {

    public static final ResourceLocation LOOT =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "chests/golem_vault");

    /**
     * The outer shell adds 2 per side, giving a 19x19 footprint.
     */
    private static final int HALF = 7;       // interior half-size (15x15 inner chamber)
    private static final int HEIGHT = 6;
    private static final int GOLEMS = 8;

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();

    private static final BlockState BRICKS = Blocks.f_50378_.m_49966_();
    private static final BlockState DARK = Blocks.f_50379_.m_49966_();
    private static final BlockState PRISMARINE = Blocks.f_50377_.m_49966_();
    private static final BlockState LANTERN = Blocks.f_50386_.m_49966_();

    private final int groundY;
    private final long seed;

    private GolemVaultPiece(BoundingBox box, int groundY, long seed) {
        super(ModStructures.GOLEM_VAULT_PIECE.get(), 0, box);
        this.groundY = groundY;
        this.seed = seed;
        m_73519_(null); // no orientation
    }

    public GolemVaultPiece(CompoundTag tag) {
        super(ModStructures.GOLEM_VAULT_PIECE.get(), tag);
        // These keys must match the ones written in the save method below, or loaded pieces lose
        // their height and seed.
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128356_("Seed", this.seed);
    }

    /** The chamber's box around {@code center}; its ceiling sits at the seabed height. */
    public static GolemVaultPiece vault(BlockPos center, long seed) {
        // Box runs from groundY-9 to groundY+3, enclosing everything from the prismarine layer at
        // groundY-8 up to the ceiling at groundY+1.
        int outer = HALF + 2;
        BoundingBox box = new BoundingBox(
                center.m_123341_() - outer, center.m_123342_() - HEIGHT - 3,
                center.m_123343_() - outer,
                center.m_123341_() + outer, center.m_123342_() + 3,
                center.m_123343_() + outer);
        return new GolemVaultPiece(box, center.m_123342_(), seed);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures,
                          ChunkGenerator gen, RandomSource chunkRandom, BoundingBox chunk,
                          ChunkPos chunkPos, BlockPos origin) {
        // This runs once per intersecting chunk. Rebuilding the random from the stored seed gives
        // every call the same draw sequence; chunkRandom is not used.
        RandomSource random = RandomSource.m_216335_(this.seed);
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();

        // Order matters: seal floods the interior first, the dais overwrites the floor water, and
        // the garrison rewrites its posts last.
        seal(level, chunk, cx, cz);
        raiseDais(level, chunk, random, cx, cz);
        postGarrison(level, chunk, random, cx, cz);
    }

    /** The stone shell: brick floor, dark walls and ceiling, flooded interior, prismarine beneath. */
    private void seal(WorldGenLevel level, BoundingBox chunk, int cx, int cz) {
        // With groundY 40: floor bricks at 34, water 35..40, dark stone at 33 and at 41 (ceiling),
        // prismarine at 32.
        int floorY = this.groundY - HEIGHT;
        int outer = HALF + 2;
        for (int dx = -outer; dx <= outer; dx++) {
            for (int dz = -outer; dz <= outer; dz++) {
                boolean inside = Math.abs(dx) <= HALF && Math.abs(dz) <= HALF;
                // Full column from below the floor to above the ceiling.
                for (int y = floorY - 1; y <= this.groundY + 1; y++) {
                    // Interior spans floorY+1..groundY, six layers of water inside the 15x15 ring.
                    boolean interior = inside && y > floorY && y < this.groundY + 1;
                    if (interior) {
                        set(level, chunk, cx + dx, y, cz + dz, WATER); // flooded
                    } else {
                        // The brick layer spans the whole 19x19, walls included.
                        boolean floor = (y == floorY);
                        set(level, chunk, cx + dx, y, cz + dz, floor ? BRICKS : DARK); // the seal
                    }
                }
                // One layer below the dark base, across the full footprint.
                m_73528_(level, PRISMARINE, cx + dx, floorY - 2, cz + dz, chunk);
            }
        }

        // Lanterns along the top of the chamber.
        for (int dx = -HALF + 2; dx <= HALF - 2; dx += 4) {
            // Offsets come out as -5, -1 and 3 on each axis, nine lanterns in the top water layer
            // at groundY.
            for (int dz = -HALF + 2; dz <= HALF - 2; dz += 4) {
                set(level, chunk, cx + dx, this.groundY, cz + dz, LANTERN);
            }
        }
    }

    /** A raised dais at the chamber centre carrying the loot chests. */
    private void raiseDais(WorldGenLevel level, BoundingBox chunk, RandomSource random,
                           int cx, int cz) {
        int floorY = this.groundY - HEIGHT;
        // A 5x5 slab at floorY+1 with a dark rim around a 3x3 brick core.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                set(level, chunk, cx + dx, floorY + 1, cz + dz, (Math.abs(dx) == 2 || Math.abs(dz) == 2) ? DARK : BRICKS);
            }
        }
        // Three waterlogged loot chests in a row on the dais.
        for (int i = -1; i <= 1; i++) {
            // Chests at x offsets -1, 0 and 1, standing on the dais core. Each takes its loot seed
            // from a draw made in every chunk, so chests in different chunks do not share a seed.
            m_226762_(level, chunk, RandomSource.m_216335_(random.m_188505_()), new BlockPos(cx + i, floorY + 2, cz),
                    LOOT, Blocks.f_50087_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61374_, Direction.SOUTH)
                    .m_61124_(BlockStateProperties.f_61362_, true));
        }
    }

    /** Eight coral golems posted evenly around the flooded ring. */
    private void postGarrison(WorldGenLevel level, BoundingBox chunk, RandomSource random,
                              int cx, int cz) {
        int floorY = this.groundY - HEIGHT;
        // Radius 6 keeps posts inside the 7-block interior and clear of the ±2 dais.
        int ring = HALF - 1;
        for (int i = 0; i < GOLEMS; i++) {
            double angle = 2 * Math.PI * i / GOLEMS;
            // Rounded positions: at 45° cos·6 ≈ 4.24 gives 4, so the posts sit at (6,0), (4,4),
            // (0,6) and so on.
            int x = cx + (int) Math.round(Math.cos(angle) * ring);
            int z = cz + (int) Math.round(Math.sin(angle) * ring);
            // A dark stone post; the golem stands in the water cleared above it.
            set(level, chunk, x, floorY + 1, z, DARK);
            for (int y = floorY + 2; y <= floorY + 4; y++) {
                set(level, chunk, x, y, z, WATER);
            }
            // The golem stands on its post at floorY+2.
            spawnGolem(level, chunk, new BlockPos(x, floorY + 2, z), random);
        }
    }

    private void spawnGolem(WorldGenLevel level, BoundingBox chunk, BlockPos pos, RandomSource random) {
        // Only the chunk containing the post spawns its golem, so repeated per-chunk calls never
        // duplicate one.
        if (!chunk.m_71051_(pos)) {
            return;
        }
        // If creation yields null, this post gets no golem.
        CoralGolemEntity golem = ModEntities.CORAL_GOLEM.get().m_20615_(level.m_6018_());
        if (golem == null) {
            return;
        }
        golem.m_21530_();
        // Centred on the block with +0.5; yaw is a random draw scaled by 360.
        golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                random.m_188501_() * 360f, 0f);
        golem.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        golem.setPost(pos);
        level.m_7967_(golem);
    }

    private void set(WorldGenLevel level, BoundingBox chunk, int x, int y, int z, BlockState state) {
        // Writes are clipped to the current chunk's box.
        m_73434_(level, state, x, y, z, chunk);
    }
}
