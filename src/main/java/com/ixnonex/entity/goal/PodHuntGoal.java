package com.ixnonex.entity.goal;

import com.ixnonex.entity.OrcaEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Hunting as a pod: once an orca has singled out quarry, every pod member
 * takes a station on a ring around that animal, the stations spaced evenly
 * about it and staggered in depth so the ring closes on all sides at once.
 * After a while waiting, or as soon as enough of the ring is drawn, the whole
 * pod commits to the chase.
 */
public class PodHuntGoal extends Goal
{
    /** Stations ring this far out around the target. */
    private static final double RING_RADIUS = 9.0;
    /** Within this of the ring counts as on station. */
    private static final double ON_STATION = 4.0;
    /** How long the pod waits for the ring to close before hunting anyway. */
    private static final int PATIENCE = 120;
    /** How fast the ring wheels about the target. */
    private static final double SPIN = 0.012;

    /** How much of the pod must be on station to commit. */
    private static final double QUORUM = 0.6;

    private final OrcaEntity orca;
    private int patience;

    public PodHuntGoal(OrcaEntity orca)
    {
        this.orca = orca;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        LivingEntity target = this.orca.m_5448_();
        // Needs a pod of at least two. An orca that is already committed neither starts nor keeps
        // ringing.
        return target != null
                && target.m_6084_()
                && !this.orca.isCommitted()
                && this.orca.getPodSize() > 1;
    }

    @Override
    public boolean m_8045_()
    {
        LivingEntity target = this.orca.m_5448_();
        return target != null
                && target.m_6084_()
                && !this.orca.isCommitted()
                && this.patience > 0;
    }

    @Override
    public void m_8056_()
    {
        this.patience = PATIENCE;
    }

    @Override
    public void m_8041_()
    {
        this.orca.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_()
    {
        return true;
    }

    @Override
    public void m_8037_()
    {
        LivingEntity target = this.orca.m_5448_();
        if (target == null) return;

        this.orca.m_21563_().m_24960_(target, 30.0F, 30.0F);

        Vec3 station = stationFor(target);
        this.orca.m_21573_().m_26519_(station.f_82479_, station.f_82480_, station.f_82481_, 1.3);

        // Decremented before the check, so the pod commits by the 120th tick at the latest.
        // Committing also ends the goal through m_8045_.
        this.patience--;

        // Commit the whole pod once patience runs out or a quorum is on station.
        if (this.patience <= 0)
        {
            commitPod();
        }
        else if (podIsInPlace(target))
        {
            commitPod();
        }
    }

    /**
     * Where this member stations itself: an evenly spaced bearing about the
     * target, the wheel slowly turning, and a vertical stagger (alternate
     * members sit above and below the target's level).
     */
    private Vec3 stationFor(LivingEntity target)
    {
        int index = this.orca.getPodIndex();
        int size = this.orca.getPodSize();

        // Each index gets its own slice, so with size 4 the stations sit 90 degrees apart. The
        // ring turns SPIN radians per unit of m_46467_, a full turn about every 524.
        double angle = (2.0 * Math.PI * index / size)
                + this.orca.m_9236_().m_46467_() * SPIN;

        // 9.0 * 0.28 = 2.52 blocks above the target for even indexes and below it for odd ones.
        // The ±6 clamp only bites if these constants grow.
        double stagger = ((index % 2 == 0) ? 1.0 : -1.0) * RING_RADIUS * 0.28;

        return new Vec3(
                target.m_20185_() + Math.cos(angle) * RING_RADIUS,
                Mth.m_14008_(target.m_20186_() + stagger, target.m_20186_() - 6, target.m_20186_() + 6),
                target.m_20189_() + Math.sin(angle) * RING_RADIUS);
    }

    /**
     * Whether enough of the pod, counting this orca, is on station around
     * the same target to commit.
     */
    private boolean podIsInPlace(LivingEntity target)
    {
        List<OrcaEntity> mates = this.orca.podMates();
        // Example: 3 mates gives 4 * 0.6 = 2.4, rounded up to 3 of 4. With 1 mate it gives 1.2, so
        // both must be on station.
        int needed = (int) Math.ceil((mates.size() + 1) * QUORUM);

        int placed = onStation(this.orca, target) ? 1 : 0;
        for (OrcaEntity mate : mates)
        {
            // A mate counts only if its target is the very same object, compared by reference.
            if (mate.m_5448_() == target && onStation(mate, target)) placed++;
        }
        return placed >= needed;
    }

    private static boolean onStation(OrcaEntity orca, LivingEntity target)
    {
        double distance = orca.m_20270_(target);
        // On station means between 5 and 13 from the target by m_20270_.
        return Math.abs(distance - RING_RADIUS) < ON_STATION;
    }

    /**
     * Commits the ring: every pod mate on the same quarry joins the chase.
     */
    private void commitPod()
    {
        LivingEntity target = this.orca.m_5448_();
        this.orca.setCommitted(true);
        for (OrcaEntity mate : this.orca.podMates())
        {
            if (mate.m_5448_() == target) mate.setCommitted(true);
        }
    }
}
