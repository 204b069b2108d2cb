// Stand-in for Minecraft's MoverType: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
