/*
 * Carries an undo request with no payload from client to server. On the server thread it undoes
 * the sender's last drag through DragUndo, then replies with a message that carries the count, or
 * a nothing-to-undo message when zero were reverted.
 */
package com.ixnonex.build;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: the undo key was pressed, take the sender's last drag back.
 */
public record DragUndoPacket() {

    /**
     * Reads nothing because the record has no fields, and encode writes nothing to match.
     */
    public DragUndoPacket(FriendlyByteBuf buf) {
        this();
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) {
                return;
            }
            int reverted = DragUndo.undo(player);
            player.m_5661_(reverted > 0
                    ? Component.m_237110_("message.ixnonex.drag_undone", reverted)
                    : Component.m_237115_("message.ixnonex.drag_undo_nothing"), true);
        });
        ctx.setPacketHandled(true);
    }
}
