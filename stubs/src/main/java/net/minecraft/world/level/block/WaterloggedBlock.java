// Stand-in for Minecraft's WaterloggedBlock: a plain block with only a WATERLOGGED property (walls, fans, chains, pickles use it as their base).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WaterloggedBlock extends Block implements SimpleWaterloggedBlock {
    private final VoxelShape shape;

    public WaterloggedBlock(Properties properties, VoxelShape shape, boolean wet) {
        super(properties);
        this.shape = shape;
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61362_, wet));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61362_);
    }

    /**
     * One fixed shape serves every state, whereas the game's chains and fans take their shape from
     * their axis or facing.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
