/*
 * Tries up to ATTEMPTS random seabed spots within RADIUS of the origin and sets the configured
 * block at each spot where that block can survive.
 */
package com.ixnonex.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

/** Scatters the configured block on the seabed around the origin wherever it can survive. */
public class MeadowPatchFeature extends Feature<SimpleBlockConfiguration> {

    private static final int RADIUS = 7;
    private static final int ATTEMPTS = 14;

    public MeadowPatchFeature(Codec<SimpleBlockConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<SimpleBlockConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();

        boolean placed = false;
        // Each attempt offsets x and z by a draw of 0 to 14 minus 7, giving -7 to 7; the y of 0 is
        // replaced by the heightmap lookup. Two attempts may land on the same spot, and the second
        // simply sets it again.
        for (int i = 0; i < ATTEMPTS; i++) {
            BlockPos spot = level.m_5452_(Heightmap.Types.OCEAN_FLOOR, new BlockPos(
                    origin.m_123341_() + random.m_188503_(RADIUS * 2 + 1) - RADIUS, 0,
                    origin.m_123343_() + random.m_188503_(RADIUS * 2 + 1) - RADIUS));
            // The state is asked of the provider for each spot, so it can differ between attempts.
            BlockState state = context.m_159778_().f_68069_().m_213972_(random, spot);
            if (state.m_60710_(level, spot)) {
                level.m_7731_(spot, state, 2);
                placed = true;
            }
        }
        // True if at least one attempt placed a block.
        return placed;
    }
}
