// Stand-in for Minecraft's GrowingPlantHeadBlock: the tip of a stem that ages and grows on random ticks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantHeadBlock extends GrowingPlantBlock implements BonemealableBlock {
    public static final IntegerProperty f_53924_ = BlockStateProperties.f_61411_;
    private final double growPerTickProbability;

    protected GrowingPlantHeadBlock(Properties properties, Direction growthDirection, VoxelShape shape,
                                    boolean scheduleFluidTicks, double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.growPerTickProbability = growPerTickProbability;
        m_49959_(m_49966_().m_61124_(f_53924_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_53924_);
    }

    /** A fresh head with a random starting age. */
    public BlockState m_53948_(RandomSource random) {
        return m_49966_().m_61124_(f_53924_, random.m_188503_(25));
    }

    protected abstract int m_213627_(RandomSource random);

    protected abstract boolean m_5971_(BlockState state);

    @Override
    protected GrowingPlantHeadBlock m_7272_() {
        return this;
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return state.m_61143_(f_53924_) < 25;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Unlike Forge's version, no crop-grow pre or post events fire here, so listeners can
        // neither block nor observe this growth.
        if (state.m_61143_(f_53924_) >= 25 || random.m_188500_() >= growPerTickProbability) return;
        BlockPos next = pos.m_121945_(f_53859_);
        if (!m_5971_(level.m_8055_(next))) return;
        level.m_46597_(next, state.m_61124_(f_53924_, Math.min(25, state.m_61143_(f_53924_) + 1)));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
                              BlockPos pos, BlockPos neighbourPos) {
        if (direction == f_53859_ && (neighbour.m_60713_(this) || neighbour.m_60713_(m_7777_()))) {
            return m_7777_().m_49966_();
        }
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) {
        return m_5971_(level.m_8055_(pos.m_121945_(f_53859_)));
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos at = pos.m_121945_(f_53859_);
        int age = Math.min(state.m_61143_(f_53924_) + 1, 25);
        for (int n = m_213627_(random); n > 0 && m_5971_(level.m_8055_(at)); n--) {
            level.m_46597_(at, state.m_61124_(f_53924_, age));
            age = Math.min(age + 1, 25);
            at = at.m_121945_(f_53859_);
        }
    }
}
