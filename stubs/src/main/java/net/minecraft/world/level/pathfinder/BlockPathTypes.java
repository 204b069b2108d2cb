// Stand-in for Minecraft's BlockPathTypes: what a pathfinder makes of one block cell.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED, OPEN, WALKABLE, WATER, WATER_BORDER
}
