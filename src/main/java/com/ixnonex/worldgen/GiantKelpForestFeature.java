package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;
import com.ixnonex.block.GiantKelpBlock;
import com.ixnonex.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/** Plants tall kelp columns, each capped with a canopy, on the seabed. */
public class GiantKelpForestFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Spots fall within RADIUS of the origin on x and z, a 13x13 square.
     */
    private static final int RADIUS = 6;
    private static final int ATTEMPTS = 22;
    /**
     * Number of water blocks required starting at the floor block itself.
     */
    private static final int MIN_DEPTH = 6;
    /**
     * Upper limit on stems per column; a cap may add one more block on top.
     */
    private static final int MAX_HEIGHT = 48;

    public GiantKelpForestFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();

        boolean placed = false;
        for (int i = 0; i < ATTEMPTS; i++) {
            // The bound RADIUS * 2 + 1 = 13, shifted down by RADIUS, centres the spread on the
            // origin.
            BlockPos column = seabedUnder(level,
                    origin.m_123341_() + random.m_188503_(RADIUS * 2 + 1) - RADIUS,
                    origin.m_123343_() + random.m_188503_(RADIUS * 2 + 1) - RADIUS);
            // A rejected spot uses up its attempt; nothing is retried.
            if (column == null) {
                continue;
            }
            // Two attempts can land on the same spot. The second then finds stem instead of water
            // at the base, grows nothing and returns false.
            if (growColumn(level, column)) {
                placed = true;
            }
        }
        // True when at least one column grew, even if every other attempt failed.
        return placed;
    }

    /** The seabed at a spot with enough water above it, or {@code null} if unsuitable. */
    private static BlockPos seabedUnder(WorldGenLevel level, int x, int z) {
        // The y of 0 is ignored; the heightmap supplies the height.
        BlockPos floor = level.m_5452_(Heightmap.Types.OCEAN_FLOOR, new BlockPos(x, 0, z));
        BlockState below = level.m_8055_(floor.m_7495_());
        if (below.m_60795_() || below.m_60713_(Blocks.f_50450_)
                || !below.m_60819_().m_76178_()) {
            return null; // unsuitable floor block
        }
        // i runs 0..5, so floor through floor+5 must all be water.
        for (int i = 0; i < MIN_DEPTH; i++) {
            if (!level.m_8055_(floor.m_6630_(i)).m_60713_(Blocks.f_49990_)) {
                return null; // not deep enough
            }
        }
        return floor;
    }

    /** Grows one column upward through water and caps it. Returns whether it grew. */
    private static boolean growColumn(WorldGenLevel level, BlockPos base) {
        BlockState stem = ModBlocks.GIANT_KELP_STIPE.get().m_49966_();
        int height = 0;
        BlockPos cursor = base;
        // Growth stops at MAX_HEIGHT, at the first non-water block, or where
        // GiantKelpBlock.shouldCanopy says so, whichever comes first.
        while (height < MAX_HEIGHT
                && level.m_8055_(cursor).m_60713_(Blocks.f_49990_)
                && !GiantKelpBlock.shouldCanopy(level, cursor)) {
            level.m_7731_(cursor, stem, 2);
            cursor = cursor.m_7494_();
            height++;
        }
        // Zero means the base itself failed a condition. Nothing was placed, so no cap goes down.
        if (height == 0) {
            return false;
        }

        // Cap at the stop point if it is still water, otherwise on top of the stem.
        BlockPos cap = level.m_8055_(cursor).m_60713_(Blocks.f_49990_) ? cursor : cursor.m_7495_();
        // When the cap falls back to cursor.below(), it overwrites the top stem, leaving height-1
        // stems under the cap.
        capWith(level, cap);
        return true;
    }

    /** Places a canopy block at {@code cap} and on each water-filled horizontal neighbour. */
    private static void capWith(WorldGenLevel level, BlockPos cap) {
        BlockState canopy = ModBlocks.GIANT_KELP_CANOPY.get().m_49966_();
        level.m_7731_(cap, canopy, 2);
        // The centre canopy is placed unconditionally; the sides only replace water.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos out = cap.m_121945_(side);
            if (level.m_8055_(out).m_60713_(Blocks.f_49990_)) {
                level.m_7731_(out, canopy, 2);
            }
        }
    }
}
