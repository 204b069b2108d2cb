package com.ixnonex.inventory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * The satchel panel's own sweep: pour everything it still carries that the surrounding containers also hold straight into those containers'
 * slots, loaded biggest-pile-first, with distance only breaking ties.
 *
 * <p>Exact item AND tag must match, and only STORAGE containers count — chests, barrels and shulker boxes.
 */
public final class SatchelQuickStack {
    private SatchelQuickStack() {}

    /**
     * What one sweep actually accomplished, counted for the panel message.
     *
     * @param moved total items actually moved (not stacks — a half-full chest absorbing 12 of a 64-stack still counts 12)
     * @param containers distinct containers that received anything
     */
    public record Result(int moved, int containers) {}

    /** Sweep {@code player}'s satchel into the storages around them. */
    public static Result sweep(final ServerPlayer player) {
        // Each early exit reports nothing moved and no containers touched.
        if (!InventoryConfig.PANEL_QUICK_STACK.get()) return new Result(0, 0);
        final SatchelInventory satchel = SatchelCapability.of(player).orElse(null);
        if (satchel == null) return new Result(0, 0);
        final List<Candidate> nearby = findContainers(player);
        if (nearby.isEmpty()) return new Result(0, 0);

        int moved = 0;
        // Positions are recorded once each, so a container filled from several satchel slots
        // counts once.
        final List<BlockPos> touched = new ArrayList<>();
        final BlockPos origin = player.m_20183_();
        for (int slot = 0; slot < satchel.getSlots(); slot++) {
            final ItemStack stack = satchel.getStackInSlot(slot);
            if (stack.m_41619_()) continue;
            // Only containers that already hold some, and still have room — dumping a pickaxe into a barrel of dirt helps nobody.
            final List<Candidate> qualifying = new ArrayList<>();
            for (final Candidate candidate : nearby)
                if (candidate.countOf(stack) > 0 && candidate.hasRoomFor(stack)) qualifying.add(candidate);
            if (qualifying.isEmpty()) continue;
            order(qualifying, stack, origin);

            // Insert a copy and write the remainder back at the end, so a failed insert leaves the
            // satchel slot as it was.
            ItemStack remaining = stack.m_41777_();
            for (final Candidate candidate : qualifying) {
                if (remaining.m_41619_()) break;
                final int before = remaining.m_41613_();
                remaining = ItemHandlerHelper.insertItemStacked(candidate.handler(), remaining, false);
                // Moved items are counted as the drop in size, so 64 in and 52 back counts 12.
                if (before - remaining.m_41613_() > 0) {
                    moved += before - remaining.m_41613_();
                    if (!touched.contains(candidate.pos())) touched.add(candidate.pos());
                }
            }
            // The slot takes whatever no container accepted, which may be empty.
            satchel.setStackInSlot(slot, remaining);
        }
        return new Result(moved, touched.size());
    }

    /** Biggest existing pile first; distance only breaks ties between equal piles. */
    private static void order(final List<Candidate> qualifying, final ItemStack stack, final BlockPos origin) {
        // Larger existing piles come first, so a chest holding 30 beats a closer one holding 10;
        // equal piles go nearest first.
        qualifying.sort(Comparator.<Candidate>comparingInt(candidate -> candidate.countOf(stack))
                .reversed()
                .thenComparingDouble(candidate -> candidate.pos().m_123331_(origin)));
    }

    private static List<Candidate> findContainers(final ServerPlayer player) {
        final Level level = player.m_9236_();
        final int radius = InventoryConfig.QUICK_STACK_RADIUS.get();
        final BlockPos origin = player.m_20183_();
        final List<Candidate> found = new ArrayList<>();
        // The scan covers a cube 2r + 1 wide, so a radius of 4 checks 9 × 9 × 9 = 729 positions.
        for (final BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-radius, -radius, -radius), origin.m_7918_(radius, radius, radius))) {
            final BlockEntity entity = level.m_7702_(pos);
            // A position with no block entity gives null, which fails every instanceof check and
            // is skipped.
            if (!isStorage(entity)) continue;
            // Store an immutable copy of the position, since the iterated BlockPos is reused as
            // the loop advances.
            entity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> found.add(new Candidate(pos.m_7949_(), handler)));
        }
        return found;
    }

    /** Storage containers only. */
    private static boolean isStorage(@Nullable final BlockEntity entity) {
        return entity instanceof ChestBlockEntity || entity instanceof BarrelBlockEntity || entity instanceof ShulkerBoxBlockEntity;
    }

    /** One container's position and item handler. */
    public record Candidate(BlockPos pos, IItemHandler handler) {

        /** How many items in this container stack with {@code stack} — exact item AND tag. */
        public int countOf(final ItemStack stack) {
            int total = 0;
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                final ItemStack held = handler.getStackInSlot(slot);
                if (ItemHandlerHelper.canItemStacksStack(held, stack)) total += held.m_41613_();
            }
            return total;
        }

        /** Whether inserting any of {@code stack} at ALL would land rather than bounce. */
        public boolean hasRoomFor(final ItemStack stack) {
            // This is a simulated insert, and any shortfall in the returned remainder means at
            // least one item would fit.
            return ItemHandlerHelper.insertItemStacked(handler, stack.m_41777_(), true).m_41613_() < stack.m_41613_();
        }
    }
}
