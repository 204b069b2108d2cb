/*
 * Builds either a whale-fall skeleton or a small bone meadow as a single structure piece, chosen
 * by its Kind. Each piece keeps only its kind, a seabed height and a seed. The generation call
 * reseeds a random source from that seed in every chunk, so each chunk replays the same draws and
 * keeps only the blocks inside its own box. A skeleton draws a horizontal heading and builds a
 * Frame from it. It then lays sediment, fills the body volume with water, and places bones,
 * footings and a loot chest in a fixed order. Every local shape offset passes through Frame to
 * become a world coordinate.
 */
package com.ixnonex.worldgen;

import com.ixnonex.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class WhaleFallPiece extends StructurePiece {
    /**
     * Saved as its ordinal, so reordering these constants changes what already saved pieces load
     * as.
     */
    public enum Kind {SKELETON, BONE_MEADOW}

    /**
     * Gut-chest loot table.
     */
    public static final ResourceLocation FALL_LOOT =
            ResourceLocation.fromNamespaceAndPath("ixnonex", "chests/whale_fall");

    // ---- The skeleton --------------------------------------------------------
    //
    // All measurements are local: f along the heading, s sideways, height
    // above the seabed y.

    private static final int SKULL_FRONT = -13;
    private static final int SKULL_BACK = -6;
    private static final int SPINE_START = -5;
    private static final int RIB_START = -3;
    private static final int RIB_END = 8;
    /**
     * Last f where the spine stays level; after it spineY drops one block every two steps.
     */
    private static final int TAIL_DROOP_START = 9;
    private static final int TAIL_END = 16;
    /**
     * Spine height above the seabed in the level middle section; spineY climbs to it from 4 at the
     * skull and lowers it toward 2 at the tail.
     */
    private static final int SPINE_Y = 6;

    // ---- The sediment halo around the carcass -------------------------------
    private static final int HALO_RADIUS = 11;

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState MUD = Blocks.f_220864_.m_49966_();
    private static final BlockState SCULK = Blocks.f_220855_.m_49966_();
    private static final BlockState GRAVEL = Blocks.f_49994_.m_49966_();

    private final Kind kind;
    private final int groundY; // seabed height sampled at placement
    private final long seed; // drives all random detail of this piece

    /**
     * Only the two factory methods call this, and the piece depth passed up is 0.
     */
    private WhaleFallPiece(Kind kind, BoundingBox box, int groundY, long seed) {
        super(ModStructures.WHALE_FALL_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.seed = seed;
        // no orientation: coordinates are placed as given
        this.m_73519_(null);
    }

    /**
     * Reads back the keys the save method writes. The kind ordinal is clamped into the enum's
     * range, so an out-of-range stored value loads as the first or last kind instead of failing on
     * the array index.
     */
    public WhaleFallPiece(CompoundTag tag) {
        super(ModStructures.WHALE_FALL_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    /**
     * These key names must stay in step with the tag constructor above.
     */
    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.m_128405_("Kind", kind.ordinal());
        tag.m_128405_("GroundY", groundY);
        tag.m_128356_("Seed", seed);
    }

    /**
     * The box reaches 18 blocks each way horizontally, 5 below and 12 above the centre. That holds
     * the carcass volume (f up to 17, s up to 8, 8 blocks high), the halo and the mud under it.
     */
    public static WhaleFallPiece skeleton(BlockPos centre, long seed) {
        return new WhaleFallPiece(Kind.SKELETON, box(centre, 18, 5, 12), centre.m_123342_(), seed);
    }

    /**
     * The meadow box covers the radius-4 patch and stubs up to 3 blocks out, whose bone and lichen
     * rise at most 3 blocks above the seabed.
     */
    public static WhaleFallPiece boneMeadow(BlockPos centre, long seed) {
        return new WhaleFallPiece(Kind.BONE_MEADOW, box(centre, 6, 3, 5), centre.m_123342_(), seed);
    }

    /**
     * Example: centre (100, 40, 200) with radius 6, down 3 and up 5 gives x 94..106, y 37..45 and
     * z 194..206.
     */
    private static BoundingBox box(BlockPos centre, int radius, int down, int up) {
        return new BoundingBox(
                centre.m_123341_() - radius, centre.m_123342_() - down, centre.m_123343_() - radius,
                centre.m_123341_() + radius, centre.m_123342_() + up, centre.m_123343_() + radius);
    }

    /**
     * Runs once for each chunk the piece overlaps, with chunkBox as that chunk's writable area.
     * Every write below is checked against that box, so the part of the body in a neighbouring
     * chunk is written when that chunk runs.
     */
    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                          RandomSource perChunkRandom, BoundingBox chunkBox, ChunkPos chunkPos,
                          BlockPos structureOrigin) {
        // the same seed in every chunk keeps the layout consistent across chunk borders
        RandomSource random = RandomSource.m_216335_(seed);
        // The box is symmetric in x and z around the factory's centre, so its centre gives back
        // that centre's x and z exactly.
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();

        // Every random draw below must happen the same way in every chunk. Tying a draw to
        // chunkBox, or to whether a placement landed, would give neighbouring chunks different
        // layouts.
        switch (kind) {
            case SKELETON -> buildSkeleton(level, chunkBox, random, cx, cz);
            case BONE_MEADOW -> buildBoneMeadow(level, chunkBox, random, cx, cz);
        }
    }

    private void buildSkeleton(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        // The first draw picks one of four horizontal directions. Side is that heading turned
        // clockwise, so f and s form a right-angled local grid.
        Direction heading = Direction.m_122407_(random.m_188503_(4));
        Frame frame = new Frame(cx, cz, heading, heading.m_122427_());
        int gy = groundY;

        // Order matters. The halo writes only at gy and below, and the water fill covers gy+1 to
        // gy+8. Bones and the chest come after the fill so it cannot erase them.
        sedimentHalo(level, box, random, cx, cz, gy);
        fillCarcass(level, box, frame, gy, WATER);
        skull(level, box, frame, gy);
        mandibles(level, box, frame, gy);
        spine(level, box, random, frame, gy);
        ribs(level, box, random, frame, gy);
        flippers(level, box, frame, gy);
        flukes(level, box, frame, gy);
        gutChest(level, box, random, frame, gy);
    }

    /// A disc of sediment, thinning toward the rim.
    private void sedimentHalo(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz, int gy) {
        for (int dx = -HALO_RADIUS; dx <= HALO_RADIUS; dx++) {
            for (int dz = -HALO_RADIUS; dz <= HALO_RADIUS; dz++) {
                int distSq = dx * dx + dz * dz;
                // This keeps the disc round: at dx=11, dz=3 distSq is 130, over 121, so the column
                // is skipped before any random draw.
                if (distSq > HALO_RADIUS * HALO_RADIUS) continue;
                double t = Math.sqrt(distSq) / HALO_RADIUS;
                // A column at distance d is dropped with chance (d/11)². That is about 25% at
                // d=5.5 and always at d=11, where t² is 1 and every draw falls below it.
                if (random.m_188500_() < t * t) continue; // thins outward

                BlockState floor;
                // Sculk can appear only within 0.45 of the radius, about 4.9 blocks, at 1 in 4. An
                // inner column that misses it, or any column farther out, then draws for gravel at
                // 1 in 5.
                if (t < 0.45 && random.m_188503_(4) == 0) {
                    floor = SCULK;
                } else if (random.m_188503_(5) == 0) {
                    floor = GRAVEL;
                } else {
                    floor = MUD;
                }
                set(level, box, cx + dx, gy, cz + dz, floor);
                // sediment has depth; the ribs will rest on it
                m_73528_(level, MUD, cx + dx, gy - 1, cz + dz, box);
            }
        }
    }

    /// Clears the carcass volume with the given state.
    private void fillCarcass(WorldGenLevel level, BoundingBox box, Frame frame, int gy, BlockState state) {
        // The volume spans f -14 to 17 and s -8 to 8, one step past the snout and the flukes and
        // wider than any bone. It rises from gy+1 to gy+8, which is the top of a spinous-process
        // lichen.
        for (int f = -14; f <= 17; f++) {
            for (int s = -8; s <= 8; s++) {
                for (int dy = 1; dy <= 8; dy++) {
                    put(level, box, frame, f, s, gy + dy, state);
                }
            }
        }
    }

    /// Tapered skull: widens and rises from the snout toward the spine.
    private void skull(WorldGenLevel level, BoundingBox box, Frame frame, int gy) {
        // t runs from 0 to 1 over f -13..-6. The snout column at f=-13 is 1 wide and 1 high, while
        // f=-6 gives half 2 and high 4, a 5-wide, 4-tall section. Each column gets a footing.
        for (int f = SKULL_FRONT; f <= SKULL_BACK; f++) {
            double t = (f - SKULL_FRONT) / (double) (SKULL_BACK - SKULL_FRONT);
            int half = (int) Math.round(t * 2);
            int high = 1 + (int) Math.round(t * 3);
            for (int s = -half; s <= half; s++) {
                for (int dy = 1; dy <= high; dy++) {
                    put(level, box, frame, f, s, gy + dy, bone(frame.heading().m_122434_()));
                }
                footing(level, box, frame, f, s, gy);
            }
        }
    }

    /// Two jaw lines on the seabed, spreading apart toward the back.
    private void mandibles(WorldGenLevel level, BoundingBox box, Frame frame, int gy) {
        // The jaws lie one block above the seabed from f -13 to -5. Their sideways offset grows
        // from 1 at the snout to 3 at f=-5, where t is 1, mirrored to both sides.
        for (int f = SKULL_FRONT; f <= SPINE_START; f++) {
            double t = (f - SKULL_FRONT) / (double) (SPINE_START - SKULL_FRONT);
            int s = 1 + (int) Math.round(t * 2);
            for (int sign = -1; sign <= 1; sign += 2) {
                put(level, box, frame, f, sign * s, gy + 1, bone(frame.heading().m_122434_()));
                footing(level, box, frame, f, sign * s, gy);
            }
        }
    }

    private void spine(WorldGenLevel level, BoundingBox box, RandomSource random, Frame frame, int gy) {
        // Because previous starts at the first column's own height, the first column fills only
        // one block.
        int previous = spineY(SPINE_START);
        for (int f = SPINE_START; f <= TAIL_END; f++) {
            int y = spineY(f);
            // bridge height steps so the spine stays connected
            for (int fill = Math.min(y, previous); fill <= Math.max(y, previous); fill++) {
                put(level, box, frame, f, 0, gy + fill, bone(frame.heading().m_122434_()));
            }
            previous = y;

            // spinous processes along the back, with an occasional lichen on top
            if (f % 2 == 0 && f < TAIL_DROOP_START) {
                put(level, box, frame, f, 0, gy + y + 1, bone(Direction.Axis.Y));
                if (random.m_188503_(3) == 0) {
                    // Lichen attached by its down face rests on top of the process below it.
                    put(level, box, frame, f, 0, gy + y + 2, lichenOn(Direction.DOWN));
                }
            }
        }
    }

    /// Spine height above the seabed at forward offset f.
    private static int spineY(int f) {
        if (f <= SPINE_START) return 4;                          // skull end
        // Only f=-4 falls here, at height 5, bridging the skull end at 4 to the level section at
        // 6.
        if (f < RIB_START) return 4 + (f - SPINE_START);         // neck hump
        if (f <= TAIL_DROOP_START) return SPINE_Y;               // the long level haul
        // Integer division lowers the tail one block per two steps: f=10 and 11 give 5, f=12 gives
        // 4, and TAIL_END 16 gives 2.
        return Math.max(2, SPINE_Y - (f - TAIL_DROOP_START + 1) / 2); // tail droops
    }

    /// Ribs: elliptical arches from the spine down to the seabed, every second
    /// step, with occasional lichen at the rib's foot.
    private void ribs(WorldGenLevel level, BoundingBox box, RandomSource random, Frame frame, int gy) {
        // Starting at -3 in steps of 2, ribs sit at odd f from -3 to 7, so the last rib is at f=7.
        for (int f = RIB_START; f <= RIB_END; f += 2) {
            double t = (f - RIB_START) / (double) (RIB_END - RIB_START);
            // reach is 5 at f=-3 and f=-1, 4 at f=1, 3 and 5, and 3 at f=7, where t is 10/11.
            int reach = 5 - (int) Math.round(t * 2); // ribs shorten toward the tail
            // Every rib position lies in the level section, so height is 6 for each rib.
            int height = spineY(f);
            int previous = height;

            for (int s = 1; s <= reach; s++) {
                double arc = 1.0 - (double) (s * s) / (reach * reach);
                // h traces a quarter ellipse: with reach 5 and height 6, s = 1..5 give h = 6, 5,
                // 5, 4 and 0.
                int h = (int) Math.round(height * Math.sqrt(Math.max(0.0, arc)));
                // A drop of more than one block stands the bone upright. At s=5 above, the fill
                // runs from previous 4 down to h 0, so y 0..4 are vertical bones reaching the
                // seabed row itself. Smaller steps lie along the side axis.
                Direction.Axis axis = previous - h > 1 ? Direction.Axis.Y : frame.side().m_122434_();
                // fill from the rib's current height UP to the previous column, so a
                // 2-block step reads as a curve rather than a gap in the arch
                for (int y = h; y <= previous; y++) {
                    put(level, box, frame, f, s, gy + y, bone(axis));
                    put(level, box, frame, f, -s, gy + y, bone(axis));
                }
                previous = h;

                if (s == reach) {
                    footing(level, box, frame, f, s, gy);
                    footing(level, box, frame, f, -s, gy);
                    // Lichen goes only on the positive side, one step past the rib's end, on the
                    // face pointing back toward the rib. The draw is still made once per rib.
                    if (random.m_188503_(3) == 0) {
                        put(level, box, frame, f, s + 1, gy + 1, lichenOn(frame.side().m_122424_()));
                    }
                }
            }
        }
    }

    /// One flipper per side.
    private void flippers(WorldGenLevel level, BoundingBox box, Frame frame, int gy) {
        // Each pair is {f, s}, mirrored to -s, one block above the seabed with mud beneath it. The
        // fins reach 5 to 7 blocks sideways between f -2 and 1.
        int[][] bones = {{-2, 5}, {-1, 6}, {0, 6}, {0, 7}, {1, 7}};
        for (int[] offset : bones) {
            for (int sign = -1; sign <= 1; sign += 2) {
                put(level, box, frame, offset[0], sign * offset[1], gy + 1, bone(frame.side().m_122434_()));
                footing(level, box, frame, offset[0], sign * offset[1], gy);
            }
        }
    }

    /// Tail flukes: a wide row at the tail end and a narrower one just in front.
    private void flukes(WorldGenLevel level, BoundingBox box, Frame frame, int gy) {
        // Both rows sit at spineY(16) = 2 above the seabed, level with the tail's last spine
        // block; only the wide row gets footings.
        int y = gy + spineY(TAIL_END);
        for (int s = -4; s <= 4; s++) {
            put(level, box, frame, TAIL_END, s, y, bone(frame.side().m_122434_()));
            footing(level, box, frame, TAIL_END, s, gy);
        }
        for (int s = -2; s <= 2; s++) {
            put(level, box, frame, TAIL_END - 1, s, y, bone(frame.side().m_122434_()));
        }
    }

    /// One waterlogged chest inside the ribcage.
    private void gutChest(WorldGenLevel level, BoundingBox box, RandomSource random, Frame frame, int gy) {
        // The chest stands on the centre line at f=2, between the ribs at f=1 and 3 and one block
        // above the seabed. It faces the heading and is placed last, so no later bone overwrites
        // it.
        BlockPos pos = new BlockPos(frame.x(2, 0), gy + 1, frame.z(2, 0));
        BlockState chest = Blocks.f_50087_.m_49966_()
                .m_61124_(BlockStateProperties.f_61374_, frame.heading())
                .m_61124_(BlockStateProperties.f_61362_, true);
        m_226762_(level, box, random, pos, FALL_LOOT, chest);
    }

    // ---- The meadow: a small sediment patch with bone stubs -----------------

    private void buildBoneMeadow(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        int gy = groundY;
        // Only offsets with distSq at most 16, a radius-4 disc, make the skip draw. One in four of
        // those keeps its existing seabed.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                int distSq = dx * dx + dz * dz;
                if (distSq > 16 || random.m_188503_(4) == 0) continue;
                set(level, box, cx + dx, gy, cz + dz, random.m_188503_(5) == 0 ? SCULK : MUD);
                m_73528_(level, MUD, cx + dx, gy - 1, cz + dz, box);
            }
        }
        // The meadow places 1 to 3 stubs, each 1 or 2 blocks tall, at offsets -3..3 each way, with
        // lichen on top. A later stub on the same column overwrites the blocks it shares with an
        // earlier one.
        int stubs = 1 + random.m_188503_(3);
        for (int i = 0; i < stubs; i++) {
            int dx = random.m_188503_(7) - 3;
            int dz = random.m_188503_(7) - 3;
            int height = 1 + random.m_188503_(2);
            for (int dy = 1; dy <= height; dy++) {
                set(level, box, cx + dx, gy + dy, cz + dz, bone(Direction.Axis.Y));
            }
            set(level, box, cx + dx, gy + height + 1, cz + dz, lichenOn(Direction.DOWN));
        }
    }

    // ---- Frame: maps local forward/sideways offsets to world coordinates ----

    private record Frame(int cx, int cz, Direction heading, Direction side) {
        /**
         * Example: heading NORTH (z step -1) with side EAST (x step +1) maps f=2, s=3 to (cx+3,
         * cz-2).
         */
        int x(int f, int s) {
            return cx + heading.m_122429_() * f + side.m_122429_() * s;
        }

        int z(int f, int s) {
            return cz + heading.m_122431_() * f + side.m_122431_() * s;
        }
    }

    /**
     * Only f and s pass through the frame; y is already absolute.
     */
    private void put(WorldGenLevel level, BoundingBox box, Frame frame, int f, int s, int y, BlockState state) {
        set(level, box, frame.x(f, s), y, frame.z(f, s), state);
    }

    /**
     * Every block write goes through here with the current chunk's box, which decides whether the
     * position is written.
     */
    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        this.m_73434_(level, state, x, y, z, box);
    }

    /// Mud under a bone resting on the seabed.
    private void footing(WorldGenLevel level, BoundingBox box, Frame frame, int f, int s, int gy) {
        m_73528_(level, MUD, frame.x(f, s), gy, frame.z(f, s), box);
    }

    /**
     * Callers pass the heading's axis for lengthwise bones, the side's axis for crosswise ones and
     * Y for upright ones.
     */
    private static BlockState bone(Direction.Axis axis) {
        return Blocks.f_50453_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis);
    }

    /**
     * Only the given face is set, and the block is waterlogged so it keeps the sea water around
     * it.
     */
    private static BlockState lichenOn(Direction face) {
        return Blocks.f_152475_.m_49966_()
                .m_61124_(MultifaceBlock.m_153933_(face), true)
                .m_61124_(BlockStateProperties.f_61362_, true);
    }
}
