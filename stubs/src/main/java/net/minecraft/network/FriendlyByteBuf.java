// Stand-in for Minecraft's FriendlyByteBuf: a real growable byte buffer with the game's value codecs.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex, writerIndex;

    public FriendlyByteBuf() {
        data = new byte[64];
    }

    /** A buffer to read the given bytes from. */
    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        writerIndex = bytes.length;
    }

    /** The bytes written and not yet read. */
    public byte[] array() {
        // Returns a copy of only the unread bytes; netty's array() returns the whole backing
        // array, read or not, and throws when there is none.
        return Arrays.copyOfRange(data, readerIndex, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " past writerIndex " + writerIndex);
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean b) {
        return writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeLong(long v) {
        for (int i = 7; i >= 0; i--) writeByte((int) (v >>> (i * 8)));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = (v << 8) | (readByte() & 0xFF);
        return v;
    }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    /**
     * Writes any length; the game's version throws an EncoderException for strings over 32767
     * characters, and its reader rejects them likewise.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String m_130277_() {
        int len = m_130242_();
        if (len < 0 || len > readableBytes()) throw new IndexOutOfBoundsException("string of " + len + " bytes");
        String s = new String(data, readerIndex, len, StandardCharsets.UTF_8);
        readerIndex += len;
        return s;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        for (T v : values) writer.accept(this, v);
    }

    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        int n = m_130242_();
        List<T> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) list.add(reader.apply(this));
        return list;
    }

    /** Writes a component: its text or key, arguments, formats and siblings. */
    public FriendlyByteBuf m_130083_(Component c) {
        // m_130238_ reads this layout back, but the game's own component encoding differs, so
        // these bytes do not match what the game sends; of the style, only its formats list is
        // kept.
        MutableComponent m = c instanceof MutableComponent mc ? mc : Component.m_237113_(c.getString());
        writeBoolean(m.key() != null);
        m_130070_(m.key() != null ? m.key() : m.text());
        m_130130_(m.args().length);
        for (Object arg : m.args()) m_130083_(arg instanceof Component ac ? ac : Component.m_237113_(String.valueOf(arg)));
        m_130130_(m.m_7383_().formats().size());
        for (ChatFormatting f : m.m_7383_().formats()) m_130068_(f);
        m_236828_(m.m_7360_(), FriendlyByteBuf::m_130083_);
        return this;
    }

    public Component m_130238_() {
        boolean translatable = readBoolean();
        String s = m_130277_();
        Object[] args = new Object[m_130242_()];
        for (int i = 0; i < args.length; i++) args[i] = m_130238_();
        MutableComponent c = translatable ? Component.m_237110_(s, args) : Component.m_237113_(s);
        int formats = m_130242_();
        Style style = Style.EMPTY;
        for (int i = 0; i < formats; i++) style = style.m_131140_(m_130066_(ChatFormatting.class));
        c.m_6270_(style);
        for (Component sibling : m_236845_(FriendlyByteBuf::m_130238_)) c.m_7220_(sibling);
        return c;
    }
}
