package com.ixnonex.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Fish-shaped swimming for large creatures, in three pieces:
 * <ul>
 *     <li><b>A turning radius.</b> Yaw moves by a fixed amount per tick, so a big
 *     body needs several blocks to swing its nose onto a new heading.</li>
 *     <li><b>Thrust that has to build, and therefore coasts.</b> Acceleration is
 *     derived from the cruise speed and the coast drag, and scaled by the live
 *     speed attribute, so a buffed predator accelerates like one.</li>
 *     <li><b>Braking into arrival.</b> Speed ramps down against the remaining path,
 *     so the body settles on the node instead of overshooting it.</li>
 * </ul>
 */
public class SwimMoveControl extends MoveControl {

    /** Distance to the wanted position at which the body stops driving. */
    private static final double ARRIVED = 0.15;
    /** Degrees per tick the pitch may change. */
    private static final float PITCH_RATE = 5.0F;
    /** Path nodes left ahead at which speed starts to fall for the arrival. */
    private static final double BRAKE_DISTANCE = 3.0;

    /** Never fully stops on-path, so the next node still gets an approach speed. */
    private static final float MIN_BRAKE = 0.25F;
    /** The creep while swinging the nose around on a path corner, as a fraction of full drive. */
    private static final float MIN_THROTTLE = 0.15F;

    private final float maxPitch;
    /**
     * Degrees per tick of yaw; maxPitch is the pitch clamp in degrees.
     */
    private final float turnRate;
    private final float baseAcceleration;

    /**
     * @param topSpeed cruise speed in blocks/second at the speed attribute's base value.
     * @param drag     per-tick velocity multiplier while coasting.
     */
    public SwimMoveControl(Mob mob, float maxPitch, float turnRate, double topSpeed, double drag) {
        super(mob);
        this.maxPitch = maxPitch;
        this.turnRate = turnRate;
        // The steady state of v = (v + a) * drag is v = a * drag / (1 - drag), solved here for a.
        // topSpeed / 20 converts blocks/second to blocks/tick. For the swordfish, 9.0 and 0.9 give
        // 0.45 * 0.1 / 0.9 = 0.05. drag must lie strictly between 0 and 1: 0 divides by zero and 1
        // gives no thrust.
        this.baseAcceleration = (float) (topSpeed / 20.0 * (1.0 - drag) / drag);
    }

    /**
     * Turning radius in blocks for a speed in blocks/second and a yaw rate in
     * degrees/tick: {@code v / ω}.
     */
    public static double turningCircle(double topSpeed, double turnRate) {
        // Example: 9.0 blocks/second at 14 degrees/tick gives 0.45 / 0.244 ≈ 1.84 blocks. A
        // turnRate of 0 divides by zero.
        return (topSpeed / 20.0) / Math.toRadians(turnRate);
    }

    @Override
    public void m_8126_() {
        if (!this.f_24974_.m_20069_()) {
            // Out of water the default movement takes over.
            super.m_8126_();
            return;
        }

        if (this.f_24981_ != MoveControl.Operation.MOVE_TO || this.f_24974_.m_21573_().m_26571_()) {
            coast();
            return;
        }

        double dx = this.f_24975_ - this.f_24974_.m_20185_();
        double dy = this.f_24976_ - this.f_24974_.m_20186_();
        double dz = this.f_24977_ - this.f_24974_.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (Math.sqrt(horizontal * horizontal + dy * dy) < ARRIVED) {
            coast();
            return;
        }

        // Yaw turns at a fixed rate, which gives the body its turning radius.
        float wantedYaw = (float) (Mth.m_14136_(dz, dx) * (180.0F / (float) Math.PI)) - 90.0F;
        // Taken before this tick's turn is applied, so the throttle uses the error the body starts
        // the tick with.
        float headingError = Math.abs(Mth.m_14177_(wantedYaw - this.f_24974_.m_146908_()));
        this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), wantedYaw, this.turnRate));
        this.f_24974_.f_20883_ = this.f_24974_.m_146908_();
        this.f_24974_.f_20885_ = this.f_24974_.m_146908_();

        // Pitch toward the target, limited to maxPitch.
        if (horizontal > 1.0e-5 || Math.abs(dy) > 1.0e-5) {
            float wantedPitch = -(float) (Mth.m_14136_(dy, horizontal) * (180.0F / (float) Math.PI));
            wantedPitch = Mth.m_14036_(Mth.m_14177_(wantedPitch), -this.maxPitch, this.maxPitch);
            this.f_24974_.m_146926_(this.m_24991_(this.f_24974_.m_146909_(), wantedPitch, PITCH_RATE));
        }

        // Every factor is a multiplier. With the body aligned, the attribute at base and more than
        // 3 nodes ahead, this equals baseAcceleration times f_24978_.
        float acceleration = this.baseAcceleration * (float) this.f_24978_ * attributeScale()
            * throttleFor(headingError) * brakeFor();
        this.f_24974_.m_7910_(acceleration);

        // Split the forward drive along the pitch so the body swims where its nose points.
        float pitch = this.f_24974_.m_146909_() * 0.017453292F;
        // A target above gives a negative pitch, and a negative pitch gives a positive vertical
        // share, so the body rises when the target is higher.
        this.f_24974_.f_20902_ = Mth.m_14089_(pitch);
        this.f_24974_.f_20901_ = -Mth.m_14031_(pitch);
        this.f_24974_.f_20900_ = 0.0F;
    }

    private void coast() {
        this.f_24974_.m_7910_(0.0F);
        this.f_24974_.m_21570_(0.0F);
        this.f_24974_.m_21567_(0.0F);
        this.f_24974_.m_21564_(0.0F);
    }

    private float attributeScale() {
        AttributeInstance speed = this.f_24974_.m_21051_(Attributes.f_22279_);
        // Returns 1 when the attribute is missing or its base is not positive, which also avoids
        // dividing by zero.
        if (speed == null || speed.m_22115_() <= 0.0) {
            return 1.0F;
        }
        // This is the ratio of the current value to the base value. For example, the swordfish's
        // base of 1.2 raised to 1.8 gives 1.5.
        return (float) (speed.m_22135_() / speed.m_22115_());
    }

    /** Thrust falls off with the cosine of the heading error, so the fish slows to a creep while swinging its nose around. */
    private static float throttleFor(float headingErrorDegrees) {
        float alignment = Mth.m_14089_(headingErrorDegrees * 0.017453292F);
        // Examples: 0° gives 1.0, 60° gives 0.15 + 0.85 * 0.5 = 0.575, and 90° or more gives the
        // 0.15 floor.
        return MIN_THROTTLE + (1.0F - MIN_THROTTLE) * Math.max(0.0F, alignment);
    }

    /** Scales speed down once BRAKE_DISTANCE or fewer path nodes remain. */
    private float brakeFor() {
        Path path = this.f_24974_.m_21573_().m_26570_();
        if (path == null) {
            return 1.0F;
        }
        int nodesAhead = path.m_77398_() - path.m_77399_();
        if (nodesAhead > BRAKE_DISTANCE) {
            return 1.0F;
        }
        // 3 nodes gives 1.0, 2 gives 0.67, 1 gives 0.33, and 0 is lifted to the 0.25 floor.
        return Mth.m_14036_((float) (nodesAhead / BRAKE_DISTANCE), MIN_BRAKE, 1.0F);
    }
}
