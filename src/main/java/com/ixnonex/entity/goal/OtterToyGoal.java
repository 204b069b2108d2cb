/*
 * Chases a loose stone item near an otter that is empty-handed, not eating and not playing, then
 * lifts one item of it into the main hand and starts play. m_8036_ picks the nearest stone as
 * quarry, m_8056_ sets the first path to it, and m_8037_ re-paths each tick until within reach,
 * then takes the item. m_8045_ ends the chase once the quarry is gone or dead, the hand is filled,
 * or GIVE_UP ticks pass, and m_8041_ clears the quarry, the counter and the path.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.SeaOtterEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

/**
 * Sets otters to play: chase down a loose piece of stone, take it up into
 * the main hand and start playing with it.
 */
public class OtterToyGoal extends Goal
{
    /**
     * Blocks the otter's bounding box is grown by on every side when listing candidate item
     * entities.
     */
    private static final int SEARCH_RADIUS = 10;
    /** Close enough to pick the stone up. */
    private static final double REACH = 1.4;
    /** Give up on a stone that somehow never gets reached. */
    private static final int GIVE_UP = 200;

    private final SeaOtterEntity otter;
    private final double speedModifier;

    /**
     * Set by m_8036_, and cleared on pickup, which makes m_8045_ fail.
     */
    @Nullable private ItemEntity quarry;
    /**
     * Counts m_8037_ calls since m_8056_; once it reaches GIVE_UP (200), m_8045_ fails.
     */
    private int elapsed;

    public OtterToyGoal(SeaOtterEntity otter, double speedModifier)
    {
        this.otter = otter;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        // Only empty-handed, not playing already, and not mid-meal.
        if (!this.otter.m_21205_().m_41619_()
                || this.otter.isEating() || this.otter.isPlaying())
        {
            return false;
        }

        List<ItemEntity> found = this.otter.m_9236_().m_6443_(ItemEntity.class,
                this.otter.m_20191_().m_82400_(SEARCH_RADIUS),
                item -> item.m_6084_()
                        && !item.m_32063_()
                        && isStone(item.m_32055_()));

        if (found.isEmpty()) return false;

        // The list is non-empty here, so min by squared distance always finds a stone.
        this.quarry = found.stream()
                .min(Comparator.comparingDouble(this.otter::m_20280_))
                .orElse(null);

        return this.quarry != null;
    }

    /**
     * Stone: an item in either stone item tag, or a block item whose block
     * is in the stone block tag.
     */
    private static boolean isStone(ItemStack stack)
    {
        return stack.m_204117_(ItemTags.f_13166_)
                || stack.m_204117_(ItemTags.f_13165_)
                || (stack.m_41720_() instanceof BlockItem bi
                        && bi.m_40614_().m_49966_().m_204336_(BlockTags.f_13061_));
    }

    @Override
    public boolean m_8045_()
    {
        return this.quarry != null
                && this.quarry.m_6084_()
                && this.elapsed < GIVE_UP
                && this.otter.m_21205_().m_41619_();
    }

    @Override
    public void m_8056_()
    {
        this.elapsed = 0;
        if (this.quarry != null)
        {
            this.otter.m_21573_().m_5624_(this.quarry, this.speedModifier);
        }
    }

    @Override
    public void m_8041_()
    {
        this.quarry = null;
        this.elapsed = 0;
        this.otter.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_()
    {
        if (this.quarry == null) return;
        this.elapsed++;
        this.otter.m_21563_().m_24960_(this.quarry, 30.0F, 30.0F);

        // Squared distances are compared, so 1.96 against 1.96 means within 1.4 blocks.
        if (this.otter.m_20280_(this.quarry) > REACH * REACH)
        {
            this.otter.m_21573_().m_5624_(this.quarry, this.speedModifier);
            return;
        }

        // Splits one item off the ground stack; a stack of 3 leaves 2 lying there, while a stack
        // of 1 is emptied and its entity removed below.
        ItemStack taken = this.quarry.m_32055_().m_41620_(1);
        if (this.quarry.m_32055_().m_41619_())
        {
            this.quarry.m_146870_();
        }
        this.otter.m_8061_(EquipmentSlot.MAINHAND, taken);
        this.otter.beginPlay();

        this.otter.m_5496_(SoundEvents.f_12019_, 0.4F, 1.2F);

        // With the quarry cleared and the hand full, m_8045_ fails and the goal stops.
        this.quarry = null;
    }
}
