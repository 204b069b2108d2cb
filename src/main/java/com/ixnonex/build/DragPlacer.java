package com.ixnonex.build;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Places the blocks a drag describes.
 *
 * <p>Every position is checked on its own -- distance, world bounds, permission, replaceability and
 * the Forge place event -- before it counts as placed.
 */
public final class DragPlacer {

    private DragPlacer() {}

    public enum Refusal { NONE, DISABLED, NOT_A_BLOCK, TOO_FAR, NO_BLOCKS }

    /**
     * What a placement attempt did.
     */
    public record Result(List<BlockPos> placed, int refused, Refusal why, boolean capped) {
        static Result nothing(Refusal why) {
            return new Result(List.of(), 0, why, false);
        }

        public boolean isEmpty() {
            return placed.isEmpty();
        }
    }

    /**
     * Place a drag's worth of blocks.
     *
     * @param clickedFace which face of the anchor block was struck; the placed state is oriented
     *     from it.
     */
    public static Result place(ServerPlayer player, BlockPos anchor, BlockPos target, Direction.Axis normal,
            int slot, Direction clickedFace) {
        List<BlockPos> placed = new ArrayList<>();
        // Index-aligned with placed: replaced.get(i) is what placed.get(i) overwrote, so undo can
        // restore each position without searching.
        List<BlockState> replaced = new ArrayList<>();

        if (!BuildConfig.BUILDING_ENABLED.get()) {
            return Result.nothing(Refusal.DISABLED);
        }
        // The slot comes from the client; anything outside 0 to 8 is rejected before it indexes
        // the inventory.
        if (slot < 0 || slot > 8) {
            return Result.nothing(Refusal.NOT_A_BLOCK);
        }
        ItemStack held = player.m_150109_().m_8020_(slot);
        if (!(held.m_41720_() instanceof BlockItem blockItem)) {
            return Result.nothing(Refusal.NOT_A_BLOCK);
        }

        int maxRadius = BuildConfig.MAX_RADIUS.get();
        // Neither the anchor nor any block of the rectangle may be further than maxRadius away.
        if (player.m_20238_(Vec3.m_82512_(anchor)) > (double) maxRadius * maxRadius) {
            return Result.nothing(Refusal.TOO_FAR);
        }

        BoundingBox region = DragRegion.rectangle(anchor, target, normal);
        // Example: a 30 by 30 wall one block thick is 900 positions, so with a cap of 512 it is
        // flagged capped and placing stops after 512. The long product keeps huge client
        // coordinates from overflowing.
        int cap = BuildConfig.BLOCK_CAP.get();
        // Counted against the cap, so that an oversized drag is capped rather than refused: refusing
        // would mean the player drew a large thing correctly and gained nothing but an error.
        boolean capped = (long) (region.m_162399_() - region.m_162395_() + 1)
                * (region.m_162400_() - region.m_162396_() + 1)
                * (region.m_162401_() - region.m_162398_() + 1) > cap;

        // Orientation is computed once, so every block of the drag gets the same state.
        BlockState template = orientationTemplate(player, blockItem, anchor, clickedFace);

        // Creative players count as unlimited, so their budget is just the cap. Holding none of
        // the block anywhere gives 0, and nothing is attempted.
        int budget = Math.min(countAvailable(player, held), cap);
        if (budget <= 0) {
            return Result.nothing(Refusal.NO_BLOCKS);
        }

        // Only the part of the rectangle that can lie within maxRadius of the player is walked; every
        // position beyond it would be refused by the distance check anyway.
        BlockPos centre = player.m_20183_();
        // One block of slack keeps the scan box from cutting off positions the exact distance
        // check would accept, since the player stands at a fractional position. Example: maxRadius
        // 64 at block x 100 scans x 35 to 165.
        int reach = maxRadius + 1;
        int minX = Math.max(region.m_162395_(), centre.m_123341_() - reach);
        int minY = Math.max(region.m_162396_(), centre.m_123342_() - reach);
        int minZ = Math.max(region.m_162398_(), centre.m_123343_() - reach);
        int maxX = Math.min(region.m_162399_(), centre.m_123341_() + reach);
        int maxY = Math.min(region.m_162400_(), centre.m_123342_() + reach);
        int maxZ = Math.min(region.m_162401_(), centre.m_123343_() + reach);
        // The rectangle and the scan box do not overlap, so no position can be in range.
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            return Result.nothing(Refusal.TOO_FAR);
        }

