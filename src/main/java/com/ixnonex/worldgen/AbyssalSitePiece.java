package com.ixnonex.worldgen;

import com.ixnonex.entity.SharkEntity;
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

/**
 * A single-piece deep-sea site of the {@code abyssal_site} structure: either a bone ridge on the seafloor with a
 * chest and a megalodon above it, or a sunken midden bowl scattered with planks and bone around a barrel.
 */
public class AbyssalSitePiece extends StructurePiece {

    /** Which site to build. Saved as its ordinal; out-of-range values are clamped when loading. */
    public enum Kind { BONE_REEF, MIDDEN }

    /** Loot table for the bone reef's chest. */
    public static final ResourceLocation REEF_LOOT = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "chests/bone_reef");

    /**
     * Loot table for the barrel at the midden's centre.
     */
    public static final ResourceLocation MIDDEN_LOOT = ResourceLocation.fromNamespaceAndPath(
            "ixnonex", "chests/kraken_midden");

    /**
     * Number of steps along the ridge. 21 gives steps -10 to 10, which fits inside the reef box's
     * radius of 12.
     */
    private static final int RIDGE_LENGTH = 21;
    /**
     * Bowl radius. The midden box's radius of 8 leaves two blocks of margin around it.
     */
    private static final int MIDDEN_RADIUS = 6;

    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState BONE = Blocks.f_50453_.m_49966_();
    private static final BlockState DEEPSLATE = Blocks.f_152550_.m_49966_();
    private static final BlockState GRAVEL = Blocks.f_49994_.m_49966_();
    private static final BlockState PLANKS = Blocks.f_50705_.m_49966_();
    private static final BlockState DARK_PLANKS = Blocks.f_50745_.m_49966_();
    private static final BlockState SCULK = Blocks.f_220855_.m_49966_();

    private final Kind kind;
    /** Seafloor Y the site is built on. */
    private final long seed;
    /**
     * Copied from the centre's Y by the factories. The reef builds upward from it, and the midden
     * bowl dips up to two blocks below it.
     */
    private final int groundY;

    private AbyssalSitePiece(Kind kind, BoundingBox box, int groundY, long seed) {
        super(ModStructures.ABYSSAL_SITE_PIECE.get(), 0, box);
        this.kind = kind;
        this.groundY = groundY;
        this.seed = seed;
        this.m_73519_(null);
    }

    public AbyssalSitePiece(CompoundTag tag) {
        super(ModStructures.ABYSSAL_SITE_PIECE.get(), tag);
        Kind[] kinds = Kind.values();
        // Clamping keeps a bad ordinal from throwing: a stored 7 loads as MIDDEN, and a negative
        // value loads as BONE_REEF.
        this.kind = kinds[Mth.m_14045_(tag.m_128451_("Kind"), 0, kinds.length - 1)];
        this.groundY = tag.m_128451_("GroundY");
        this.seed = tag.m_128454_("Seed");
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // Keys and types must match the tag constructor. Kind is saved by ordinal, so reordering
        // the enum changes how saved pieces load.
        tag.m_128405_("Kind", this.kind.ordinal());
        tag.m_128405_("GroundY", this.groundY);
        tag.m_128356_("Seed", this.seed);
    }

    /** Factory for a bone-ridge site centred on the given seafloor position. */
    public static AbyssalSitePiece boneReef(BlockPos centre, long seed) {
        // Radius 12 covers the ridge's ten steps each way plus the side bones three blocks across.
        // Up 9 reaches the megalodon at groundY + 8.
        return new AbyssalSitePiece(Kind.BONE_REEF, box(centre, 12, 3, 9), centre.m_123342_(), seed);
    }

    /** Factory for a midden site centred on the given seafloor position. */
    public static AbyssalSitePiece midden(BlockPos centre, long seed) {
        // Radius 8 covers the bowl's 6. Down 4 covers the deepslate under the deepest floor, at
        // groundY - 3.
        return new AbyssalSitePiece(Kind.MIDDEN, box(centre, 8, 4, 6), centre.m_123342_(), seed);
    }

    /**
     * The box spans centre ± radius horizontally, and from down below the centre to up above it. A
     * radius of 12 gives 25 blocks across.
     */
    private static BoundingBox box(BlockPos centre, int radius, int down, int up) {
        return new BoundingBox(centre.m_123341_() - radius, centre.m_123342_() - down, centre.m_123343_() - radius,
                centre.m_123341_() + radius, centre.m_123342_() + up, centre.m_123343_() + radius);
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos referencePos) {
        // Seeded per piece so every chunk builds the same layout.
        RandomSource layout = RandomSource.m_216335_(this.seed);
        int cx = this.f_73383_.m_162394_().m_123341_();
        int cz = this.f_73383_.m_162394_().m_123343_();
        switch (this.kind) {
            case BONE_REEF -> buildBoneReef(level, chunkBox, layout, cx, cz);
            case MIDDEN -> buildMidden(level, chunkBox, layout, cx, cz);
        }
    }

    /**
     * The bone reef: a ridge of bone along a random horizontal direction, highest in the middle, with ribs every
     * third step, scattered upright bone blocks, a chest beside the middle and a megalodon above it.
     */
    private void buildBoneReef(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        Direction along = Direction.m_122407_(random.m_188503_(4));
        Direction across = along.m_122427_();
        Direction.Axis axis = along.m_122434_();
        int half = RIDGE_LENGTH / 2;
        for (int s = -half; s <= half; s++) {
            // t runs from 0 at s = -10 to 20/21 at s = 10. At s = 0, t ≈ 0.476 and height = 1 +
            // round(3.99) = 5. At s = -10 the height is 1.
            double t = (s + half) / (double) RIDGE_LENGTH;
            // A single arch: low at the ends, highest in the middle.
            int height = 1 + (int) Math.round(Math.sin(t * Math.PI) * 4.0);
            int x = cx + along.m_122429_() * s;
            int z = cz + along.m_122431_() * s;
            // Bone fills groundY + 1 to groundY + height, above a deepslate block at groundY.
            for (int y = 1; y <= height; y++) {
                set(level, box, x, this.groundY + y, z, bone(axis));
            }
            set(level, box, x, this.groundY, z, DEEPSLATE);
            // A pair of ribs every third step, sloping down to either side of the ridge.
            if (s % 3 == 0 && height > 2) {
                // height > 2 keeps span at least 1. At s = 0 (height 5) the ribs reach 1, 2 and 3
                // blocks out, at groundY + 4, + 3 and + 2. s % 3 is also 0 for negative multiples,
                // so both halves get ribs. At s = ±9 the height is 2, so no ribs are placed there.
                int span = Math.max(1, height - 2);
                for (int w = 1; w <= span; w++) {
                    for (int side = -1; side <= 1; side += 2) {
                        set(level, box, x + across.m_122429_() * w * side, this.groundY + height - w,
                                z + across.m_122431_() * w * side, bone(across.m_122434_()));
                    }
                }
            }
            // The odd upright bone block three blocks off to one side.
            if (random.m_188503_(4) == 0) {
                // Three blocks across keeps the upright bone off the ridge column and well inside
                // the box.
                int side = random.m_188499_() ? 3 : -3;
                set(level, box, x + across.m_122429_() * side, this.groundY + 1,
                        z + across.m_122431_() * side, bone(Direction.Axis.Y));
            }
        }
        // A waterlogged chest beside the middle of the ridge.
        m_226762_(level, box, random, new BlockPos(cx + across.m_122429_() * 2, this.groundY + 1,
                cz + across.m_122431_() * 2), REEF_LOOT,
                Blocks.f_50087_.m_49966_()
                        .m_61124_(BlockStateProperties.f_61374_, across)
                        .m_61124_(BlockStateProperties.f_61362_, true));
        // Eight above the seafloor clears the tallest ridge column at groundY + 5 and stays under
        // the box top at groundY + 9.
        spawnMegalodon(level, box, new BlockPos(cx, this.groundY + 8, cz), random);
    }

    /**
     * The midden: a shallow water-filled bowl in the seafloor, lined with deepslate, gravel and some sculk in the
     * deepest cells, scattered with planks and bone, with a barrel in the middle.
     */
    private void buildMidden(WorldGenLevel level, BoundingBox box, RandomSource random, int cx, int cz) {
        for (int x = -MIDDEN_RADIUS; x <= MIDDEN_RADIUS; x++) {
            for (int z = -MIDDEN_RADIUS; z <= MIDDEN_RADIUS; z++) {
                double dist = Math.sqrt(x * x + z * z);
                if (dist > MIDDEN_RADIUS) continue;
                // Dip is 2 within 1.5 blocks of the centre, 1 out to 4.5, and 0 beyond. For
                // example, dist 3 gives round(1.0) = 1.
                int dip = (int) Math.round(2.0 * (1.0 - dist / MIDDEN_RADIUS));
                int floor = this.groundY - dip;
                // Water from the bowl floor up to one block above the seafloor.
                for (int y = floor + 1; y <= this.groundY + 1; y++) {
                    set(level, box, cx + x, y, cz + z, WATER);
                }
                // The sculk draw happens only where dip is 2, which is the nine cells within 1.5
                // of the centre. Other cells therefore take fewer draws.
                BlockState floorBlock = (dip >= 2 && random.m_188503_(3) == 0) ? SCULK
                        : random.m_188503_(3) == 0 ? GRAVEL : DEEPSLATE;
                set(level, box, cx + x, floor, cz + z, floorBlock);
                m_73528_(level, DEEPSLATE, cx + x, floor - 1, cz + z, box);
            }
        }
        // Scattered planks.
        for (int i = 0; i < 14; i++) {
            // Offsets outside the circle are dropped, not redrawn, so fewer than 14 planks may
            // appear. The bone scatter below works the same way.
            int x = random.m_188503_(MIDDEN_RADIUS * 2 + 1) - MIDDEN_RADIUS;
            int z = random.m_188503_(MIDDEN_RADIUS * 2 + 1) - MIDDEN_RADIUS;
            if (x * x + z * z > MIDDEN_RADIUS * MIDDEN_RADIUS) continue;
            // The bowl's dip at this cell, so the plank lies on the floor there.
            int dip = (int) Math.round(2.0 * (1.0 - Math.sqrt(x * x + z * z) / MIDDEN_RADIUS));
            set(level, box, cx + x, this.groundY + 1 - dip, cz + z, random.m_188499_() ? PLANKS : DARK_PLANKS);
        }
        // Scattered bone blocks lying flat.
        for (int i = 0; i < 10; i++) {
            int x = random.m_188503_(MIDDEN_RADIUS * 2 + 1) - MIDDEN_RADIUS;
            int z = random.m_188503_(MIDDEN_RADIUS * 2 + 1) - MIDDEN_RADIUS;
            if (x * x + z * z > MIDDEN_RADIUS * MIDDEN_RADIUS) continue;
            int dip = (int) Math.round(2.0 * (1.0 - Math.sqrt(x * x + z * z) / MIDDEN_RADIUS));
            set(level, box, cx + x, this.groundY + 1 - dip, cz + z,
                    bone(random.m_188499_() ? Direction.Axis.X : Direction.Axis.Z));
        }
        // groundY - 1 is the first block above the centre's floor, which dip 2 puts at groundY -
        // 2.
        m_226762_(level, box, random, new BlockPos(cx, this.groundY - 1, cz), MIDDEN_LOOT,
                Blocks.f_50618_.m_49966_().m_61124_(BlockStateProperties.f_61372_, Direction.UP));
    }

    private void spawnMegalodon(WorldGenLevel level, BoundingBox box, BlockPos pos, RandomSource random) {
        if (!box.m_71051_(pos)) return;
        SharkEntity shark = ModEntities.MEGALODON.get().m_20615_(level.m_6018_());
        if (shark == null) return;
        shark.m_21530_();
        // Adding 0.5 centres the shark in the block. Its yaw comes from the layout random.
        shark.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, random.m_188501_() * 360.0F, 0.0F);
        shark.m_6518_(level, level.m_6436_(pos), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(shark);
    }

    private void set(WorldGenLevel level, BoundingBox box, int x, int y, int z, BlockState state) {
        m_73434_(level, state, x, y, z, box);
    }

    /**
     * Each caller picks the axis: ridge bones follow the ridge, ribs lie across it, side bones
     * stand upright, and midden bones lie flat.
     */
    private static BlockState bone(Direction.Axis axis) {
        return BONE.m_61124_(RotatedPillarBlock.f_55923_, axis);
    }
}
