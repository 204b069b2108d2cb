package com.ixnonex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A deep-sea eel with a glowing tail. It swallows small fish whole and stays
 * sated and passive for a while after each meal.
 */
public class GulperEelEntity extends Monster implements Feeder {

    /** Decides when the eel is out hunting. */
    private final HuntCycle huntCycle = new HuntCycle();

    /** Minimum depth below sea level for natural spawns. */
    private static final int MIN_SPAWN_DEPTH = 26;
    /** Light level of the glowing tail tip. */
    private static final int TAIL_BRIGHTNESS = 4;

    /** Largest prey it can swallow whole. */
    private static final float MAX_PREY_WIDTH = 0.8F;
    /**
     * The eel cannot swallow a victim above this health value. fitsDownThroat checks it together
     * with the width limits.
     */
    private static final float MAX_PREY_HEALTH = 12.0F;

    /**
     * The same id is broadcast in swallow and matched in the event handler. Every other id goes to
     * the superclass, so this one must not clash with ids it handles.
     */
    private static final byte EVENT_SWALLOW = 106;
    /** How long a full meal keeps it sated and passive, in ticks (45 s). */
    private static final int GORGE_TICKS = 900;

    /** Ticks of gorge remaining; while it lasts the eel won't hunt or bite. */
    private static final EntityDataAccessor<Integer> DATA_GORGE =
            SynchedEntityData.m_135353_(GulperEelEntity.class, EntityDataSerializers.f_135028_);

    /** Drives the point-light at its tail tip as it swims. */
    private final DynamicLight tailLight = new DynamicLight(TAIL_BRIGHTNESS);

    public GulperEelEntity(EntityType<? extends GulperEelEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 50, 8, 0.06F, 0.15F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    /** 20 HP, fast swimmer, strong bite. */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.55)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    /**
     * Spawn rule: natural spawns only in deep, dark water; spawn eggs and
     * spawners always succeed.
     */
    public static boolean checkGulperEelSpawnRules(EntityType<GulperEelEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners return before any water, depth or light check.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // The spot must be below sea level minus 26. With a sea level of 63, that means y is 36 or
        // lower.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_46803_(pos) <= 3;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25, true));
        this.f_21345_.m_25352_(3, new RandomSwimmingGoal(this, 0.5, 60));
        // Retaliation is not gated by the gorge, so a sated eel still turns on whatever hurts it.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Hunt only between feeds, and only prey small enough to swallow.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false,
                candidate -> this.huntCycle.isHunting() && !this.isGorged() && this.fitsDownThroat(candidate)));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Advance the hunt cycle.
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Swallow prey whole when it fits and the eel isn't gorged.
        if (target instanceof LivingEntity victim && !this.isGorged() && this.fitsDownThroat(victim)) {
            this.swallow(victim);
            return true;
        }
        return super.m_7327_(target);
    }

    /** Swallowable: alive, small, weak, and not a player, named, leashed or riding. */
    private boolean fitsDownThroat(LivingEntity victim) {
        // Players and dead victims are rejected before any size check.
        if (victim instanceof Player || !victim.m_6084_()) {
            return false;
        }
        // Both width and height must be 0.8 or less.
        return victim.m_20205_() <= MAX_PREY_WIDTH
                && victim.m_20206_() <= MAX_PREY_WIDTH
                && victim.m_21233_() <= MAX_PREY_HEALTH
                && !victim.m_8077_()
                && !(victim instanceof Mob mob && mob.m_21523_())
                && !victim.m_20159_();
    }

    private void swallow(LivingEntity victim) {
        // One event drives the swallow particles on clients.
        this.m_9236_().m_7605_(this, EVENT_SWALLOW);
        this.m_5496_(SoundEvents.f_12321_, 0.6F, 0.4F);
        victim.m_146870_();
        // Setting the gorge to 900 both ends the hunt predicate and blocks further swallows until
        // it counts down.
        this.setGorge(GORGE_TICKS);
        this.m_6710_(null);
        this.m_5634_(3.0F);
    }

    public boolean isGorged() {
        return this.f_19804_.m_135370_(DATA_GORGE) > 0;
    }

    /** Visual 0..1 of how sated it is, full right after a meal. */
    public float getGorgeAmount() {
        // 900 ticks remaining gives 1.0, and 450 gives 0.5. The clamp keeps the result in 0..1.
        return Mth.m_14036_(this.f_19804_.m_135370_(DATA_GORGE) / (float) GORGE_TICKS, 0.0F, 1.0F);
    }

    private void setGorge(int ticks) {
        // Negative input is stored as 0, including a negative value from a saved tag.
        this.f_19804_.m_135381_(DATA_GORGE, Math.max(0, ticks));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_GORGE, 0);
    }

    // ---- tail glow ---------------------------------------------------------

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (this.m_9236_().f_46443_) {
            return;
        }

        // Counts down once per server tick. The synced value is what clients read through isGorged
        // and getGorgeAmount.
        int gorge = this.f_19804_.m_135370_(DATA_GORGE);
        if (gorge > 0) {
            this.setGorge(gorge - 1);
        }

        this.tailLight.update(this);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The light is cleared for every removal reason, before the base removal runs.
        this.tailLight.clear(this.m_9236_());
        super.m_142687_(reason);
    }

    @Override
    public void m_7822_(byte id) {
        if (id != EVENT_SWALLOW) {
            super.m_7822_(id);
            return;
        }
        // Burst of particles around the eel on a swallow.
        for (int i = 0; i < 14; i++) {
            this.m_9236_().m_7106_(ParticleTypes.f_123795_,
                    this.m_20208_(0.7),
                    this.m_20187_(),
                    this.m_20262_(0.7),
                    (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    0.08,
                    (this.f_19796_.m_188500_() - 0.5) * 0.2);
        }
    }

    // ---- swimming travel --------------------------------------------------

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Swim steering in water.
        // Drag differs while fed so the sated eel drifts even slower.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // This is the velocity kept each tick. After 5 ticks without thrust, a hungry eel
            // keeps 0.87^5 ≈ 0.50 of its speed and a gorged one 0.78^5 ≈ 0.29.
            this.m_20256_(this.m_20184_().m_82490_(this.isGorged() ? 0.78 : 0.87));
        } else {
            super.m_7023_(travelVector);
        }
    }

    // ---- ocean shells -----------------------------------------------------

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11758_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11761_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11759_;
    }

    // ---- NBT --------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The hunt cycle writes into this same tag, so its keys must not clash with "Gorge" or the
        // base keys.
        this.huntCycle.save(tag);
        tag.m_128405_("Gorge", this.f_19804_.m_135370_(DATA_GORGE));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
        // Loaded through setGorge, so a negative stored value becomes 0.
        this.setGorge(tag.m_128451_("Gorge"));
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public HuntCycle huntCycle() {
        return this.huntCycle;
    }
}
