// Stand-in for Minecraft's BlockStateProvider: picks the block state a feature places at a spot.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The codec ignores the type field and any Properties, so decoding gives the named block's default
 * state; Minecraft dispatches on type and decodes the full state.
 */
public abstract class BlockStateProvider {
    /** Reads {"type": ..., "state": {"Name": "namespace:block"}} as a provider of that block's default state. */
    public static final Codec<BlockStateProvider> CODEC = RecordCodecBuilder.<Simple>create(i -> i.group(
            Codec.STRING.fieldOf("Name").codec().fieldOf("state").forGetter(p -> ForgeRegistries.BLOCKS.getKey(p.state.m_60734_()).toString())
    ).apply(i, name -> new Simple(byName(name).m_49966_()))).<BlockStateProvider>xmap(p -> p, p -> (Simple) p);

    private static Block byName(String name) {
        Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.m_135820_(name));
        if (block == null) throw new IllegalArgumentException("Unknown block " + name);
        return block;
    }

    public static BlockStateProvider simple(BlockState state) {
        return new Simple(state);
    }

    public abstract BlockState m_213972_(RandomSource random, BlockPos pos);

    private static final class Simple extends BlockStateProvider {
        private final BlockState state;

        Simple(BlockState state) { this.state = state; }

        @Override
        public BlockState m_213972_(RandomSource random, BlockPos pos) { return state; }
    }
}
