package com.ixnonex.entity.goal;

import com.ixnonex.entity.Feeder;
import com.ixnonex.entity.SailfishEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.phys.Vec3;

/**
 * Pen the shoal, and when it is tight enough, ring the dinner bell. The
 * sailfish circles the shoal while nudging every fish toward its centre.
 */
public class BaitBallGoal extends Goal {

    /** A shoal of one is just a fish. */
    private static final int MIN_SHOAL = 5;

    /** Range at which the sailfish will find a herd worth working. */
    private static final double SEARCH = 20.0D;

    /** Fish farther than this from the centre are not pressed. */
    private static final double WORKING_RADIUS = 10.0D;

    /** Radius of the circle the sailfish swims around the shoal. */
    private static final double ORBIT = 7.0D;
    /** Orbit speed in rad/tick. */
    private static final double ORBIT_RATE = 0.045D;
    /** Pull applied to a fish at the edge of the working radius, in blocks/tick. */
    private static final double PRESS = 0.012D;

    /** "Tight enough" -- blocks, mean distance from the centroid. */
    private static final double TIGHT = 3.2D;

    /** Bell range after a drive. */
    private static final double BELL_RANGE = 40.0D;

    /** Ticks between bells while the shoal stays tight. */
    private static final int BELL_INTERVAL = 60;

    /** Longest a single drive may run, in ticks. */
    private static final int MAX_DURATION = 900;

    private final SailfishEntity sailfish;

    /**
     * Zero until a shoal is found, then recomputed every tick while driving.
     */
    private Vec3 centre = Vec3.f_82478_;
    private double orbitAngle;
    private int ticks;
    private int bellTimer;

    public BaitBallGoal(SailfishEntity sailfish) {
        this.sailfish = sailfish;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (sailfish.m_5448_() != null) return false;
        List<AbstractFish> shoal = findShoal();
        // The centroid divides by the count, so it is only reached with at least five fish.
        if (shoal.size() < MIN_SHOAL) return false;
        centre = centroid(shoal);
        return true;
    }

    @Override
    public boolean m_8045_() {
        // 900 ticks is 45 seconds at 20 ticks per second; ticks restarts from zero on each start.
        return ticks < MAX_DURATION && findShoal().size() >= MIN_SHOAL;
    }

    @Override
    public void m_8056_() {
        ticks = 0;
        // Starting at zero lets the bell ring on the very first tight tick.
        bellTimer = 0;
        // A random start angle, anywhere on the full circle.
        orbitAngle = sailfish.m_217043_().m_188500_() * Math.PI * 2.0D;
        sailfish.setHerding(true);
    }

    @Override
    public void m_8041_() {
        sailfish.setHerding(false);
        // Drop the last orbit leg so the sailfish stops circling.
        sailfish.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        // The pressing and circling have to follow the herd every tick.
        return true;
    }

    @Override
    public void m_8037_() {
        ticks++;

        List<AbstractFish> shoal = findShoal();
        // Guards the centroid and tightness, which both divide by the list size.
        if (shoal.isEmpty()) return; // canContinueToUse cuts in a beat

        centre = centroid(shoal);

        press(shoal);
        orbit();

        sailfish.m_21563_().m_24950_(centre.f_82479_, centre.f_82480_, centre.f_82481_, 30.0F, 30.0F);

        if (tightness(shoal) > TIGHT) return; // not tight yet, keep driving

        // Tight enough: ring the bell every BELL_INTERVAL ticks.
        if (--bellTimer <= 0) {
            bellTimer = BELL_INTERVAL;
            // The bell is centred on the shoal, not on the sailfish.
            Feeder.ringDinnerBell(sailfish.m_9236_(), centre, BELL_RANGE);
            sailfish.huntCycle().begin();
        }
    }

    private List<AbstractFish> findShoal() {
        // Only living fish narrower than 0.9 within 20 blocks of the sailfish count toward the
        // shoal.
        return sailfish.m_9236_().m_6443_(AbstractFish.class,
                sailfish.m_20191_().m_82400_(SEARCH),
                fish -> fish.m_6084_() && fish.m_20205_() < 0.9F /* herd small fish only */);
    }

    /**
     * The list must not be empty; an empty one divides zero by zero and gives NaN coordinates.
     */
    private static Vec3 centroid(List<AbstractFish> shoal) {
        double x = 0, y = 0, z = 0;
        for (AbstractFish fish : shoal) {
            x += fish.m_20185_(); y += fish.m_20186_(); z += fish.m_20189_();
        }
        int n = shoal.size();
        return new Vec3(x / n, y / n, z / n);
    }

    /** Mean fish-to-centroid distance, 0 = touching. */
    private double tightness(List<AbstractFish> shoal) {
        double total = 0;
        for (AbstractFish fish : shoal) total += fish.m_20182_().m_82554_(centre);
        return total / shoal.size();
    }

    /**
     * The herding itself: nudge every fish within the working radius toward
     * the centroid.
     */
    private void press(List<AbstractFish> shoal) {
        for (AbstractFish fish : shoal) {
            Vec3 toward = centre.m_82546_(fish.m_20182_());
            double d = toward.m_82553_();
            // Fish within half a block of the centre, or past the working radius, get no pull.
            if (d < 0.5D || d > WORKING_RADIUS) continue;
            // Grows with distance, so stragglers are pulled hardest.
            double strength = PRESS * (d / WORKING_RADIUS);
            // Example: at 10 blocks the pull is 0.012 per tick, at 5 blocks 0.006, added to the
            // fish's current motion.
            fish.m_20256_(fish.m_20184_().m_82549_(toward.m_82541_().m_82490_(strength)));
            fish.f_19812_ = true;
        }
    }

    /** Swim a circle around the shoal. */
    private void orbit() {
        // 0.045 rad per tick makes a full lap in about 140 ticks, roughly 7 seconds.
        orbitAngle += ORBIT_RATE;
        double x = centre.f_82479_ + Math.cos(orbitAngle) * ORBIT;
        double z = centre.f_82481_ + Math.sin(orbitAngle) * ORBIT;
        // Circle one block below the shoal's centre.
        double y = centre.f_82480_ - 1.0D;
        // Re-pathed every tick to a point 7 blocks out, so the orbit follows the moving centroid.
        sailfish.m_21573_().m_26519_(x, y, z, 1.4D);
    }
}
