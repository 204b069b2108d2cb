/*
 * Keeps one light block of fixed brightness at an entity's position while the spot's m_46803_
 * reading is 8 or less, moving it as the entity changes block. update removes the previous block
 * before placing a new one, and clear restores the spot to water or air according to the flag
 * recorded at placement. The position and that flag are the only state, so an instance tracks at
 * most one block, and it stays in the world until clear runs.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;

public final class DynamicLight {
    private static final int DARK_ENOUGH = 8;

    private final int brightness;
    @Nullable
    private BlockPos placed;
    private boolean placedInWater;

    public DynamicLight(int brightness) {
        this.brightness = brightness;
    }

    public void update(Entity entity) {
        Level level = entity.m_9236_();
        if (level.f_46443_) {
            return;
        }
        BlockPos target = BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        // An unchanged block position returns early, so the alive and light checks are not redone
        // until the entity enters another block.
        if (target.equals(this.placed)) {
            return;
        }
        // The comparison is strict, so a reading of exactly 8 still gets a light.
        if (!entity.m_6084_() || level.m_46803_(target) > DARK_ENOUGH) {
            clear(level);
            return;
        }
        // The old block is removed before the new spot is checked, so a refused spot leaves no
        // light at all rather than a stale one.
        clear(level);
        if (!canOccupy(level, target)) {
            return;
        }
        boolean water = level.m_6425_(target).m_76152_() == Fluids.f_76193_;
        level.m_7731_(target, Blocks.f_152480_.m_49966_()
                .m_61124_(LightBlock.f_153657_, this.brightness)
                .m_61124_(BlockStateProperties.f_61362_, water), 2);
        this.placed = target;
        this.placedInWater = water;
    }

    public void clear(Level level) {
        // On a level with f_46443_ set, the position is forgotten without touching the world.
        if (this.placed == null || level.f_46443_) {
            this.placed = null;
            return;
        }
        BlockState state = level.m_8055_(this.placed);
        // The spot is replaced only if it still holds the f_152480_ block, so a block placed there
        // since is kept.
        if (state.m_60713_(Blocks.f_152480_)) {
            level.m_7731_(this.placed, this.placedInWater ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_(), 2);
        }
        this.placed = null;
    }

    private static boolean canOccupy(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // This instance's own block is already cleared here, so any light block belongs to another source.
        if (state.m_60713_(Blocks.f_152480_)) {
            return false;
        }
        if (!state.m_60795_() && !state.m_60713_(Blocks.f_49990_)) {
            return false;
        }
        return state.m_60812_(level, pos).m_83281_();
    }
}
