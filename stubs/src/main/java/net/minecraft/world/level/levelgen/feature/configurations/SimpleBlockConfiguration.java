// Stand-in for Minecraft's SimpleBlockConfiguration: which block state a feature places.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public record SimpleBlockConfiguration(BlockStateProvider f_68069_) implements FeatureConfiguration {
    public static final Codec<SimpleBlockConfiguration> f_68068_ = RecordCodecBuilder.create(i -> i.group(
            BlockStateProvider.CODEC.fieldOf("to_place").forGetter(SimpleBlockConfiguration::f_68069_)
    ).apply(i, SimpleBlockConfiguration::new));
}
