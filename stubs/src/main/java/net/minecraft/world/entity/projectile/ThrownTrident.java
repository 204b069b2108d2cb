// Stand-in for Minecraft's ThrownTrident: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    private ItemStack tridentItem = ItemStack.f_41583_;
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.f_20470_, shooter, level);
        this.tridentItem = stack.m_41777_();
    }

    public ItemStack tridentItem() { return tridentItem; }
    @Override protected float m_6882_() { return 0.99F; }
    /**
     * This is a fixed 8, whereas Minecraft adds the item's enchantment damage against the target.
     */
    @Override protected float hitDamage() { return 8.0F; }

    /** Hits once for 8, then drops away instead of vanishing. */
    @Override
    protected void onHitEntity(Entity target) {
        if (dealtDamage) return;
        dealtDamage = true;
        Entity owner = m_19749_();
        net.minecraft.world.damagesource.DamageSource source = m_269291_().m_269525_(this, owner == null ? this : owner);
        if (target.m_6469_(source, hitDamage()) && target instanceof LivingEntity living && owner instanceof LivingEntity o) living.m_6703_(o);
        m_20256_(m_20184_().m_82542_(-0.01, -0.1, -0.01));
    }
}
