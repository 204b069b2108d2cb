/*
 * Carries a finished drag from client to server and applies it there. The buffer constructor reads
 * the fields in the order encode writes them. handle runs DragPlacer on the server thread, then
 * sends the sender one translated message describing the outcome.
 */
package com.ixnonex.build;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: a drag has been released, commit it.
 *
 * <p>Carries the anchor and target directly; the server checks every position itself rather than
 * trusting the client.
 *
 * <p>The clicked face rides along because the placed blocks are oriented from it.
 */
public record DragCommitPacket(
        BlockPos anchor, BlockPos target, Direction.Axis normal, int slot, Direction clickedFace) {

    /**
     * Field order must match encode exactly; reordering either side alone misreads every later
     * field.
     */
    public DragCommitPacket(FriendlyByteBuf buf) {
        this(buf.m_130135_(), buf.m_130135_(), buf.m_130066_(Direction.Axis.class), buf.m_130242_(),
                buf.m_130066_(Direction.class));
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(anchor);
        buf.m_130064_(target);
        buf.m_130068_(normal);
        buf.m_130130_(slot);
        buf.m_130068_(clickedFace);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Placement touches the world and inventory, so it is queued onto the main server thread
        // rather than run on the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) {
                return;
            }
            DragPlacer.Result result = DragPlacer.place(player, anchor, target, normal, slot, clickedFace);
            // A refusal-free drag that placed nothing, such as one where every position was
            // occupied, has why NONE and falls to the default key.
            if (result.isEmpty()) {
                String key = switch (result.why()) {
                    case DISABLED -> "message.ixnonex.drag_disabled";
                    case NOT_A_BLOCK -> "message.ixnonex.drag_not_block";
                    case TOO_FAR -> "message.ixnonex.drag_too_far";
                    case NO_BLOCKS -> "message.ixnonex.drag_no_blocks";
                    default -> "message.ixnonex.drag_nothing";
                };
                player.m_5661_(Component.m_237115_(key), true);
                return;
            }
            // Capped wins over partial, so a capped drag that also had refusals reports only the
            // placed count.
            Component report = result.capped()
                    ? Component.m_237110_("message.ixnonex.drag_capped", result.placed().size())
                    : result.refused() > 0
                            ? Component.m_237110_("message.ixnonex.drag_partial", result.placed().size(),
                                    result.refused())
                            : Component.m_237110_("message.ixnonex.drag_placed", result.placed().size());
            player.m_5661_(report, true);
        });
        // Marked handled immediately, before the queued work runs.
        ctx.setPacketHandled(true);
    }
}
