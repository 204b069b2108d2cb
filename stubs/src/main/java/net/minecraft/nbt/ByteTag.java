// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    /**
     * Allocates each time; the game's version hands out one shared tag per byte value.
     */
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    @Override
    public long m_7046_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }
}
