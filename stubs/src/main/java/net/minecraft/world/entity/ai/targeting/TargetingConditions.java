// Stand-in for Minecraft's TargetingConditions: range, selector and sight rules for picking a living target.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = m_148352_();

    private final boolean combat;
    private double range = -1.0;
    private boolean checkSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    /** forCombat: the target must also be attackable by the one looking. */
    public static TargetingConditions m_148352_() {
        return new TargetingConditions(true);
    }

    /** forNonCombat. */
    public static TargetingConditions m_148353_() {
        return new TargetingConditions(false);
    }

    /** range: the furthest a target may be; a negative range means no limit. */
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    /** ignoreLineOfSight. */
    public TargetingConditions m_148355_() {
        this.checkSight = false;
        return this;
    }

    /** selector: an extra test the target must pass. */
    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /** test: whether the looker (null for none) may pick the target under these rules. */
    public boolean m_26885_(@Nullable LivingEntity looker, LivingEntity target) {
        if (looker == target || !target.m_6084_()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        if (looker == null) {
            return true;
        }
        if (this.combat && !looker.m_6779_(target)) {
            return false;
        }
        if (this.range >= 0.0 && looker.m_20280_(target) > this.range * this.range) {
            return false;
        }
        return !this.checkSight || !(looker instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
