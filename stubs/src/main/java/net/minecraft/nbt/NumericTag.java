// Stand-in for Minecraft's NumericTag: an NBT number readable as any width.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long m_7046_();

    public int m_7047_() {
        return (int) m_7046_();
    }

    public byte m_7063_() {
        return (byte) m_7046_();
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        // Gives bare digits; the game's text adds a type suffix, as in 1b or 7L.
        return String.valueOf(m_7046_());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.m_7060_() == m_7060_() && t.m_7046_() == m_7046_();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(m_7046_()) * 31 + m_7060_();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
