// Stand-in for Minecraft's LootTable: pools of weighted item entries, rolled into item stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedRandom;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());

    /** One item entry: the item, its weight and its count range. */
    public record Entry(Item item, int weight, int minCount, int maxCount) {
    }

    /** One pool: how many rolls (a range) and the entries it draws from. */
    public record Pool(int minRolls, int maxRolls, List<Entry> entries) {
    }

    private final List<Pool> pools;

    public LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public List<ItemStack> m_287195_(LootParams params) {
        return roll(params.m_287258_().m_213780_());
    }

    private List<ItemStack> roll(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            int rolls = pool.minRolls() + random.m_188503_(pool.maxRolls() - pool.minRolls() + 1);
            for (int r = 0; r < rolls; r++) {
                Entry e = WeightedRandom.pick(random, pool.entries(), Entry::weight);
                if (e == null) break;
                int count = e.minCount() + random.m_188503_(e.maxCount() - e.minCount() + 1);
                if (count > 0) out.add(new ItemStack(e.item(), count));
            }
        }
        return out;
    }

    /** Rolls the table with the seed and puts each stack into a random empty slot. */
    public void fill(Container container, LootParams params, long seed) {
        RandomSource random = RandomSource.m_216335_(seed);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) empty.add(i);
        for (ItemStack stack : roll(random)) {
            if (empty.isEmpty()) break;
            container.m_6836_(empty.remove(random.m_188503_(empty.size())), stack);
        }
    }
}
