// Stand-in for Minecraft's SeaPickleBlock: 1 to 4 pickles, glowing brighter with more when underwater.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class SeaPickleBlock extends WaterloggedBlock {
    public SeaPickleBlock(Properties properties) {
        // The shape stays fixed for every count; Minecraft's grows with the pickles.
        super(properties.m_60953_(s -> s.m_61143_(BlockStateProperties.f_61362_) ? 3 + 3 * s.m_61143_(BlockStateProperties.f_61425_) : 0),
                Block.m_49796_(5, 0, 5, 11, 6, 11), true);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(BlockStateProperties.f_61425_);
    }
}
