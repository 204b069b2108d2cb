package com.ixnonex.conveniences.container;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

/**
 * Finds the containers a sweep acts on: the chests, barrels, shulkers,
 * dispensers and hoppers inside a fixed radius of the player.
 *
 * Only those that are actually right there: this reaches four blocks, and
 * leaves every container further out exactly as it found it.
 */
public final class NearbyContainers {

    /**
     * Four blocks, not larger.
     *
     * Each block in this box is a block entity lookup every time a sweep
     * starts, and four is a box of 729 of them.
     */
    public static final int RADIUS = 4;

    private NearbyContainers() {
    }

    /** The loaded containers around {@code player}, nearest first. */
    public static List<BlockPos> around(Player player) {
        Level level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        List<BlockPos> found = new ArrayList<>();

        // Both corners are inclusive, so the box runs from -4 to +4 on each axis around the
        // player's block.
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-RADIUS, -RADIUS, -RADIUS),
                origin.m_7918_(RADIUS, RADIUS, RADIUS))) {
            // instanceof is false for null, so a position with no block entity is skipped here
            // too.
            if (!isContainer(level.m_7702_(pos))) {
                continue;
            }
            // The iteration reuses one mutable position, and every entry here
            // would otherwise be the same object at a different moment.
            found.add(pos.m_7949_());
        }

        // Nearest first, so the sweep opens the closest containers before the player has had time
        // to drift out of reach of them.
        found.sort(Comparator.comparingDouble(pos -> pos.m_203193_(player.m_20182_())));
        return found;
    }

    private static boolean isContainer(BlockEntity entity) {
        // Only these five types count. Any other block entity with an inventory is left out of
        // sweeps.
        return entity instanceof ChestBlockEntity
                || entity instanceof BarrelBlockEntity
                || entity instanceof ShulkerBoxBlockEntity
                || entity instanceof DispenserBlockEntity
                || entity instanceof HopperBlockEntity;
    }
}
