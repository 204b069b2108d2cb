// Stand-in for Minecraft's BarrelBlock: a container block facing any way.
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
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BarrelBlock extends BaseEntityBlock {
    public BarrelBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing is defined here, while Minecraft's barrel also has an open property.
        builder.m_61104_(BlockStateProperties.f_61372_);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BarrelBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        if (context.m_43723_() == null) return m_49966_().m_61124_(BlockStateProperties.f_61372_, Direction.UP);
        Vec3 look = context.m_43723_().m_20154_();
        return m_49966_().m_61124_(BlockStateProperties.f_61372_, Direction.m_122366_(look.f_82479_, look.f_82480_, look.f_82481_).m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (level.m_7702_(pos) instanceof BaseContainerBlockEntity container) player.m_5893_(container);
        // Unlike Minecraft, opening here awards no statistic and angers no nearby piglins.
        return InteractionResult.CONSUME;
    }
}
