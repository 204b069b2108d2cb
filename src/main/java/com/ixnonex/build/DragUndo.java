package com.ixnonex.build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The last drag a player made, remembered just long enough to take back.
 *
 * <p>One slot per player rather than a history: this is the panic button, not an editor.
 *
 * <p>It holds the exact states it replaced rather than reconstructing them, so undoing a drag
 * restores what was there before instead of leaving air.
 */
public final class DragUndo {

    private DragUndo() {}

    private record Record(List<BlockPos> placed, List<BlockState> replaced, ItemStack refund) {}

    /**
     * One entry per player. A new drag replaces the previous one, so only the latest can be
     * undone.
     */
    private static final Map<UUID, Record> LAST = new HashMap<>();

    public static void remember(ServerPlayer player, List<BlockPos> placed, List<BlockState> replaced, ItemStack refund) {
        // An empty drag returns early, so the previous drag stays undoable.
        if (placed.isEmpty()) {
            return;
        }
        LAST.put(player.m_20148_(), new Record(List.copyOf(placed), List.copyOf(replaced), refund.m_41777_()));
    }

    /**
     * Take back the last drag.
     *
     * <p>Only positions still holding the dragged block are reverted; the reverted blocks are
     * refunded to players outside creative mode.
     *
     * @return blocks reverted
     */
    public static int undo(ServerPlayer player) {
        // Removed before reverting, so the same drag cannot be undone twice.
        Record record = LAST.remove(player.m_20148_());
        if (record == null) {
            return 0;
        }
        int reverted = 0;
        for (int i = 0; i < record.placed().size(); i++) {
            BlockPos pos = record.placed().get(i);
            // Falls back to air if replaced is shorter than placed.
            BlockState was = i < record.replaced().size() ? record.replaced().get(i) : Blocks.f_50016_.m_49966_();
            BlockState now = player.m_9236_().m_8055_(pos);
            // Only the block this drag put there. If something else has replaced it since, that is
            // not ours to remove.
            if (now.m_60713_(blockOf(record))) {
                player.m_9236_().m_7731_(pos, was, 3);
                reverted++;
            }
        }
        // Creative players were never charged, so they get no refund. The refund is one block for
        // each position actually reverted.
        if (!player.m_7500_() && reverted > 0) {
            ItemStack refund = record.refund().m_41777_();
            refund.m_41764_(reverted);
            // If the inventory add reports failure, the refund is passed to the second call
            // instead.
            if (!player.m_150109_().m_36054_(refund)) {
                player.m_36176_(refund, false);
            }
        }
        return reverted;
    }

    /**
     * Drops the record without reverting anything.
     */
    public static void forget(ServerPlayer player) {
        LAST.remove(player.m_20148_());
    }

    private static Block blockOf(Record record) {
        return Block.m_49814_(record.refund().m_41720_());
    }
}
