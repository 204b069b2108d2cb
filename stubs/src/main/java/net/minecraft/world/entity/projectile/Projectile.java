// Stand-in for Minecraft's Projectile: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private Entity owner;
    @Nullable private UUID ownerId;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    /**
     * This only returns an owner set through the setter, so it stays null after loading. Minecraft
     * looks the saved owner id up in a server level.
     */
    @Nullable public Entity m_19749_() { return owner; }

    /** Sets the flight: direction (x, y, z) with a little spread from inaccuracy, times velocity. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7) return;
        Vec3 v = new Vec3(x / len + (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.0075 * inaccuracy,
                y / len + (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.0075 * inaccuracy,
                z / len + (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        double flat = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(v.f_82480_, flat) * 180.0 / Math.PI));
        f_19859_ = m_146908_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}
