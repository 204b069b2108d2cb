// Stand-in for Minecraft's FlowingFluid: a fluid with a full source state.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    private final FluidState source;

    protected FlowingFluid() {
        super(0);
        this.source = new FluidState(this, 8);
    }

    public FluidState m_76068_(boolean falling) {
        return source;
    }
}
