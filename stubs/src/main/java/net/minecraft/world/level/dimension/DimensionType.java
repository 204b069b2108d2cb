// Stand-in for Minecraft's DimensionType: the fixed traits of a dimension this mod reads (ultra-warm: water boils away).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63857_) {
}
