// Stand-in for Minecraft's SlabType: only what this mod calls, plain behaviour.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
