// Stand-in for Minecraft's BlockStateProperties: the shared state properties this mod names.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156018_("facing", Direction.values());
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156018_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final EnumProperty<SlabType> f_61397_ = EnumProperty.m_61587_("type", SlabType.class);
    public static final IntegerProperty f_61411_ = IntegerProperty.m_61631_("age", 0, 25);
    public static final IntegerProperty f_61425_ = IntegerProperty.m_61631_("pickles", 1, 4);
}
