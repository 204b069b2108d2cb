package com.ixnonex.inventory;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * Client -> server: the inventory-screen button asks to open the satchel menu.
 */
public record OpenSatchelPacket() {

    public OpenSatchelPacket(final FriendlyByteBuf buf) {
        this();
    }

    public void encode(final FriendlyByteBuf buf) {
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            final ServerPlayer player = ctx.get().getSender();
            if (player == null || !InventoryConfig.SATCHEL_ENABLED.get()) return;
            // The leading byte is the unlocked row count that the menu factory in ModMenus reads.
            SatchelCapability.of(player).ifPresent(satchel -> NetworkHooks.openScreen(player,
                    SatchelMenu.provider(satchel), buf -> buf.writeByte(satchel.unlockedRows())));
        });
        ctx.get().setPacketHandled(true);
    }
}
