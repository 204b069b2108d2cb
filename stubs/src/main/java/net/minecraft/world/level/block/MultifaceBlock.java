// Stand-in for Minecraft's MultifaceBlock: a block growing on some of its six faces (glow lichen).
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Neither canSurvive nor updateShape is overridden here. Minecraft's multiface block drops faces
 * that lose their support and turns to air when none are left.
 */
public abstract class MultifaceBlock extends Block {
    private static final Map<Direction, BooleanProperty> FACES = new EnumMap<>(Direction.class);

    static {
        for (Direction d : Direction.values()) FACES.put(d, BooleanProperty.m_61465_(d.m_122433_()));
    }

    protected MultifaceBlock(Properties properties) {
        super(properties);
        BlockState state = m_49966_();
        for (BooleanProperty p : FACES.values()) state = state.m_61124_(p, false);
        m_49959_(state);
    }

    public static BooleanProperty m_153933_(Direction face) {
        return FACES.get(face);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACES.values().toArray(new BooleanProperty[0]));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = Shapes.m_83040_();
        for (Direction d : Direction.values()) {
            if (!state.m_61143_(FACES.get(d))) continue;
            double x1 = d == Direction.EAST ? 15 : 0, x2 = d == Direction.WEST ? 1 : 16;
            double y1 = d == Direction.UP ? 15 : 0, y2 = d == Direction.DOWN ? 1 : 16;
            double z1 = d == Direction.SOUTH ? 15 : 0, z2 = d == Direction.NORTH ? 1 : 16;
            shape = Shapes.m_83110_(shape, Block.m_49796_(x1, y1, z1, x2, y2, z2));
        }
        return shape;
    }

    /** True when any face is grown. */
    public static boolean hasAnyFace(BlockState state) {
        for (BooleanProperty p : FACES.values()) if (state.m_61143_(p)) return true;
        return false;
    }
}
