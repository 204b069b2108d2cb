// Stand-in for Minecraft's DamageType: only what this mod calls, plain behaviour.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_, float f_268650_) {
}
