// Stand-in for Minecraft's WaterAnimal: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public abstract class WaterAnimal extends PathfinderMob {
    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
    }

    @Override public boolean m_6040_() { return true; }
    @Override public MobType m_6336_() { return MobType.f_21644_; }
    @Override public boolean m_6914_(LevelReader level) { return level.m_45784_(this); }
    @Override public int m_8100_() { return 120; }

    /** Out of water the air runs down and the animal chokes; in water it stays full. */
    protected void m_6229_(int air) {
        if (m_6084_() && !m_20072_()) {
            m_20301_(air - 1);
            if (m_20146_() == -20) {
                m_20301_(0);
                m_6469_(m_269291_().m_269483_(), 2.0F);
            }
        } else {
            m_20301_(300);
        }
    }

    @Override
    public void m_6075_() {
        int air = m_20146_();
        super.m_6075_();
        m_6229_(air);
    }
}
