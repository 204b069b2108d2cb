// Stand-in for Minecraft's HumanoidArm: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
