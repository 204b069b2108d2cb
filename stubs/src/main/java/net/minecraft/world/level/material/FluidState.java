// Stand-in for Minecraft's FluidState: a fluid type and how much of it (8 = a full source).
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class FluidState {
    private final Fluid type;
    private final int amount;

    FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Fluid m_76152_() {
        return type;
    }

    public int m_76186_() {
        return amount;
    }

    public boolean m_76170_() {
        return amount == 8;
    }

    public boolean m_76178_() {
        return type == Fluids.f_76191_;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return type.m_205067_(tag);
    }

    public BlockState m_76188_() {
        return type.m_5804_(this);
    }

    /** The fluid's body in its cell: as high as its amount, empty when there is no fluid. */
    public VoxelShape m_76183_(BlockGetter level, BlockPos pos) {
        return m_76178_() ? Shapes.m_83040_() : Shapes.m_83048_(0, 0, 0, 1, amount / 9.0, 1);
    }

    @Override
    public String toString() {
        return "FluidState{" + type + ", " + amount + "}";
    }
}
