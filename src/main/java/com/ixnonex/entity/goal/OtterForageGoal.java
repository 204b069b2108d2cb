/*
 * Feeds an otter. When its main hand is empty and it is not eating, m_8036_ picks the nearest
 * living edible item within 12 blocks. m_8037_ chases the item; once within 1.4 blocks, it moves
 * one item from the stack into the otter's main hand and begins a meal. elapsed counts m_8037_
 * calls since m_8056_, and m_8045_ ends the goal at 200 or once the hand is filled. m_8041_ drops
 * the target and stops navigation.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.SeaOtterEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Sends an empty-handed otter to the nearest edible item, takes one of it into the main hand and
 * starts a meal. Gives up after a while if the item cannot be reached.
 */
public class OtterForageGoal extends Goal {
    private static final double SEARCH_RADIUS = 12.0;
    private static final double REACH = 1.4;
    /**
     * Tick budget for a chase. It is reset only in m_8056_, so it limits each run rather than each
     * item.
     */
    private static final int PATIENCE = 200;

    private final SeaOtterEntity otter;
    private final double speedModifier;

    @Nullable
    private ItemEntity quarry;
    private int elapsed;

    public OtterForageGoal(SeaOtterEntity otter, double speedModifier) {
        this.otter = otter;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!this.otter.m_21205_().m_41619_() || this.otter.isEating()) {
            return false;
        }
        List<ItemEntity> food = this.otter.m_9236_().m_6443_(
                ItemEntity.class, this.otter.m_20191_().m_82400_(SEARCH_RADIUS),
                item -> item.m_6084_() && !item.m_32063_() && edible(item.m_32055_()));
        if (food.isEmpty()) {
            return false;
        }
        this.quarry = food.stream().min(Comparator.comparingDouble(this.otter::m_20280_)).orElse(null);
        return this.quarry != null;
    }

    private static boolean edible(ItemStack stack) {
        // Edibility rests entirely on the stack's m_41614_ check.
        return stack.m_41614_();
    }

    @Override
    public boolean m_8045_() {
        return this.quarry != null && this.quarry.m_6084_()
                && this.otter.m_21205_().m_41619_() && this.elapsed < PATIENCE;
    }

    @Override
    public void m_8056_() {
        this.elapsed = 0;
        if (this.quarry != null) {
            this.otter.m_21573_().m_5624_(this.quarry, this.speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        this.quarry = null;
        this.otter.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.quarry == null) {
            return;
        }
        this.elapsed++;
        this.otter.m_21563_().m_24960_(this.quarry, 30.0F, 30.0F);
        // Within reach means a squared distance of at most 1.4 × 1.4 = 1.96. Farther away, the
        // path is re-issued every tick.
        if (this.otter.m_20280_(this.quarry) > REACH * REACH) {
            this.otter.m_21573_().m_5624_(this.quarry, this.speedModifier);
            return;
        }
        // Takes one item off the ground stack. A stack of 5 leaves 4 on the ground and 1 for the
        // otter.
        ItemStack taken = this.quarry.m_32055_().m_41620_(1);
        // Only an emptied stack gets m_146870_; a partial stack stays in the world.
        if (this.quarry.m_32055_().m_41619_()) {
            this.quarry.m_146870_();
        }
        this.otter.m_8061_(EquipmentSlot.MAINHAND, taken);
        this.otter.beginMeal();
        this.otter.m_5496_(SoundEvents.f_12019_, 0.4F, 1.6F);
        // With the target cleared and the hand now filled, m_8045_ fails on its next check. The
        // goal ends after taking a single item.
        this.quarry = null;
    }
}
