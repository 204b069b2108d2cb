/*
 * Sends the server's three InventoryConfig feature switches to one player, and on the client hands
 * the received policy to SatchelClient. On the wire it is three booleans in a fixed order: tool
 * swap, stack refill, quick stack. The reading constructor and encode must keep that same order.
 */
package com.ixnonex.inventory;

import com.ixnonex.client.SatchelClient;
import com.ixnonex.registry.ModNetwork;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Server -> client: which convenience features this server permits, from InventoryConfig.
 */
public record FeaturePolicy(boolean toolSwap, boolean stackRefill, boolean quickStack) {

    public FeaturePolicy(final FriendlyByteBuf buf) {
        this(buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public void encode(final FriendlyByteBuf buf) {
        buf.writeBoolean(toolSwap);
        buf.writeBoolean(stackRefill);
        buf.writeBoolean(quickStack);
    }

    /** Send this server's policy to {@code player}. */
    public static void send(final ServerPlayer player) {
        // The config values are read when send is called, and the PLAYER target delivers the
        // packet to that one player only.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new FeaturePolicy(InventoryConfig.ALLOW_TOOL_SWAP.get(), InventoryConfig.ALLOW_STACK_REFILL.get(),
                        InventoryConfig.ALLOW_QUICK_STACK.get()));
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        // The DistExecutor guard keeps the SatchelClient call from running unless this is the
        // client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SatchelClient.setPolicy(this)));
        ctx.get().setPacketHandled(true);
    }
}
