// Stand-in for Minecraft's Pose: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
