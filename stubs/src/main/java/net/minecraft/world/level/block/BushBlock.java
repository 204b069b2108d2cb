// Stand-in for Minecraft's BushBlock: a small plant that needs suitable ground below and breaks otherwise.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
    public BushBlock(Properties properties) {
        super(properties);
    }

    /**
     * Ground is accepted only if it is in this one tag, whereas Minecraft's bush also accepts
     * farmland.
     */
    protected boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) {
        return ground.m_204336_(BlockTags.f_144274_);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        return m_7898_(state, level, pos) ? super.m_7417_(state, direction, neighbour, level, pos, neighbourPos)
                : Blocks.f_50016_.m_49966_();
    }
}
