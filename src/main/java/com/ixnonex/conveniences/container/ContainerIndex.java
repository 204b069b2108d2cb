package com.ixnonex.conveniences.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The record of what is where.
 *
 * This is remembered, and says so: a search result carries the time its
 * container was last seen, and the player is trusted with the judgement.
 *
 * Not persisted. It is rebuilt as they play.
 */
public final class ContainerIndex {

    /** What was in a container, and when it was last actually looked at. */
    public record Entry(BlockPos pos, Map<Item, Integer> counts, long seenAt) {

        public int countOf(Item item) {
            return counts.getOrDefault(item, 0);
        }
    }

    /**
     * Keyed by position, so a container seen again replaces its old entry rather than adding a
     * second one.
     */
    private static final Map<BlockPos, Entry> INDEX = new HashMap<>();

    @Nullable
    private static BlockPos pending;

    private ContainerIndex() {
    }

    /**
     * Notes where a container is being opened. A menu carries no memory of its
     * position, so {@link #recordClosing} pairs its contents with this one.
     */
    public static void noteOpening(BlockPos pos) {
        // Only the latest opening is kept. A second note before a close replaces the first.
        pending = pos.m_7949_();
    }

    /**
     * Stores what was in the menu that just closed, against the position noted
     * when it opened, stamped with {@code gameTime}.
     */
    public static void recordClosing(AbstractContainerMenu menu, long gameTime) {
        // Taken and cleared before any check, so one noted position pairs with at most one closing
        // menu. A later close with nothing noted in between records nothing.
        BlockPos pos = pending;
        pending = null;
        if (pos == null) {
            // No opening was noted for this menu.
            return;
        }

        // The last 36 slots are the player's own, so a single chest's 63 give 27. A menu of 36 or
        // fewer holds only the player's slots and is not recorded.
        int containerSlots = menu.f_38839_.size() - 36;
        if (containerSlots <= 0) {
            return;
        }

        Map<Item, Integer> counts = new HashMap<>();
        for (int i = 0; i < containerSlots; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            if (!stack.m_41619_()) {
                // Stacks of one item sum across slots, so two stacks of 64 record 128.
                counts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
            }
        }

        // An empty chest is still *seen* empty, which is worth knowing: it
        // is how a search stops pointing at a chest you emptied a minute ago.
        if (counts.isEmpty()) {
            INDEX.put(pos, new Entry(pos, Map.of(), gameTime));
        } else {
            INDEX.put(pos, new Entry(pos, Map.copyOf(counts), gameTime));
        }
    }

    /** Drops whatever is remembered at {@code pos}. */
    public static void forget(BlockPos pos) {
        INDEX.remove(pos);
    }

    public static void clear() {
        INDEX.clear();
        pending = null;
    }

    public static int size() {
        return INDEX.size();
    }

    /**
     * Every remembered container holding something {@code query} matches.
     *
     * Names rather than exact items, because "where did I put my iron" has to
     * match ingots and nuggets and ore blocks.
     */
    public static List<Entry> search(String query) {
        // Both sides are lowercased with the root locale so matching does not vary with the system
        // language. A blank query returns an empty list without scanning.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<Entry> hits = new ArrayList<>();
        if (needle.isEmpty()) {
            return hits;
        }

        for (Entry entry : INDEX.values()) {
            for (Item item : entry.counts().keySet()) {
                String name = item.m_41466_().getString().toLowerCase(Locale.ROOT);
                if (name.contains(needle)) {
                    hits.add(entry);
                    // One matching item is enough to list a container, and the break keeps it from
                    // being added twice.
                    break;
                }
            }
        }

        // Most matching items first.
        hits.sort((a, b) -> Integer.compare(total(b, needle), total(a, needle)));
        return hits;
    }

    /** How many matching items this container holds, to sort and to show. */
    public static int total(Entry entry, String needle) {
        int sum = 0;
        for (Map.Entry<Item, Integer> held : entry.counts().entrySet()) {
            String name = held.getKey().m_41466_().getString().toLowerCase(Locale.ROOT);
            if (name.contains(needle)) {
                sum += held.getValue();
            }
        }
        return sum;
    }
}
