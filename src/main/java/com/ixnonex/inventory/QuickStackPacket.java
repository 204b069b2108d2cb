package com.ixnonex.inventory;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: the satchel panel's stow button, sweeping the satchel into nearby containers.
 */
public record QuickStackPacket() {

    public QuickStackPacket(final FriendlyByteBuf buf) {
        this();
    }

    public void encode(final FriendlyByteBuf buf) {
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            final ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // sweep checks its own config switches; the message takes moved first, then containers.
            final SatchelQuickStack.Result result = SatchelQuickStack.sweep(player);
            player.m_5661_(result.moved() == 0
                    ? Component.m_237115_("message.ixnonex.swept_nothing")
                    : Component.m_237110_("message.ixnonex.swept", result.moved(), result.containers()), true);
        });
        ctx.get().setPacketHandled(true);
    }
}
