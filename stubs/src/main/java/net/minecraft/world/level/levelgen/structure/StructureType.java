// Stand-in for Minecraft's StructureType: names the codec a structure's settings are decoded with.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
