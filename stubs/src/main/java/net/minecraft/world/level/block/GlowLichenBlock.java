// Stand-in for Minecraft's GlowLichenBlock: glow lichen: a waterloggable multiface block that glows.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Unlike Minecraft's glow lichen, this one is not bonemealable, so bone meal cannot spread it.
 */
public class GlowLichenBlock extends MultifaceBlock implements SimpleWaterloggedBlock {
    public GlowLichenBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(BlockStateProperties.f_61362_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
