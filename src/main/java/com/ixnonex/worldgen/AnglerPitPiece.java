package com.ixnonex.worldgen;

import com.ixnonex.entity.AnglerFishEntity;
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
 * A water-filled bowl carved into the seafloor, its rim dotted with dead coral. Seven spots are spread evenly
 * on a ring around the centre: two hold waterlogged loot chests, the others anglerfish.
 */
public class AnglerPitPiece extends StructurePiece {

    /** Loot table for the pit's chests. */
    public static final ResourceLocation LOOT = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "chests/angler_pit");

    /**
     * Bowl radius. The box extends one block beyond it on each side.
     */
    private static final int RADIUS = 7;
    /** Bowl depth at the centre. */
    private static final int DEPTH = 3;
    /** Height above the bowl floor at which chests and anglers are placed. */
    private static final int LURE_HEIGHT = 1;
    /** Anglers placed on the ring. */
    private static final int ANGLERS = 5;
    /** Loot chests placed on the ring. */
    private static final int CHESTS = 2;

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState DEEPSLATE = Blocks.f_152550_.m_49966_();
    private static final BlockState GRAVEL = Blocks.f_49994_.m_49966_();
    private static final BlockState DEAD_CORAL = Blocks.f_50580_.m_49966_();
    private static final BlockState SCULK = Blocks.f_220855_.m_49966_();

    /** Seafloor Y at the piece's centre; the bowl's deepest point sits at this minus DEPTH. */
    private final int groundY;
    /**
     * Seeds the layout random. It is saved so that a reloaded piece rebuilds the same bowl and
     * ring.
     */
    private final long seed;

    private AnglerPitPiece(BoundingBox box, int groundY, long seed) {
        super(ModStructures.ANGLER_PIT_PIECE.get(), 0, box);
        this.groundY = groundY;
        this.seed = seed;
        this.m_73519_(null);
    }

    public AnglerPitPiece(CompoundTag tag) {
        super(ModStructures.ANGLER_PIT_PIECE.get(), tag);
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // Keys and types must match those read in the tag constructor.
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128356_("Seed", this.seed);
    }

    /** Factory for the pit centred on the given seafloor position. */
    public static AnglerPitPiece pit(BlockPos centre, long seed) {
        // Water reaches groundY + 2, well under the top at groundY + 6. The lowest write is the
        // deepslate at groundY - DEPTH - 1, one block above the bottom at groundY - DEPTH - 2.
        int topPad = 6;
        int bottomPad = DEPTH + 2;
        return new AnglerPitPiece(new BoundingBox(
                centre.m_123341_() - RADIUS - 1, centre.m_123342_() - bottomPad, centre.m_123343_() - RADIUS - 1,
                centre.m_123341_() + RADIUS + 1, centre.m_123342_() + topPad, centre.m_123343_() + RADIUS + 1),
                centre.m_123342_(), seed);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos referencePos) {
        // Seeded per piece so every chunk builds the same layout.
        RandomSource layout = RandomSource.m_216335_(this.seed);
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();
        carveBowl(level, chunkBox, layout, cx, cz);
        placeBait(level, chunkBox, layout, cx, cz);
    }

    /**
     * The bowl: deepest at the centre and rising evenly to the seafloor at the rim, filled with water and lined
     * with deepslate, gravel and some sculk in the deeper cells.
     */
    private void carveBowl(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int z = -RADIUS; z <= RADIUS; z++) {
                double dist = Math.sqrt(x * x + z * z);
                if (dist > RADIUS) continue;
                // Depth falls off linearly from the centre to the rim.
                int dip = (int) Math.round(DEPTH * (1.0 - dist / RADIUS));
                int floor = this.groundY - dip;
                // Water from the bowl floor up to two blocks above the seafloor.
                for (int y = floor + 1; y <= this.groundY + LURE_HEIGHT + 1; y++) {
                    set(level, box, cx + x, y, cz + z, WATER);
                }
                // The sculk draw happens only where dip is 2 or more (dist ≤ 3.5), so other cells
                // take fewer draws.
                BlockState floorBlock = (dip >= 2 && random.m_188503_(3) == 0) ? SCULK
                        : random.m_188503_(4) == 0 ? GRAVEL : DEEPSLATE;
                set(level, box, cx + x, floor, cz + z, floorBlock);
                // Fill any gap below the lining with deepslate.
                m_73528_(level, DEEPSLATE, cx + x, floor - 1, cz + z, box);
                // Dead coral scattered along the rim.
                if (dist > RADIUS - 1.4 && random.m_188503_(3) == 0) {
                    set(level, box, cx + x, this.groundY + 1, cz + z, DEAD_CORAL);
                }
            }
        }
    }

    /**
     * Spreads the chests and anglers evenly on a ring around the centre, starting at a random angle; which
     * spots get a chest is chosen at random.
     */
    private void placeBait(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        // Seven spots 2π/7 apart, about 51°, on a ring of radius 4.
        int totalSpots = CHESTS + ANGLERS;
        double start = random.m_188500_() * Math.PI * 2.0;
        int ring = 4;
        // Mark which spots get a chest; the rest get anglers.
        boolean[] isChest = new boolean[totalSpots];
        int chestsPlaced = 0;
        // Redraws when a slot is already taken, so the loop ends once CHESTS distinct slots are
        // marked. This needs CHESTS ≤ totalSpots.
        while (chestsPlaced < CHESTS) {
            int slot = random.m_188503_(totalSpots);
            if (!isChest[slot]) {
                isChest[slot] = true;
                chestsPlaced++;
            }
        }
        for (int i = 0; i < totalSpots; i++) {
            double angle = start + (Math.PI * 2.0) * i / totalSpots;
            int x = cx + (int) Math.round(Math.cos(angle) * ring);
            int z = cz + (int) Math.round(Math.sin(angle) * ring);
            // Every rounded spot lies 3.6 to 4.5 from the centre, where the dip is 1. That makes y
            // equal to groundY, the first water block above the lining.
            int y = bowlFloor(x - cx, z - cz) + LURE_HEIGHT;
            if (isChest[i]) {
                m_226762_(level, box, random, new BlockPos(x, y, z), LOOT,
                        Blocks.f_50087_.m_49966_()
                                .m_61124_(BlockStateProperties.f_61374_, Direction.m_122407_(random.m_188503_(4)))
                                .m_61124_(BlockStateProperties.f_61362_, true));
            } else {
                spawnAngler(level, box, new BlockPos(x, y, z), random);
            }
        }
    }

    /** Floor Y of the bowl at a column offset: DEPTH below the seafloor at the centre, easing to it at the rim. */
    private int bowlFloor(int dx, int dz) {
        // Repeats carveBowl's dip formula so bait lands on the carved floor; keep the two in step.
        // Clamping dist to RADIUS gives dip 0 outside the bowl.
        double dist = Math.sqrt(dx * dx + dz * dz);
        int dip = (int) Math.round(DEPTH * (1.0 - Math.min(dist, RADIUS) / RADIUS));
        return this.groundY - dip;
    }

    /** Spawns a persistent angler at the given spot if it lies inside the box being built. */
    private void spawnAngler(WorldGenLevel level, BoundingBox box, BlockPos pos, RandomSource random) {
        if (!box.m_71051_(pos)) return;
        AnglerFishEntity angler = ModEntities.ANGLER_FISH.get().m_20615_(level.m_6018_());
        if (angler == null) return;
        angler.m_21530_();
        // Adding 0.5 centres the angler in the block.
        angler.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.m_188501_() * 360.0F, 0.0F);
        angler.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(angler);
    }

    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        m_73434_(level, state, x, y, z, box);
    }
}
