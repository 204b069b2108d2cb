/*
 * Brings a pinniped ashore at night while it has no target, and marks it resting once it is out of
 * water and on the ground. The goal keeps a shore target and two countdowns. giveUpCooldown is set
 * to 200 whenever no shore is found or a path to it fails; only m_8036_ counts it down, and it
 * blocks new searches until it runs out. repathCooldown limits m_8037_ to one path request per 101
 * ticks while the seal is not ashore. findShore scans a 49 × 49 grid of columns around the seal
 * for a dry standing spot near sea level.
 */
package com.ixnonex.entity.goal;

import com.ixnonex.entity.PinnipedEntity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Walks a pinniped onto dry land at night and lets it rest there. When no reachable shore is found
 * nearby, the goal waits out a cooldown before searching again.
 */
public class HaulOutGoal extends Goal {
    private static final int RADIUS = 24;
    /**
     * How far above sea level a shore column may rise. With sea level 63, surface heights 63 to 67
     * qualify.
     */
    private static final int CLIMB = 4;
    private static final int REPATH = 100;
    private static final int GIVE_UP = 200;

    private final PinnipedEntity seal;
    private final double speed;

    @Nullable
    private BlockPos shore;
    private int repathCooldown;
    private int giveUpCooldown;

    public HaulOutGoal(PinnipedEntity seal, double speed) {
        this.seal = seal;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        if (!this.isNight() || this.seal.m_5448_() != null) {
            return false;
        }
        if (this.giveUpCooldown > 0) {
            this.giveUpCooldown--;
            return false;
        }
        // Being on land already counts as success without any shore target; m_8037_ then sets
        // resting on its first call.
        if (this.isAshore()) {
            return true;
        }
        this.shore = this.findShore();
        if (this.shore == null) {
            this.giveUpCooldown = GIVE_UP;
            return false;
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        return this.isNight() && this.seal.m_5448_() == null
                && (this.isAshore() || this.shore != null);
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.repathCooldown = 0;
    }

    @Override
    public void m_8037_() {
        if (this.isAshore()) {
            this.seal.m_21573_().m_26573_();
            this.seal.setResting(true);
            // Dropping the target means m_8045_ now holds only while the seal stays ashore. If it
            // slips back into water, the goal ends.
            this.shore = null;
            return;
        }
        this.seal.setResting(false);
        // The counter is decremented after the test. It starts at 0 from m_8056_, so the first
        // tick away from land paths at once. After a reset to 100, the next 100 ticks are skipped
        // and the 101st paths again.
        if (this.repathCooldown-- > 0) {
            return;
        }
        this.repathCooldown = REPATH;

        if (this.shore == null) {
            this.shore = this.findShore();
        }
        // A failed search arms the give-up wait but leaves the goal running with no shore, so
        // m_8045_ ends it on its next check unless the seal is ashore.
        if (this.shore == null) {
            this.giveUpCooldown = GIVE_UP;
            return;
        }
        boolean routed = this.seal.m_21573_().m_26519_(
                this.shore.m_123341_() + 0.5, this.shore.m_123342_(), this.shore.m_123343_() + 0.5, this.speed);
        // When no route is found, the shore is dropped and the wait is armed. That fails m_8045_
        // and stops the goal.
        if (!routed) {
            this.shore = null;
            this.giveUpCooldown = GIVE_UP;
        }
    }

    @Override
    public void m_8041_() {
        this.seal.setResting(false);
        this.seal.m_21573_().m_26573_();
        this.shore = null;
    }

    private boolean isNight() {
        return !this.seal.m_9236_().m_46461_();
    }

    private boolean isAshore() {
        return !this.seal.m_20069_() && this.seal.m_20096_();
    }

    @Nullable
    private BlockPos findShore() {
        Level level = this.seal.m_9236_();
        int seaLevel = level.m_5736_();
        BlockPos origin = this.seal.m_20183_();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        // Each search checks 49 × 49 = 2401 columns with one heightmap lookup apiece. The give-up
        // cooldown spaces out repeated searches.
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;
                int ground = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, x, z);
                // The ocean-floor heightmap ignores water. Columns whose surface lies below sea
                // level are underwater and are skipped, as are columns more than CLIMB above it.
                if (ground < seaLevel || ground > seaLevel + CLIMB) {
                    continue;
                }
                BlockPos stand = new BlockPos(x, ground, z);
                if (level.m_6425_(stand).m_76178_() && level.m_8055_(stand).m_60795_()) {
                    // Only a strictly smaller distance replaces best, so ties keep the first
                    // column scanned. The scan runs x-major from the negative corner.
                    double distance = stand.m_123331_(origin);
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = stand;
                    }
                }
            }
        }
        return best;
    }
}
