// Stand-in for Minecraft's WeightedRandom: one item of a list drawn with chances in proportion to the items' weights.
package net.minecraft.util.random;

import java.util.List;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;

public final class WeightedRandom {
    private WeightedRandom() {
    }

    /** An item drawn by weight, or null when the weights add up to nothing. */
    @Nullable
    public static <T> T pick(RandomSource random, List<T> items, ToIntFunction<T> weight) {
        int total = items.stream().mapToInt(weight).sum();
        if (total <= 0) return null;
        int pick = random.m_188503_(total);
        for (T item : items) {
            pick -= weight.applyAsInt(item);
            if (pick < 0) return item;
        }
        return null;
    }
}
