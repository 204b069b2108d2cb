// Stand-in for Minecraft's Fluid: a fluid type with its still state and tick delay.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private final FluidState defaultState;

    protected Fluid(int amount) {
        this.defaultState = new FluidState(this, amount);
    }

    public final FluidState m_76145_() {
        return defaultState;
    }

    public int m_6718_(LevelReader level) {
        return 5;
    }

    public boolean m_205067_(TagKey<Fluid> tag) {
        return tag.contains(this);
    }

    /** The block this fluid state stands for when placed alone. */
    protected abstract BlockState m_5804_(FluidState state);
}
