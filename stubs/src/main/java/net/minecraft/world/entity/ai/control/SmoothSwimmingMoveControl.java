// Stand-in for Minecraft's SmoothSwimmingMoveControl: turns gradually and swims along its pitch in water.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SmoothSwimmingMoveControl extends MoveControl {
    private final int maxTurnX;
    private final int maxTurnY;
    private final float inWaterSpeedModifier;
    private final float outsideWaterSpeedModifier;
    private final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier,
                                     float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.maxTurnX = maxTurnX;
        this.maxTurnY = maxTurnY;
        this.inWaterSpeedModifier = inWaterSpeedModifier;
        this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
        this.applyGravity = applyGravity;
    }

    @Override
    public void m_8126_() {
        Mob mob = this.f_24974_;
        boolean inWater = mob.m_20069_();
        if (this.applyGravity && inWater) {
            mob.m_20256_(mob.m_20184_().m_82520_(0.0, 0.005, 0.0));
        }
        double dx = this.f_24975_ - mob.m_20185_();
        double dy = this.f_24976_ - mob.m_20186_();
        double dz = this.f_24977_ - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (this.f_24981_ != Operation.MOVE_TO || mob.m_21573_().m_26571_() || horizontal * horizontal + dy * dy < 2.5E-7) {
            mob.m_7910_(0.0F);
            mob.m_21570_(0.0F);
            mob.m_21567_(0.0F);
            mob.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.m_146922_(this.m_24991_(mob.m_146908_(), yaw, this.maxTurnY));
        mob.f_20883_ = mob.m_146908_();
        mob.f_20885_ = mob.m_146908_();
        float speed = (float) (this.f_24978_ * mob.m_21133_(Attributes.f_22279_));
        if (inWater) {
            mob.m_7910_(speed * this.inWaterSpeedModifier);
            float pitch = -(float) (Mth.m_14136_(dy, horizontal) * (180.0 / Math.PI));
            pitch = Mth.m_14036_(Mth.m_14177_(pitch), -this.maxTurnX, this.maxTurnX);
            mob.m_146926_(this.m_24991_(mob.m_146909_(), pitch, 5.0F));
            // The body tilts gradually, but the drive follows the wanted pitch (the look control
            // eases the tilt back each tick, so the tilt alone could never climb or dive).
            float radians = pitch * ((float) Math.PI / 180.0F);
            // Minecraft drives by the mob's current pitch and scales both inputs by the speed;
            // this stub uses the wanted pitch and unit inputs.
            mob.m_21564_(Mth.m_14089_(radians));
            mob.m_21567_(-Mth.m_14031_(radians));
        } else {
            mob.m_7910_(speed * this.outsideWaterSpeedModifier);
            // Outside water Minecraft only sets the speed; the forward and vertical inputs set
            // here are extra.
            mob.m_21564_(1.0F);
            mob.m_21567_(0.0F);
        }
    }
}
