// Stand-in for Minecraft's SimpleWaterloggedBlock: a block with a WATERLOGGED property that holds or gives up water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public interface SimpleWaterloggedBlock extends BucketPickup, LiquidBlockContainer {
    @Override
    default boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return fluid == Fluids.f_76193_ && state.m_61138_(BlockStateProperties.f_61362_) && !state.m_61143_(BlockStateProperties.f_61362_);
    }

    @Override
    default boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        if (!m_6044_(level, pos, state, fluidState.m_76152_())) return false;
        // Water is set without scheduling a fluid tick, unlike Minecraft, which also schedules the
        // water's tick here.
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, true), 3);
        return true;
    }

    @Override
    default ItemStack m_142598_(LevelAccessor level, BlockPos pos, BlockState state) {
        if (!state.m_61138_(BlockStateProperties.f_61362_) || !state.m_61143_(BlockStateProperties.f_61362_)) return ItemStack.f_41583_;
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
        return new ItemStack(Items.f_42447_);
    }
}
