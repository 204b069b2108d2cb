package com.ixnonex.entity;

import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An octopus camouflage hue. Its ordinal is the network/sync id (see
 * {@link #getId()}). {@link #forGround} maps a block to a camouflage hue.
 */
public enum OctopusHue {
    /**
     * The ordinal is the sync id, so the declaration order fixes the ids. Reordering or inserting
     * constants changes what a stored or synced id resolves to.
     */
    SAND("sand"),
    STONE("stone"),
    CORAL("coral"),
    WEED("weed"),
    /** Alarm colouring shown after being struck. */
    ALARM("alarm");

    /**
     * Cached once, because values() returns a new array on every call.
     */
    private static final OctopusHue[] BY_ID = values();

    private final String name;

    OctopusHue(String name) {
        this.name = name;
    }

    /** @return the lowercase hue name */
    public String getName() {
        return this.name;
    }

    /** @return the stable network/sync id (the ordinal) */
    public int getId() {
        return this.ordinal();
    }

    /** Resolves a sync id back to a hue, clamping into range. */
    public static OctopusHue byId(int id) {
        // Out-of-range ids clamp instead of throwing: -1 gives SAND, 9 gives ALARM.
        return BY_ID[Mth.m_14045_(id, 0, BY_ID.length - 1)];
    }

    /** @return the camouflage hue best matching the given supporting block state */
    public static OctopusHue forGround(BlockState state) {
        // Checks run in order and the first match wins. A block matching both the sand and coral
        // conditions gets SAND, and anything unmatched gets STONE.
        if (state.m_204336_(BlockTags.f_13029_) || state.m_60713_(Blocks.f_49994_) || state.m_60713_(Blocks.f_50062_)
                || state.m_60713_(Blocks.f_50394_)) {
            return SAND;
        }
        if (state.m_204336_(BlockTags.f_13051_) || state.m_204336_(BlockTags.f_13064_)) {
            return CORAL;
        }
        if (state.m_60713_(Blocks.f_50575_) || state.m_60713_(Blocks.f_50576_) || state.m_60713_(Blocks.f_50037_)
                || state.m_60713_(Blocks.f_50038_) || state.m_204336_(BlockTags.f_13035_)) {
            return WEED;
        }
        return STONE;
    }
}
