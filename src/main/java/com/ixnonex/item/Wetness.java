package com.ixnonex.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Wetness is a countdown, not a boolean: the stack stores the game time until
 * which it stays wet, and reads dry once that time has passed.
 *
 * <p>Soaking deeper below sea level raises how much wetness an item can take up.
 */
public final class Wetness {

    private static final String KEY = "SoakedUntil";

    /** Soak cap in shallow water and in rain. */
    public static final int SHALLOW_CAP = 2_400; // two minutes
    /** Soak cap at full depth; also what a brine flask fills to. */
    public static final int DEEP_CAP = 18_000; // fifteen minutes

    /** Blocks below sea level at which the deep cap is reached. */
    private static final int FULL_DEPTH = 32;

    /** Ticks of soak added per call while submerged. */
    private static final int SOAK_RATE = 4;
    /** Ticks of soak added per call in rain. */
    private static final int RAIN_RATE = 1;

    /** Ticks of soak removed by lava. */
    public static final int LAVA_DRAIN = 40; // two seconds

    /** Ticks of soak removed by fire. */
    public static final int FIRE_DRAIN = 4;

    private Wetness() {
    }

    public enum Stage { SOAKED, DAMP, DRYING, DRY }

    /** Ticks of wetness left; zero when dry. */
    public static int remaining(ItemStack stack, Level level) {
        CompoundTag tag = stack.m_41783_();
        // No tag or no key reads as dry, so a stack that was never soaked needs no tag at all.
        if (tag == null || !tag.m_128441_(KEY)) return 0;
        long until = tag.m_128454_(KEY);
        // Clamped both ways: a past deadline reads 0, and one more than Integer.MAX_VALUE ticks
        // ahead is capped there before the int cast, which would otherwise wrap.
        return (int) Math.max(0, Math.min(until - level.m_46467_(), Integer.MAX_VALUE));
    }

    public static boolean isWet(ItemStack stack, Level level) {
        return remaining(stack, level) > 0;
    }

    public static Stage stage(ItemStack stack, Level level) {
        int left = remaining(stack, level);
        if (left <= 0) return Stage.DRY;
        // Under 300 ticks is DRYING, from 300 up to SHALLOW_CAP is DAMP, and SHALLOW_CAP or more
        // is SOAKED.
        if (left < 300) return Stage.DRYING;
        return left < SHALLOW_CAP ? Stage.DAMP : Stage.SOAKED;
    }

    /** Sets the soak to exactly this many ticks' worth from now. */
    private static void set(ItemStack stack, Level level, int ticks) {
        // Zero or less removes the key instead of storing a past time; the rest of the tag is
        // kept.
        if (ticks <= 0) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null) tag.m_128473_(KEY);
            return;
        }
        // Stored as an absolute game time, so the soak runs down without any per-tick write.
        stack.m_41784_().m_128356_(KEY, level.m_46467_() + ticks);
    }

    /** Sets the soak outright, ignoring any cap. */
    public static void fill(ItemStack stack, Level level, int ticks) {
        set(stack, level, ticks);
    }

    /** Adds SOAK_RATE ticks of soak to what is left, up to the depth's cap. */
    public static void soak(ItemStack stack, Level level, Entity holder) {
        int cap = capForDepth(level, holder);
        int left = remaining(stack, level);
        // A soak already at or above this depth's cap, e.g. from a flask, is left as is rather
        // than lowered to the cap.
        if (left >= cap) return;
        set(stack, level, Math.min(cap, left + SOAK_RATE));
    }

    /** Rain adds RAIN_RATE ticks of soak, never above the shallow cap. */
    public static void rain(ItemStack stack, Level level) {
        int left = remaining(stack, level);
        if (left >= SHALLOW_CAP) return;
        set(stack, level, Math.min(SHALLOW_CAP, left + RAIN_RATE));
    }

    /** Burns this many ticks out of the soak when it meets fire or lava. */
    public static void scorch(ItemStack stack, Level level, int amount) {
        int left = remaining(stack, level);
        // A dry stack is untouched. A scorch larger than what is left ends at zero or below and
        // clears the key.
        if (left <= 0) return;
        set(stack, level, left - amount);
    }

    /** The soak cap at the holder's depth, linear between the shallow and deep caps. */
    public static int capForDepth(Level level, Entity holder) {
        int submergence = level.m_5736_() - holder.m_146904_();
        // Example: 16 blocks below sea level gives t = 0.5 and a cap of 2400 + 0.5 × 15600 =
        // 10200. At or above sea level t is 0, giving SHALLOW_CAP; at 32 or more below, DEEP_CAP.
        float t = Mth.m_14036_(submergence / (float) FULL_DEPTH, 0.0F, 1.0F);
        return Mth.m_14143_(Mth.m_14179_(t, SHALLOW_CAP, DEEP_CAP));
    }

    /** Whether the holder is in water or has its eyes in water. */
    public static boolean submerged(Entity holder) {
        return holder.m_20069_() || holder.m_204029_(FluidTags.f_13131_);
    }
}
