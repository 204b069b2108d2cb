// Stand-in for Minecraft's ItemEntity: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_19915_(f_19796_.m_188501_() * 360.0F, 0);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        this.item = stack;
    }

    @Override protected void m_8097_() { }
    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { this.item = stack; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public void m_32010_(int ticks) { this.pickupDelay = ticks; }

    @Override
    public void m_8119_() {
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        Vec3 v = m_20184_();
        if (m_20069_()) m_20334_(v.f_82479_ * 0.99, v.f_82480_ + (v.f_82480_ < 0.06 ? 5.0E-4 : 0), v.f_82481_ * 0.99);
        else if (!m_20068_()) m_20256_(v.m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        double f = m_20096_() ? 0.588 : 0.98;
        v = m_20184_();
        m_20334_(v.f_82479_ * f, v.f_82480_ * 0.98, v.f_82481_ * f);
        if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
        // Minecraft's item entity also merges with nearby matching stacks; this stub never merges.
        if (!m_9236_().f_46443_ && pickupDelay == 0) {
            for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.0), Entity::m_6084_)) m_6123_(p);
        }
    }

    /** A touching player takes what fits into its inventory. */
    @Override
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0 || item.m_41619_()) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Minecraft's item entity has 5 health that damage wears down; here any damage it is not
        // invulnerable to removes it at once.
        if (m_6673_(source) || m_9236_().f_46443_) return false;
        m_146870_();
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
