// Stand-in for Minecraft's NbtUtils: block positions to and from NBT.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }

    public static BlockPos m_129239_(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"));
    }
}
