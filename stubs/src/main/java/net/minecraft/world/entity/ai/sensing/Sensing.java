// Stand-in for Minecraft's Sensing: a mob's line-of-sight checks, remembered until the next tick.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Sensing {
    private final Mob mob;
    private final Set<Entity> seen = new HashSet<>();
    private final Set<Entity> unseen = new HashSet<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** tick: forgets this tick's answers. */
    public void m_26789_() {
        this.seen.clear();
        this.unseen.clear();
    }

    /** hasLineOfSight: no full block lies on the line between the two pairs of eyes, within 128 blocks. */
    public boolean m_148306_(Entity target) {
        if (this.seen.contains(target)) {
            return true;
        }
        if (this.unseen.contains(target)) {
            return false;
        }
        boolean visible = this.traceClear(target);
        (visible ? this.seen : this.unseen).add(target);
        return visible;
    }

    private boolean traceClear(Entity target) {
        Level level = this.mob.m_9236_();
        if (target.m_9236_() != level) {
            return false;
        }
        double x = this.mob.m_20185_();
        double y = this.mob.m_20188_();
        double z = this.mob.m_20189_();
        double dx = target.m_20185_() - x;
        double dy = target.m_20188_() - y;
        double dz = target.m_20189_() - z;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > 128.0) {
            return false;
        }
        // Minecraft traces the line with a block clip against collision shapes; this stub only
        // tests points a quarter block apart, so a line grazing a block corner between samples
        // counts as clear.
        int steps = (int) Math.ceil(length * 4.0);
        BlockPos last = null;
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.m_274561_(x + dx * t, y + dy * t, z + dz * t);
            if (!pos.equals(last)) {
                last = pos;
                if (level.m_8055_(pos).m_60804_(level, pos)) {
                    return false;
                }
            }
        }
        return true;
    }
}
