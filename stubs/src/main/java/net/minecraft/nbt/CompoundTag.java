// Stand-in for Minecraft's CompoundTag: a map of named NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so printed keys follow it; the game's compound uses a HashMap with no
     * set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0)));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    /**
     * Stored as a string tag; the game stores a UUID as an int array of four, and its m_128403_
     * and m_128342_ expect that form.
     */
    public void m_128362_(String key, UUID id) {
        tags.put(key, StringTag.m_129297_(id.toString()));
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128403_(String key) {
        try {
            return tags.get(key) instanceof StringTag s && UUID.fromString(s.m_7916_()) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public UUID m_128342_(String key) {
        return UUID.fromString(m_128461_(key));
    }

    public byte m_128445_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7063_() : 0;
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7047_() : 0;
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0L;
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof NumericTag n && n.m_7046_() != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under key, or a new empty one when it is absent or not a list of that element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == elementType)) return l;
        return new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
