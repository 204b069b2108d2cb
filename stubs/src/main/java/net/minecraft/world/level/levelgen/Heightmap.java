// Stand-in for Minecraft's Heightmap: the height types and which block states each one counts.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Whether a column's height stops at this state (the height is the y above the topmost such block). */
        public boolean counts(BlockState state) {
            return switch (this) {
                case OCEAN_FLOOR_WG, OCEAN_FLOOR -> state.blocksMotion();
                case MOTION_BLOCKING -> state.blocksMotion() || !state.m_60819_().m_76178_();
                case MOTION_BLOCKING_NO_LEAVES -> (state.blocksMotion() || !state.m_60819_().m_76178_()) && !state.isLeaves();
            };
        }
    }
}
