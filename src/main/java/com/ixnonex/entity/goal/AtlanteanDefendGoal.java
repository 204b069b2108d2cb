/*
 * Scans for Atlanteans near the guard, takes the first one whose m_21188_ result is a non-null
 * entity that is not SeaFolk and passes the m_26150_ check, and makes that entity the guard's
 * target. m_8036_ fills offender and m_8056_ reads it, so the field carries the choice from the
 * check to the start.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.AtlanteanEntity;
import com.ixnonex.entity.AtlanteanGuardEntity;
import com.ixnonex.entity.SeaFolk;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

/**
 * Targets whoever attacked a nearby Atlantean, unless the attacker is one of
 * the sea folk.
 */
public class AtlanteanDefendGoal extends TargetGoal {

    private final AtlanteanGuardEntity guard;
    private final TargetingConditions witnessing = TargetingConditions.m_148353_().m_26883_(32.0).m_148355_();

    @Nullable
    private LivingEntity offender;

    public AtlanteanDefendGoal(AtlanteanGuardEntity guard) {
        super(guard, false, true);
        this.guard = guard;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Cleared first so an offender from an earlier scan never outlives a scan that finds
        // nobody.
        offender = null;
        double r = 32D;
        // Half the vertical reach of the sideways one: r / 2 gives 16 against 32.
        AABB box = guard.m_20191_().m_82377_(r, r / 2D, r);
        for (AtlanteanEntity villager : guard.m_9236_().m_45971_(AtlanteanEntity.class, witnessing, guard, box)) {
            LivingEntity threat = villager.m_21188_();
            if (threat != null && !(threat instanceof SeaFolk) && m_26150_(threat, TargetingConditions.f_26872_)) {
                offender = threat;
                // The first match in the returned order wins, even if a closer threat comes later.
                break;
            }
        }
        return offender != null;
    }

    @Override
    public void m_8056_() {
        guard.m_6710_(offender);
        super.m_8056_();
    }
}
