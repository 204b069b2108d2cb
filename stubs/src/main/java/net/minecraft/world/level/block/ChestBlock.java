// Stand-in for Minecraft's ChestBlock: a waterloggable, facing container block that opens its chest menu.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

/**
 * There is no chest type property, so two chests never join into a double chest as they do in
 * Minecraft.
 */
public class ChestBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    public ChestBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61374_, BlockStateProperties.f_61362_);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        boolean wet = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
        // With no player this gives north, whereas Minecraft's chest then faces south.
        Direction facing = context.m_43723_() == null ? Direction.NORTH
                : Direction.m_122407_((int) Math.floor(context.m_43723_().m_146908_() / 90.0 + 0.5) & 3).m_122424_();
        return m_49966_().m_61124_(BlockStateProperties.f_61374_, facing)
                .m_61124_(BlockStateProperties.f_61362_, wet);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // The chest opens with no check for a block or cat above the lid and awards no statistic,
        // unlike Minecraft's.
        if (level.m_7702_(pos) instanceof BaseContainerBlockEntity container) player.m_5893_(container);
        return InteractionResult.CONSUME;
    }
}
