// Stand-in for Minecraft's LongTag: an NBT long.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    /**
     * Allocates each time; the game's version caches tags for small values.
     */
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override
    public long m_7046_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }
}
