package com.ixnonex.inventory;

import com.ixnonex.client.SatchelClient;
import com.ixnonex.registry.ModNetwork;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Push the authoritative tier state to the client: how many rows are open, and what's still owed toward the next — see
 * {@link RowUnlocks#outstanding}.
 */
public record SatchelSync(int rows, List<RowRequirement> outstanding) {

    public SatchelSync(final FriendlyByteBuf buf) {
        // Fields are read in the same order encode writes them, and rows must fit in one byte.
        this(buf.readByte(), buf.m_236845_(RowRequirement::decode));
    }

    public void encode(final FriendlyByteBuf buf) {
        buf.writeByte(rows);
        buf.m_236828_(outstanding, (b, requirement) -> requirement.encode(b));
    }

    /** Send {@code satchel}'s current tier and outstanding criteria to {@code player}. */
    public static void send(final ServerPlayer player, final SatchelInventory satchel) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SatchelSync(satchel.unlockedRows(), RowUnlocks.outstanding(player, satchel)));
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        // The client handler runs on the main thread and only on the client, which keeps client
        // classes off a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SatchelClient.setRows(rows, outstanding)));
        ctx.get().setPacketHandled(true);
    }
}
