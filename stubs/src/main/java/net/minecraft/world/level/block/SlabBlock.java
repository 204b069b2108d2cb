// Stand-in for Minecraft's SlabBlock: a half block, bottom/top/double, waterloggable.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * This slab has no placement or replacement rules of its own. Minecraft's slab merges a second
 * slab into DOUBLE and waterlogs when placed in water.
 */
public class SlabBlock extends Block implements SimpleWaterloggedBlock {
    public static final EnumProperty<SlabType> f_56353_ = BlockStateProperties.f_61397_;
    private static final VoxelShape BOTTOM = Block.m_49796_(0, 0, 0, 16, 8, 16);
    private static final VoxelShape TOP = Block.m_49796_(0, 8, 0, 16, 16, 16);

    public SlabBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_56353_, SlabType.BOTTOM).m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56353_, BlockStateProperties.f_61362_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_56353_)) {
            case BOTTOM -> BOTTOM;
            case TOP -> TOP;
            case DOUBLE -> Shapes.m_83144_();
        };
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return state.m_61143_(f_56353_) != SlabType.DOUBLE && SimpleWaterloggedBlock.super.m_6044_(level, pos, state, fluid);
    }
}
