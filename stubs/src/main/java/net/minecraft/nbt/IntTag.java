// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    /**
     * Allocates each time; the game's version caches tags for small values.
     */
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public long m_7046_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }
}
