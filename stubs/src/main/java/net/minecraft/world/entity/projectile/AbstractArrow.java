// Stand-in for Minecraft's AbstractArrow: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    /**
     * Minecraft has a third, creative-only value after these two, so a saved pickup of 2 throws on
     * load here.
     */
    public enum Pickup { DISALLOWED, ALLOWED }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    protected boolean f_36703_;
    private double baseDamage = 2.0;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    @Override protected void m_8097_() { }
    protected float m_6882_() { return 0.6F; }

    protected DamageSource damageSource(Entity owner) {
        return owner instanceof LivingEntity l ? m_269291_().m_269333_(l) : m_269291_().m_269264_();
    }

    /** Damage dealt on a hit; arrows scale with speed. */
    protected float hitDamage() { return (float) Math.ceil(m_20184_().m_82553_() * baseDamage); }

    protected void onHitEntity(Entity target) {
        Entity owner = m_19749_();
        if (target.m_6469_(damageSource(owner == null ? this : owner), hitDamage())) {
            if (target instanceof LivingEntity living && owner instanceof LivingEntity o) living.m_6703_(o);
        }
        // The arrow is discarded whether or not the damage went in, whereas Minecraft's arrow
        // bounces back off a target that took no damage.
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            if (!m_9236_().f_46443_ && ++life >= 1200) m_146870_();
            return;
        }
        Vec3 v = m_20184_();
        if (!m_9236_().f_46443_) {
            AABB b = m_20191_();
            AABB path = new AABB(Math.min(b.f_82288_, b.f_82288_ + v.f_82479_), Math.min(b.f_82289_, b.f_82289_ + v.f_82480_), Math.min(b.f_82290_, b.f_82290_ + v.f_82481_),
                    Math.max(b.f_82291_, b.f_82291_ + v.f_82479_), Math.max(b.f_82292_, b.f_82292_ + v.f_82480_), Math.max(b.f_82293_, b.f_82293_ + v.f_82481_)).m_82400_(0.5);
            Entity hit = null;
            for (Entity e : m_9236_().m_6249_(this, path, e -> e.m_6084_() && e != m_19749_() && !(e instanceof Projectile))) {
                if (hit == null || m_20280_(e) < m_20280_(hit)) hit = e;
            }
            if (hit != null) {
                onHitEntity(hit);
                if (m_213877_()) return;
            }
        }
        m_6478_(MoverType.SELF, v);
        if (f_19862_ || f_19863_) {
            f_36703_ = true;
            m_20256_(Vec3.f_82478_);
            return;
        }
        float drag = m_20069_() ? m_6882_() : 0.99F;
        Vec3 next = v.m_82490_(drag);
        if (!m_20068_()) next = next.m_82520_(0, -0.05, 0);
        m_20256_(next);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128405_("life", life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        f_36705_ = Pickup.values()[tag.m_128451_("pickup")];
        life = tag.m_128451_("life");
    }
}
