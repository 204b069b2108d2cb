/*
 * Sends an empty-handed octopus that is not alarmed toward the nearest living item in water,
 * within its box grown by 10 blocks. m_8036_ picks the item, and m_8056_ starts a path to it.
 * m_8037_ keeps looking at the item and re-issues the path whenever navigation finishes. m_8045_
 * holds while the item lives and the octopus stays empty-handed and calm. The goal does not take
 * the item itself; it ends once the main hand is no longer empty.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.OctopusEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;

/** Sends an empty-handed, calm octopus after the nearest item lying in water. */
public class OctopusStealGoal extends Goal {
    private static final double SEARCH_RADIUS = 10.0;

    private final OctopusEntity octopus;
    private final double speedModifier;

    @Nullable
    private ItemEntity quarry;

    public OctopusStealGoal(OctopusEntity octopus, double speedModifier) {
        this.octopus = octopus;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!this.octopus.m_21205_().m_41619_() || this.octopus.isAlarmed()) {
            return false;
        }
        // Candidates must pass three checks on the item: not m_32063_, alive, and in water.
        List<ItemEntity> loot = this.octopus.m_9236_().m_6443_(
                ItemEntity.class, searchBox(this.octopus),
                item -> !item.m_32063_() && item.m_6084_() && item.m_20069_());
        if (loot.isEmpty()) {
            return false;
        }
        // Nearest by squared distance. The empty case is already handled, so orElse never yields
        // null here.
        this.quarry = loot.stream().min(Comparator.comparingDouble(this.octopus::m_20280_)).orElse(null);
        return this.quarry != null;
    }

    @Override
    public boolean m_8045_() {
        return this.quarry != null && this.quarry.m_6084_()
                && this.octopus.m_21205_().m_41619_() && !this.octopus.isAlarmed();
    }

    @Override
    public void m_8056_() {
        if (this.quarry != null) {
            this.octopus.m_21573_().m_5624_(this.quarry, this.speedModifier);
        }
    }

    @Override
    public void m_8041_() {
        this.quarry = null;
        this.octopus.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (this.quarry == null) {
            return;
        }
        this.octopus.m_21563_().m_24960_(this.quarry, 30.0F, 30.0F);
        // Re-pathing once navigation finishes keeps the chase going after an item that drifted
        // since the last path.
        if (this.octopus.m_21573_().m_26571_()) {
            this.octopus.m_21573_().m_5624_(this.quarry, this.speedModifier);
        }
    }

    /**
     * Built from the octopus's bounding box, grown by SEARCH_RADIUS in every direction. The box
     * spans 20 blocks more than the octopus on each axis.
     */
    public static AABB searchBox(OctopusEntity octopus) {
        return octopus.m_20191_().m_82400_(SEARCH_RADIUS);
    }
}
