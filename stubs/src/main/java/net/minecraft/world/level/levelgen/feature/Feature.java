// Stand-in for Minecraft's Feature: a piece of decoration placed into a level around an origin.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public Codec<FC> configCodec() { return configCodec; }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /** Places the feature with this configuration at the origin; true if it placed anything. */
    public boolean place(FC config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        return m_142674_(new FeaturePlaceContext<>(level, random, origin, config));
    }

    protected void m_5974_(WorldGenLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
    }
}
