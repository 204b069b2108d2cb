// Stand-in for Minecraft's Fluids: no fluid, water and lava (each in its fluid tag).
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(0) {
        @Override
        protected BlockState m_5804_(FluidState state) {
            return Blocks.f_50016_.m_49966_();
        }

        @Override
        public String toString() {
            return "empty";
        }
    };
    public static final FlowingFluid f_76193_ = flowing("water", () -> Blocks.f_49990_);
    public static final FlowingFluid f_76195_ = flowing("lava", () -> Blocks.f_49991_);

    static {
        FluidTags.f_13131_.members.add(f_76193_);
        FluidTags.f_13132_.members.add(f_76195_);
    }

    /** A fluid whose source stands in the world as the given block. */
    private static FlowingFluid flowing(String name, Supplier<Block> block) {
        return new FlowingFluid() {
            @Override
            protected BlockState m_5804_(FluidState state) {
                return block.get().m_49966_();
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
