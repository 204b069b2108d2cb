// Stand-in for Minecraft's GoalSelector: runs goals by priority, each flag held by one running goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> holders = new EnumMap<>(Goal.Flag.class);
    private int tickCount;

    /** addGoal: lower numbers win; goals of equal priority keep their insertion order. */
    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < this.goals.size() && this.goals.get(i).priority <= priority) {
            i++;
        }
        this.goals.add(i, new WrappedGoal(priority, goal));
    }

    /**
     * tick, called by the mob every tick: every second tick running goals that cannot go on are
     * stopped and idle goals start when they can and can take their flags; running goals are
     * ticked on those ticks, and on every tick when they ask for it.
     */
    public void m_25373_() {
        boolean full = (this.tickCount++ & 1) == 0;
        List<WrappedGoal> snapshot = new ArrayList<>(this.goals);
        if (full) {
            for (WrappedGoal w : snapshot) {
                if (w.running && !w.goal.m_8045_()) {
                    this.stop(w);
                }
            }
            for (WrappedGoal w : snapshot) {
                if (!w.running && this.canTakeFlags(w) && w.goal.m_8036_()) {
                    for (Goal.Flag flag : w.goal.flags()) {
                        WrappedGoal old = this.holders.get(flag);
                        if (old != null && old.running) {
                            this.stop(old);
                        }
                        this.holders.put(flag, w);
                    }
                    w.running = true;
                    w.goal.m_8056_();
                }
            }
        }
        for (WrappedGoal w : snapshot) {
            if (w.running && (full || w.goal.m_183429_())) {
                w.goal.m_8037_();
            }
        }
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.flags()) {
            WrappedGoal holder = this.holders.get(flag);
            if (holder != null && holder.running && holder != w
                    && !(holder.priority > w.priority && holder.goal.m_6767_())) {
                return false;
            }
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        this.holders.values().removeIf(h -> h == w);
        w.goal.m_8041_();
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
