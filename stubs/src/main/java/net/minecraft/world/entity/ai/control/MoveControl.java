// Stand-in for Minecraft's MoveControl: turns and drives a mob toward the position its navigation wants.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    /** setWantedPosition: called by the navigation each tick with the next cell to reach. */
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speedModifier;
        this.f_24981_ = Operation.MOVE_TO;
    }

    /** tick: face the wanted position and walk at the attribute speed; jump up a step in front. */
    public void m_8126_() {
        this.f_24974_.m_6862_(false);
        if (this.f_24981_ != Operation.MOVE_TO) {
            this.f_24974_.m_21564_(0.0F);
            return;
        }
        this.f_24981_ = Operation.WAIT;
        double dx = this.f_24975_ - this.f_24974_.m_20185_();
        double dy = this.f_24976_ - this.f_24974_.m_20186_();
        double dz = this.f_24977_ - this.f_24974_.m_20189_();
        double horizontalSq = dx * dx + dz * dz;
        if (horizontalSq + dy * dy < 2.5E-7) {
            this.f_24974_.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 90.0F));
        this.f_24974_.f_20883_ = this.f_24974_.m_146908_();
        this.f_24974_.m_7910_((float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_)));
        this.f_24974_.m_21564_(1.0F);
        if (dy > 0.5 && horizontalSq < Math.max(1.0, this.f_24974_.m_20205_() * this.f_24974_.m_20205_())
                && !this.f_24974_.m_20069_()) {
            this.f_24974_.m_6862_(true);
        }
    }

    /** rotlerp: turns from one angle toward another by at most maxStep degrees. */
    protected float m_24991_(float from, float to, float maxStep) {
        float step = Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
        return from + step;
    }

    public enum Operation {
        WAIT, MOVE_TO
    }
}