        int refused = 0;
        for (BlockPos pos : BlockPos.m_121940_(
                new BlockPos(minX, minY, minZ),
                new BlockPos(maxX, maxY, maxZ))) {
            // Once the budget is spent, the remaining positions are neither visited nor counted as
            // refused.
            if (budget <= 0) {
                break;
            }
            BlockPos at = pos.m_7949_();

            // Squared distances, so a radius of 64 compares against 4096 without a square root.
            if (player.m_20238_(Vec3.m_82512_(at)) > (double) maxRadius * maxRadius) {
                refused++;
                continue;
            }
            // Outside the world, or not the player's to touch.
            if (!player.m_9236_().m_46739_(at) || !player.m_9236_().m_7966_(player, at)) {
                refused++;
                continue;
            }
            BlockState was = player.m_9236_().m_8055_(at);
            // Like an ordinary click: only replaceable blocks may be overwritten. A position
            // occupied by something solid is left alone rather than destroyed.
            if (!was.m_247087_()) {
                // Occupied positions are skipped without counting as refused, so a partial report
                // counts only real refusals.
                continue;
            }
            if (!player.m_9236_().m_7731_(at, template, 3)) {
                refused++;
                continue;
            }
            // Let protection mods object, for every block.
            BlockSnapshot snapshot = BlockSnapshot.create(player.m_9236_().m_46472_(), player.m_9236_(), at);
            BlockEvent.EntityPlaceEvent event = new BlockEvent.EntityPlaceEvent(
                    snapshot, player.m_9236_().m_8055_(at.m_7494_()), player);
            // The block is already set when the event is posted, so a cancelled event has to put
            // back what was there.
            if (MinecraftForge.EVENT_BUS.post(event)) {
                player.m_9236_().m_7731_(at, was, 3);
                refused++;
                continue;
            }
            placed.add(at);
            replaced.add(was);
            budget--;
        }

        // Consume what was actually placed, not what was attempted: refused positions must not eat
        // the player's stack.
        ItemStack refundTemplate = held.m_41777_();
        // Copied before consume, which can empty the held stack. Undo scales this one-count copy
        // to the number of blocks reverted.
        refundTemplate.m_41764_(1);
        consume(player, slot, placed.size());

        // placed and replaced stay index-aligned here. An empty drag leaves any earlier undo in
        // place.
        DragUndo.remember(player, placed, replaced, refundTemplate);
        return new Result(placed, refused, Refusal.NONE, capped);
    }

    /**
     * The state to place, oriented for the clicked face.
     *
     * <p>Built by the block's own placement logic against a synthetic context, so stairs become
     * stairs and logs face along their axis; falls back to the default state when that yields none.
     */
    private static BlockState orientationTemplate(ServerPlayer player, BlockItem item, BlockPos anchor,
            Direction clickedFace) {
        BlockPlaceContext context = new BlockPlaceContext(player.m_9236_(), player, InteractionHand.MAIN_HAND,
                new ItemStack(item), new BlockHitResult(Vec3.m_82512_(anchor), clickedFace, anchor, false));
        BlockState orientated = item.m_40614_().m_5573_(context);
        return orientated != null ? orientated : item.m_40614_().m_49966_();
    }

    /**
     * Counts every inventory stack matching the held one, the held stack included, so one drag can
     * use more than one stack.
     */
    private static int countAvailable(ServerPlayer player, ItemStack held) {
        if (player.m_7500_()) {
            return Integer.MAX_VALUE;
        }
        int total = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (ItemStack.m_150942_(stack, held)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    private static void consume(ServerPlayer player, int slot, int count) {
        // Creative players are never charged.
        if (player.m_7500_() || count <= 0) {
            return;
        }
        ItemStack held = player.m_150109_().m_8020_(slot);
        // Matched against a copy: once the held stack is used up it no longer compares equal to anything.
        ItemStack wanted = held.m_41777_();
        int owed = count;
        // The held stack pays first.
        int fromHand = Math.min(owed, held.m_41613_());
        held.m_41774_(fromHand);
        owed -= fromHand;
        // Top up from elsewhere in the inventory once the held stack runs out.
        for (int i = 0; i < player.m_150109_().f_35974_.size() && owed > 0; i++) {
            ItemStack stack = player.m_150109_().f_35974_.get(i);
            if (i == slot || !ItemStack.m_150942_(stack, wanted) || stack.m_41619_()) {
                continue;
            }
            int take = Math.min(owed, stack.m_41613_());
            stack.m_41774_(take);
            owed -= take;
        }
        player.m_150109_().m_6596_();
    }
}
