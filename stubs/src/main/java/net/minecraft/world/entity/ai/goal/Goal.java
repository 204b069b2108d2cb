// Stand-in for Minecraft's Goal: one behaviour a mob's GoalSelector starts, ticks and stops by its flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse: whether the goal may start now. */
    public abstract boolean m_8036_();

    /** canContinueToUse: by default the goal runs while it could still start. */
    public boolean m_8045_() {
        return this.m_8036_();
    }

    /** isInterruptable: whether a goal of higher priority may take this goal's flags. */
    public boolean m_6767_() {
        return true;
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    /** requiresUpdateEveryTick: otherwise the selector ticks the goal every second tick. */
    public boolean m_183429_() {
        return false;
    }

    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> newFlags) {
        this.flags.clear();
        this.flags.addAll(newFlags);
    }

    EnumSet<Flag> flags() {
        return this.flags;
    }

    /** adjustedTickDelay: a delay in game ticks turned into this goal's own ticks. */
    protected int m_183277_(int ticks) {
        return this.m_183429_() ? ticks : (ticks + 1) / 2;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
