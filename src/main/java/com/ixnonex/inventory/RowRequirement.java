package com.ixnonex.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A ladder advancement not yet earned, with the title to show for it.
 */
public record RowRequirement(ResourceLocation id, Component title) {

    /**
     * Must read the fields in exactly the order encode writes them: id first, then title.
     */
    public static RowRequirement decode(FriendlyByteBuf buf) {
        return new RowRequirement(buf.m_130281_(), buf.m_130238_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(id);
        buf.m_130083_(title);
    }
}
