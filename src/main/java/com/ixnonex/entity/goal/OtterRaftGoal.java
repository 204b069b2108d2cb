package com.ixnonex.entity.goal;

import com.ixnonex.entity.SeaOtterEntity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Sea otters raft together at night: drifting close to their neighbours on
 * the surface. They close in on the nearest neighbour, but when crowded too
 * close a small nudge pushes them apart again.
 */
public class OtterRaftGoal extends Goal
{
    /** How far out an otter looks for someone to drift beside. */
    private static final int    SEARCH_RADIUS = 12;
    /** At this range they rest; beyond it, they close in. */
    private static final double CLASP_RANGE   = 1.4;
    /** How fast an otter below its riding depth is lifted. */
    private static final double RISE          = 0.02;
    /** How far below the surface the otter keeps itself. */
    private static final double RIDE_DEPTH   = 0.35;
    /** How close to that depth counts as settled, to stop the rise and sink fighting. */
    private static final double TOLERANCE    = 0.05;
    /** How high above the otter the surface is searched for. */
    private static final int    SURFACE_SEARCH = 3;

    /** Closer than this, the otter is nudged away from its neighbour. */
    private static final double CROWD_RANGE = 0.9;

    private final SeaOtterEntity otter;
    private final double         speedModifier;

    /** The raft-mate currently being closed on, for hand-holding. */
    @Nullable private SeaOtterEntity neighbour;

    public OtterRaftGoal(SeaOtterEntity otter, double speedModifier)
    {
        this.otter = otter;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_()
    {
        // Unlike m_8045_, this also refuses while the otter is playing, so play only keeps a raft
        // from forming; it does not break one up.
        return this.isNight() && this.afloat() && !this.otter.isEating() && !this.otter.isPlaying();
    }

    @Override
    public boolean m_8045_()
    {
        return this.isNight() && this.afloat() && !this.otter.isEating();
    }

    @Override
    public void m_8056_()
    {
        this.otter.setRafting(true);
    }

    @Override
    public void m_8041_()
    {
        this.otter.setRafting(false);
        this.neighbour = null;
        this.otter.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_()
    {
        // Depth is corrected on every tick, before the neighbour is looked at and whether or not
        // one is found.
        holdAtSurface();

        // Picked afresh every tick, so the otter switches to whoever is nearest at that moment.
        this.neighbour = nearestCompany();

        if (this.neighbour == null)
        {
            // Floating solo with no one to rest beside.
            this.otter.setHands((byte) 0);
            this.otter.m_21573_().m_26573_();
            return;
        }

        double d = this.otter.m_20270_(neighbour);

        // From CROWD_RANGE to CLASP_RANGE (0.9 to 1.4) it rests and holds hands. Beyond 1.4 it
        // swims over with empty hands. Under 0.9 it is also nudged apart.
        if (d > CLASP_RANGE)
        {
            this.otter.m_21573_().m_5624_(neighbour, speedModifier);
            this.otter.setHands((byte) 0);
        }
        else
        {
            this.otter.m_21573_().m_26573_();

            // Crowded in too close: nudge away from the neighbour.
            if (d < CROWD_RANGE)
            {
                // The push is 0.01 per tick away from the neighbour. Only its x and z are applied,
                // so it does not fight the vertical correction in holdAtSurface.
                Vec3 push = this.otter.m_20182_().m_82546_(neighbour.m_20182_())
                        .m_82541_().m_82490_(0.01);
                Vec3 v = this.otter.m_20184_();
                this.otter.m_20256_(v.m_82520_(push.f_82479_, 0, push.f_82481_));
            }

            this.otter.setHands(sideOf(neighbour));
        }
    }

    /**
     * Which side the neighbour is on, seen from this otter facing its heading.
     *
     * @return {@code 2} when the horizontal cross product of heading and
     *         direction to the neighbour is positive, {@code 1} otherwise
     */
    private byte sideOf(SeaOtterEntity other)
    {
        Vec3 look = this.otter.m_20154_();
        Vec3 rel = other.m_20182_().m_82546_(this.otter.m_20182_());

        // The sign of the horizontal cross product tells the side.
        double cross = look.f_82479_ * rel.f_82481_ - look.f_82481_ * rel.f_82479_;
        // Heading (0,0,1) with the neighbour at offset (1,0,0) gives 0*0 - 1*1 = -1, so 1. At
        // (-1,0,0) it gives 1, so 2. Dead ahead or behind gives 0 and counts as 1.
        return cross > 0 ? (byte) 2 : (byte) 1;
    }

    /**
     * The nearest otter this one would rather drift beside.
     */
    @Nullable
    private SeaOtterEntity nearestCompany()
    {
        List<SeaOtterEntity> found = this.otter.m_9236_().m_6443_(
                SeaOtterEntity.class,
                this.otter.m_20191_().m_82400_(SEARCH_RADIUS),
                other -> other != this.otter && other.m_6084_()
                        && other.m_20069_() && !other.isEating());

        // Ties keep the first found. An empty list gives null.
        return found.stream()
                .min(Comparator.comparingDouble(this.otter::m_20280_))
                .orElse(null);
    }

    /**
     * Settles the otter just below the water's surface - and then holds it there.
     */
    private void holdAtSurface()
    {
        double surface = surfaceY();
        // Without this return, a NaN offset would fail every comparison below and fall through to
        // halving the vertical motion.
        if (Double.isNaN(surface)) return;

        double rideY = surface - RIDE_DEPTH;
        // Example: a surface at Y 64 puts the riding level at 63.65, with a dead band from 63.60
        // to 63.70. An otter at 63.0 gets off = 0.65 and is lifted.
        double off = rideY - this.otter.m_20186_();
        Vec3 motion = this.otter.m_20184_();

        // Rising adds 0.02 per tick. Sinking adds only half that, 0.01.
        if (off > TOLERANCE)
        {
            // Too deep - ease up towards the surface.
            this.otter.m_20256_(motion.m_82520_(0, RISE, 0));
        }
        else if (off < -TOLERANCE)
        {
            // Settling too high is as much a fault as too low.
            this.otter.m_20256_(motion.m_82520_(0, -RISE * 0.5, 0));
        }
        else if (motion.f_82480_ != 0)
        {
            // Winding down gently keeps the rise and the sink from fighting.
            this.otter.m_20334_(motion.f_82479_, motion.f_82480_ * 0.5, motion.f_82481_);
        }
    }

    /**
     * The Y of the water's surface above the otter, found by looking up.
     *
     * @return that Y, or {@linkplain Double#NaN} where no surface can be seen close by
     */
    private double surfaceY()
    {
        for (int i = 0; i <= SURFACE_SEARCH; i++)
        {
            // Starts at the otter's own block (i = 0) and checks four blocks up. The Y returned is
            // the bottom of the first non-water block. While afloat() holds, the block above is
            // not water, so the search ends by i = 1.
            BlockPos at = this.otter.m_20183_().m_6630_(i);
            if (!this.otter.m_9236_().m_6425_(at).m_205070_(FluidTags.f_13131_))
            {
                return at.m_123342_();
            }
        }
        return Double.NaN;
    }

    /**
     * In water, with no water in the block above the otter.
     */
    private boolean afloat()
    {
        // The otter's own block may hold water, but the block above must not, so a fully submerged
        // otter neither starts nor keeps rafting.
        return this.otter.m_20069_()
                && !this.otter.m_9236_().m_6425_(this.otter.m_20183_().m_7494_())
                        .m_205070_(FluidTags.f_13131_);
    }

    private boolean isNight()
    {
        return this.otter.m_9236_().m_46462_();
    }
}
