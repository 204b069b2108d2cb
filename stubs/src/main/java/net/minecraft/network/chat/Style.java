// Stand-in for Minecraft's Style: the colour and formats applied to a component.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public record Style(Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(Set.of());

    public Style m_131140_(ChatFormatting format) {
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(set);
    }
}
