// Stand-in for Minecraft's RandomState: the world seed the generator's noise is derived from.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    private final long seed;

    public RandomState(long seed) { this.seed = seed; }

    public long seed() { return seed; }
}
