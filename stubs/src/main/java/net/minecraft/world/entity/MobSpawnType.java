// Stand-in for Minecraft's MobSpawnType: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, STRUCTURE, EVENT, SPAWN_EGG
}
