// Stand-in for Minecraft's AbstractFish: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractFish extends WaterAnimal {
    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_27495_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0);
    }

    public abstract ItemStack m_28282_();
    protected abstract SoundEvent m_5699_();
    /**
     * Minecraft also keeps a fish that came from a bucket from despawning far away; this stub
     * ignores that and keeps only named fish.
     */
    @Override public boolean m_6785_(double distance) { return !m_8077_(); }
    @Override public int m_5792_() { return 8; }

    @Override
    public void m_8107_() {
        if (!m_20069_() && m_20096_() && f_19862_ == false && f_19796_.m_188503_(10) == 0) {
            m_20256_(m_20184_().m_82520_((f_19796_.m_188501_() * 2 - 1) * 0.05, 0.4, (f_19796_.m_188501_() * 2 - 1) * 0.05));
            m_6853_(false);
            f_19812_ = true;
            m_5496_(m_5699_(), m_6121_(), m_6100_());
        }
        super.m_8107_();
    }

    @Override
    public void m_7023_(Vec3 input) {
        if (m_21515_() && m_20069_()) {
            m_19920_(0.01F + m_6113_() * 0.1F, input);
            m_6478_(net.minecraft.world.entity.MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.9));
            if (m_5448_() == null) m_20256_(m_20184_().m_82520_(0, -0.005, 0));
        } else {
            super.m_7023_(input);
        }
    }
}
