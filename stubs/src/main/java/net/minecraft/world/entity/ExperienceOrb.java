// Stand-in for Minecraft's ExperienceOrb: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value, age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.f_20570_, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    @Override protected void m_8097_() { }
    public int m_20801_() { return value; }

    /** Drifts to the nearest player within 8 blocks; touching gives it the experience. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        Player nearest = null;
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(8.0), p -> p.m_6084_() && !p.m_5833_())) {
            if (nearest == null || m_20280_(p) < m_20280_(nearest)) nearest = p;
        }
        Vec3 v = m_20184_();
        if (!m_20068_()) v = v.m_82520_(0, -0.03, 0);
        if (nearest != null) {
            double dx = nearest.m_20185_() - m_20185_(), dy = nearest.m_20188_() / 2 + nearest.m_20186_() / 2 - m_20186_(), dz = nearest.m_20189_() - m_20189_();
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (d < 1.0) { m_6123_(nearest); return; }
            double pull = (1.0 - d / 8.0) * (1.0 - d / 8.0) * 0.1;
            v = v.m_82520_(dx / d * pull, dy / d * pull, dz / d * pull);
        }
        m_20256_(v);
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (++age >= 6000) m_146870_();
    }

    @Override
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || m_213877_()) return;
        // Minecraft honours the player's pickup delay and spends part of the value on Mending
        // repairs; this stub adds the full value at once, with neither.
        player.m_6756_(value);
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("Value", value); tag.m_128405_("Age", age); }

    @Override
    protected void m_7378_(CompoundTag tag) { value = tag.m_128451_("Value"); age = tag.m_128451_("Age"); }
}
