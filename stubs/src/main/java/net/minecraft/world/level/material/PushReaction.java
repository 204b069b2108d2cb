// Stand-in for Minecraft's PushReaction: only what this mod calls, plain behaviour.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK
}
