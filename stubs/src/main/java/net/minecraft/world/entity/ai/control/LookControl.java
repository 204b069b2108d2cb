// Stand-in for Minecraft's LookControl: turns a mob's head toward a point it was told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** setLookAt(entity): aims at the entity's eyes. */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    /** setLookAt with the default turn rates. */
    public void m_24946_(double x, double y, double z) {
        // The rates are fixed here, while Minecraft uses the mob's own getHeadRotSpeed and
        // getMaxHeadXRot.
        this.m_24950_(x, y, z, 10.0F, 40.0F);
    }

    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtCooldown = 2;
    }

    /** tick: turns head and pitch toward the wanted point while the request is fresh, else the head follows the body. */
    public void m_8128_() {
        if (this.lookAtCooldown > 0) {
            this.lookAtCooldown--;
            double dx = this.wantedX - this.mob.m_20185_();
            double dy = this.wantedY - this.mob.m_20188_();
            double dz = this.wantedZ - this.mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
                float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                float pitch = (float) -(Mth.m_14136_(dy, horizontal) * (180.0 / Math.PI));
                this.mob.f_20885_ = this.rotateTowards(this.mob.f_20885_, yaw, this.yMaxRotSpeed);
                this.mob.m_146926_(this.rotateTowards(this.mob.m_146909_(), pitch, this.xMaxRotAngle));
            }
        } else {
            this.mob.f_20885_ = this.rotateTowards(this.mob.f_20885_, this.mob.f_20883_, 10.0F);
            // Minecraft by default sets pitch to zero at the start of every tick; this stub only
            // eases it back by 10 degrees a tick.
            this.mob.m_146926_(this.rotateTowards(this.mob.m_146909_(), 0.0F, 10.0F));
        }
        // Minecraft clamps only while navigating, by the mob's getMaxHeadYRot; here it always
        // clamps, by 75.
        this.clampHeadToBody(75.0F);
    }

    protected void clampHeadToBody(float maxDegrees) {
        float offset = Mth.m_14177_(this.mob.f_20885_ - this.mob.f_20883_);
        if (Math.abs(offset) > maxDegrees) {
            this.mob.f_20885_ = this.mob.f_20883_ + Math.copySign(maxDegrees, offset);
        }
    }

    protected float rotateTowards(float from, float to, float maxStep) {
        return from + Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
    }
}
