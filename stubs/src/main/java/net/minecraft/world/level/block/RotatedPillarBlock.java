// Stand-in for Minecraft's RotatedPillarBlock: a block lying along an axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> f_55923_ = EnumProperty.m_61587_("axis", Direction.Axis.class);

    public RotatedPillarBlock(Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_55923_, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55923_);
    }

    /** Placed along the axis of the face it was placed against. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_55923_, context.m_43719_().m_122434_());
    }
}
