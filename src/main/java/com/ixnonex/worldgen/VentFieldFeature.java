/*
 * Scatters short vent columns on the sea floor near the origin. The place method tries seven
 * random columns within eight blocks on each axis and drops each onto the ocean-floor heightmap.
 * It skips feet that are occupied or sit on a base that fails the block check, and hands the rest
 * to chimney, which stacks vents, swaps the base block and sprinkles ore in the layer below. The
 * result reports whether any chimney was started.
 */
package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;
import com.ixnonex.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A field of hydrothermal chimneys on the sea floor: up to seven vent columns of two to five blocks
 * within eight blocks of the origin, each with its base block replaced and a few vent ores scattered
 * in the floor around it.
 */
public class VentFieldFeature extends Feature<NoneFeatureConfiguration> {

    private static final int RADIUS = 8;
    private static final int CHIMNEYS = 7;
    private static final int MIN_HEIGHT = 2;
    private static final int MAX_HEIGHT = 5;
    private static final int ORE_PER_CHIMNEY = 3;

    public VentFieldFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        boolean placedAnything = false;

        for (int i = 0; i < CHIMNEYS; i++) {
            // Each offset is nextInt(17) - 8, giving -8 to 8. The heightmap lookup supplies the
            // height, so the 0 passed for y does not matter.
            BlockPos foot = level.m_5452_(Heightmap.Types.OCEAN_FLOOR,
                    new BlockPos(origin.m_123341_() + random.m_188503_(RADIUS * 2 + 1) - RADIUS,
                            0,
                            origin.m_123343_() + random.m_188503_(RADIUS * 2 + 1) - RADIUS));
            // A failed check simply uses up one of the seven tries and does not retry elsewhere.
            if (!(level.m_8055_(foot).m_60795_() || level.m_6425_(foot).m_205070_(FluidTags.f_13131_))
                    || !level.m_8055_(foot.m_7495_()).m_60804_(level, foot.m_7495_())) {
                continue;
            }
            // chimney always returns true, so the result turns true once any foot passes.
            placedAnything |= chimney(level, random, foot);
        }
        return placedAnything;
    }

    private boolean chimney(WorldGenLevel level, RandomSource random, BlockPos foot) {
        // Two plus nextInt(4) gives heights from 2 to 5.
        int height = MIN_HEIGHT + random.m_188503_(MAX_HEIGHT - MIN_HEIGHT + 1);
        BlockState vent = ModBlocks.HYDROTHERMAL_VENT.get().m_49966_();
        for (int y = 0; y < height; y++) {
            BlockPos pos = foot.m_6630_(y);
            // A blocked cell ends the column early. The foot itself already passed this test, so
            // at least one vent is placed.
            if (!(level.m_8055_(pos).m_60795_() || level.m_6425_(pos).m_205070_(FluidTags.f_13131_))) {
                break;
            }
            this.m_5974_(level, pos, vent);
        }
        if (level.m_8055_(foot.m_7495_()).m_60804_(level, foot.m_7495_())) {
            this.m_5974_(level, foot.m_7495_(), Blocks.f_50450_.m_49966_());
        }
        BlockState ore = ModBlocks.VENT_ORE.get().m_49966_();
        for (int i = 0; i < ORE_PER_CHIMNEY; i++) {
            // Offsets of nextInt(5) - 2 stay within two blocks of the foot, one layer down.
            // Repeated spots overwrite each other, so fewer than three ores may appear.
            BlockPos spot = foot.m_7918_(random.m_188503_(5) - 2, -1, random.m_188503_(5) - 2);
            if (level.m_8055_(spot).m_60804_(level, spot)) {
                this.m_5974_(level, spot, ore);
            }
        }
        return true;
    }
}
