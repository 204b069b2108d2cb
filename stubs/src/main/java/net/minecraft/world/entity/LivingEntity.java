// Stand-in for Minecraft's LivingEntity: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public float f_20900_, f_20901_, f_20902_;
    public float f_20921_, f_20920_;
    public int f_20916_, f_20917_, f_20919_, f_19802_;
    /** Ticks since the mob was last hurt or near a player. */
    protected int f_20891_;
    private int swingTime;
    public boolean f_20911_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    protected boolean f_20899_;
    private float speed;
    private boolean dead;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, lastDamageStamp;
    @Nullable private DamageSource lastDamageSource;
    private float lastHurt;
    private int lastHurtByPlayerTime;
    @Nullable private InteractionHand usingHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type == null ? null : DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = this.m_21233_();
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() { }

    // ---- attributes and health
    public AttributeMap m_21204_() { return attributes; }
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21223_() { return health; }
    public void m_21153_(float value) { this.health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * Forge's LivingHealEvent is not posted here, so listeners can neither change nor cancel
     * healing as they can in Minecraft.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0.0F; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public boolean m_6040_() { return false; }
    public float m_6134_() { return 1.0F; }
    public boolean m_6162_() { return false; }
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    // ---- damage and death
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No LivingAttackEvent is posted and shields never block in this stub, unlike Minecraft,
        // where both come before the hurt logic.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_() || m_213877_()) return false;
        this.f_20891_ = 0;
        boolean recent = this.f_19802_ > 10;
        if (recent && amount <= lastHurt) return false;
        float dealt = recent ? amount - lastHurt : amount;
        LivingHurtEvent event = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float stored = amount;
        amount = armorReduced(event.getAmount());
        this.lastHurt = stored;
        if (!recent) {
            this.f_19802_ = 20;
            this.f_20916_ = this.f_20917_ = 10;
        }
        this.lastDamageSource = source;
        this.lastDamageStamp = f_19797_;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        if (attacker instanceof Player) this.lastHurtByPlayerTime = 100;
        // Only armour reduces the amount here; Minecraft also applies Resistance, protection
        // enchantments and absorption hearts and posts LivingDamageEvent before health drops.
        if (amount > 0) m_21153_(health - amount);
        Entity direct = source.m_7640_();
        if (direct != null && direct != this) {
            double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4) { dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01; dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01; }
            m_147240_(0.4, dx, dz);
        }
        this.f_19864_ = true;
        if (m_21224_()) {
            m_5496_(m_5592_(), m_6121_(), m_6100_());
            // Death follows at once in this stub, with no totem check and no LivingDeathEvent to
            // cancel it as in Minecraft with Forge.
            m_6667_(source);
        } else {
            m_5496_(m_7975_(source), m_6121_(), m_6100_());
        }
        return true;
    }

    private float armorReduced(float amount) {
        double armor = attributes.m_22171_(Attributes.f_22284_) ? m_21133_(Attributes.f_22284_) : 0;
        double toughness = attributes.m_22171_(Attributes.f_22285_) ? m_21133_(Attributes.f_22285_) : 0;
        double effective = Math.min(20.0, Math.max(armor / 5.0, armor - amount / (2.0 + toughness / 4.0)));
        return (float) (amount * (1.0 - effective / 25.0));
    }

    /** Falls of more than 3 blocks hurt, one point per block beyond. */
    @Override
    public boolean m_142535_(float distance, float multiplier, @Nullable DamageSource source) {
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0 || m_20069_()) return false;
        // The passed source is ignored in favour of a plain fall source, and Jump Boost does not
        // raise the safe height; Minecraft hurts with the given source, and Forge posts
        // LivingFallEvent first.
        return m_6469_(m_269291_().m_268989_(), damage);
    }

    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        if (attributes.m_22171_(Attributes.f_22278_)) strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        this.f_19812_ = true;
        double len = Math.sqrt(x * x + z * z);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2.0 - x / len * strength, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - z / len * strength);
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        if (source.m_7639_() instanceof ServerPlayer killer) CriteriaTriggers.playerKilledEntity(killer, this);
        m_9236_().m_7605_(this, (byte) 3);
    }

    protected void m_6153_() {
        if (++f_20919_ >= 20 && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            int xp = lastHurtByPlayerTime > 0 ? m_213860_() : 0;
            // All the experience goes into one orb here, where Minecraft splits it among several
            // orbs and Forge posts LivingExperienceDropEvent first.
            if (xp > 0 && !m_9236_().f_46443_) m_9236_().m_7967_(new ExperienceOrb(m_9236_(), m_20185_(), m_20186_(), m_20189_(), xp));
            m_142687_(RemovalReason.KILLED);
        }
    }

    /** Experience dropped when a player made the kill. */
    public int m_213860_() { return 0; }

    @Nullable public DamageSource m_21225_() {
        if (f_19797_ - lastDamageStamp > 40) lastDamageSource = null;
        return lastDamageSource;
    }
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(@Nullable LivingEntity mob) { this.lastHurtByMob = mob; this.lastHurtByMobTimestamp = f_19797_; }
    public boolean m_6779_(LivingEntity target) { return target != this && !(target instanceof Player p && (p.m_7500_() || p.m_5833_())); }
    public boolean m_7327_(Entity target) { return false; }

    // ---- sounds
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1.0F; }
    public float m_6100_() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F; }

    // ---- effects
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, instance.m_19564_());
            return true;
        }
        boolean changed = old.m_19558_(instance);
        if (changed) { old.m_19544_().m_6386_(this, old.m_19564_()); old.m_19544_().m_6385_(this, old.m_19564_()); }
        return changed;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        MobEffectInstance gone = effects.remove(effect);
        if (gone != null) effect.m_6386_(this, gone.m_19564_());
        return gone != null;
    }

    protected void m_21217_() {
        for (MobEffectInstance inst : new ArrayList<>(effects.values())) {
            if (!inst.m_19552_(this)) {
                if (m_9236_().f_46443_) continue;
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                effects.remove(inst.m_19544_());
                inst.m_19544_().m_6386_(this, inst.m_19564_());
            }
        }
    }

    // ---- equipment and hands
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public abstract HumanoidArm m_5737_();
    /**
     * 47 plus the ordinal matches Minecraft only for the hands (47, 48); armour gives feet 49,
     * legs 50, chest 51, head 52 here, where Minecraft sends head 49, chest 50, legs 51, feet 52.
     */
    public void m_21166_(EquipmentSlot slot) { m_9236_().m_7605_(this, (byte) (47 + slot.ordinal())); }
    public void m_21190_(InteractionHand hand) { m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void m_6672_(InteractionHand hand) {
        if (m_21120_(hand).m_41619_() || usingHand != null) return;
        // Only the hand is recorded: no use duration is counted and Forge's
        // LivingEntityUseItemEvent.Start is not posted, unlike Minecraft.
        usingHand = hand;
    }
    public void m_5810_() { usingHand = null; }
    public boolean m_6117_() { return usingHand != null; }

    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || swingTime >= 3 || swingTime < 0) {
            swingTime = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    private void updateSwing() {
        if (f_20911_) {
            if (++swingTime >= 6) { swingTime = 0; f_20911_ = false; }
        } else {
            swingTime = 0;
        }
        f_20920_ = f_20921_;
        f_20921_ = swingTime / 6.0F;
    }

    // ---- movement input
    public float m_6113_() { return speed; }
    public void m_7910_(float speed) { this.speed = speed; }
    public void m_21564_(float zza) { this.f_20902_ = zza; }
    public void m_21567_(float yya) { this.f_20901_ = yya; }
    public void m_21570_(float xxa) { this.f_20900_ = xxa; }
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; }
    public boolean m_6147_() { return false; }
    protected boolean m_6107_() { return m_21224_(); }
    public boolean m_21515_() { return !m_9236_().f_46443_; }

    protected void m_6135_() {
        Vec3 v = m_20184_();
        // The jump speed is always 0.42 here, with no Jump Boost, block jump factor, sprint push
        // or Forge LivingJumpEvent as in Minecraft.
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        this.f_19812_ = true;
    }

    public void m_7023_(Vec3 input) {
        if (m_20069_()) {
            double y0 = m_20186_();
            m_19920_(0.02F + m_6113_() * 0.1F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_().m_82490_(0.8);
            if (!m_20068_()) v = v.m_82520_(0, -0.005, 0);
            if (f_19862_ && isFree(v.f_82479_, v.f_82480_ + 0.6 - (m_20186_() - y0), v.f_82481_)) v = new Vec3(v.f_82479_, 0.3, v.f_82481_);
            m_20256_(v);
        } else {
            // Every ground block counts with friction 0.6 (0.6 × 0.91 = 0.546), so ice and slime
            // blocks are not slippery as they are in Minecraft.
            float friction = m_20096_() ? 0.546F : 0.91F;
            float move = m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
            m_19920_(move, input);
            if (m_6147_()) {
                Vec3 v = m_20184_();
                m_20334_(v.f_82479_, Math.max(v.f_82480_, f_19862_ ? 0.2 : -0.15), v.f_82481_);
            }
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 v = m_20184_();
            double vy = m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08;
            m_20334_(v.f_82479_ * friction, vy * 0.98, v.f_82481_ * friction);
        }
    }

    // ---- pushing
    protected void m_6138_() {
        for (Entity other : m_9236_().m_6249_(this, m_20191_(), e -> e.m_6094_() && !e.m_20363_(this) && !m_20363_(e))) {
            m_7324_(other);
        }
    }

    protected void m_7324_(Entity other) {
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
        dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        if (m_6094_()) m_5997_(-dx, 0, -dz);
        other.m_5997_(dx, 0, dz);
    }

    // ---- ticking
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_6084_()) {
            if (m_204029_(net.minecraft.tags.FluidTags.f_13131_) && !m_6040_()) {
                int air = m_20146_() - 1;
                if (air <= -20) {
                    air = 0;
                    m_6469_(m_269291_().m_269483_(), 2.0F);
                }
                m_20301_(air);
            } else if (m_20146_() < m_6062_()) {
                m_20301_(Math.min(m_6062_(), m_20146_() + 4));
            }
        }
        if (f_20916_ > 0) f_20916_--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (f_19802_ > 0) f_19802_--;
        if (m_21224_()) m_6153_();
        m_21217_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        m_8107_();
        double dx = m_20185_() - f_19790_, dz = m_20189_() - f_19792_;
        if (dx * dx + dz * dz > 0.0025 && !(this instanceof Mob)) f_20883_ = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        if (m_6084_()) updateSwing();
    }

    public void m_8107_() {
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        if (m_6107_()) {
            f_20899_ = false;
            f_20900_ = f_20902_ = 0;
        } else if (m_21515_()) {
            m_6140_();
        }
        if (f_20899_) {
            if (m_20069_()) m_20256_(m_20184_().m_82520_(0, 0.04, 0));
            else if (m_20096_()) m_6135_();
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        m_6138_();
    }

    protected void m_6140_() { }

    // ---- saving
    @Override
    public void m_7380_(CompoundTag tag) {
        CompoundTag bases = new CompoundTag();
        // Bases and health are stored as strings and no active effects are written, unlike
        // Minecraft's Attributes list, float Health and ActiveEffects.
        for (AttributeInstance inst : attributes.instances()) bases.m_128359_(inst.m_22099_().m_22087_(), Double.toString(inst.m_22115_()));
        tag.m_128365_("Attributes", bases);
        tag.m_128359_("Health", Float.toString(health));
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        CompoundTag bases = tag.m_128469_("Attributes");
        for (AttributeInstance inst : attributes.instances()) {
            String key = inst.m_22099_().m_22087_();
            if (bases.m_128441_(key)) inst.m_22100_(Double.parseDouble(bases.m_128461_(key)));
        }
        if (tag.m_128441_("Health")) health = Float.parseFloat(tag.m_128461_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
