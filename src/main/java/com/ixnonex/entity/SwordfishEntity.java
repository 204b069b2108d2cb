package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.SwordfishChargeGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Swordfish: a deep-water hunter. It cruises when there is nothing to chase
 * and, while its hunt cycle is active, targets small fish. Its charge
 * <b>impales</b> the victim, after which the swordfish is stuck for a while.
 * <p>
 * Swim movement uses {@link SwimMoveControl}.
 */
public class SwordfishEntity extends Monster implements Feeder {
    /**
     * There is one per swordfish. It is ticked in m_8024_ and stored in the entity tag. Both
     * fish-target filters read it and match nothing while it is not hunting.
     */
    private final HuntCycle huntCycle = new HuntCycle();

    /** Ticks a swordfish stays spiked after an attack — it is helpless meanwhile. */
    public static final int STUCK_TICKS = 60;
    /** Cruise speed in blocks/second for the move control. */
    private static final double CRUISE = 9.0;
    /** Blocks below sea level a natural spawn must be. */
    private static final int MIN_SPAWN_DEPTH = 8;

    /**
     * Remaining stuck ticks. The value is synced, so getStuckProgress has a value even where the
     * countdown in m_8107_ does not run.
     */
    private static final EntityDataAccessor<Integer> DATA_STUCK =
        SynchedEntityData.m_135353_(SwordfishEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_CHARGING =
        SynchedEntityData.m_135353_(SwordfishEntity.class, EntityDataSerializers.f_135035_);

    public SwordfishEntity(EntityType<? extends SwordfishEntity> type, Level level) {
        super(type, level);
        // These values give a thrust of 0.05 per tick and a turning radius of about 1.84 blocks.
        // The 0.9 drag must match the 0.9 velocity scale in m_7023_, or the real cruise speed
        // drifts from CRUISE.
        this.f_21342_ = new SwimMoveControl(this, 60.0F, 14.0F, CRUISE, 0.9D);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        // Experience dropped on death.
        this.f_21364_ = 8;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 26.0)
            .m_22268_(Attributes.f_22279_, 1.2)
            .m_22268_(Attributes.f_22281_, 6.0)
            .m_22268_(Attributes.f_22277_, 28.0);
    }

    /**
     * Spawn placement: in water with water two blocks above, and below
     * {@code seaLevel - MIN_SPAWN_DEPTH}. Spawn eggs and spawners always pass.
     */
    public static boolean checkSwordfishSpawnRules(EntityType<SwordfishEntity> type, ServerLevelAccessor level,
                                                   MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // Water here AND a couple up (not at the surface), and below the spawn floor.
        boolean deep = level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
            && level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
            && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH;
        // Positions that pass are thinned by a random draw with bound 3, half the siren's 6.
        return deep && random.m_188503_(3) == 0;
    }

    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new SwordfishChargeGoal(this));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0, 10, 22, 30));

        // Retaliates when struck; otherwise only fish are targeted, and only while hunting.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Fish narrower than a block, while the hunt cycle is active.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 20, true, false,
            living -> huntCycle.isHunting() && living.m_20205_() < 1.0F));
        // Open-water fish, while the hunt cycle is active.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, OpenWaterFishEntity.class, 10, true, false,
            living -> huntCycle.isHunting()));
    }

    @Override // Feeder
    public HuntCycle huntCycle() {
        return this.huntCycle;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STUCK, 0);
        this.f_19804_.m_135372_(DATA_CHARGING, false);
    }

    // ---- Charge / impale ----------------------------------------------------

    public boolean isStuck() {
        return this.f_19804_.m_135370_(DATA_STUCK) > 0;
    }

    /** Remaining stuck time as a fraction, 1 to 0, interpolated by {@code partialTick}. */
    public float getStuckProgress(float partialTick) {
        int stuck = this.f_19804_.m_135370_(DATA_STUCK);
        // Example: 60 at partialTick 0.5 gives 59.5 / 60 ≈ 0.99. The max keeps the result from
        // going below 0.
        return stuck <= 0 ? 0.0F : Math.max(0.0F, (stuck - partialTick) / STUCK_TICKS);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    public void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    /** Applies the impale hit and spikes into {@code victim}. Called by the charge goal. */
    public void impale(LivingEntity victim) {
        // At the base attack value of 6.0 this deals 15.
        float damage = (float) this.m_21133_(Attributes.f_22281_) * 2.5F;
        victim.m_6469_(this.m_269291_().m_269333_(this), damage);
        victim.m_20256_(victim.m_20184_().m_82490_(0.1D)); // arrested on contact
        // Lasts 60 ticks, the same as STUCK_TICKS, so the effect on the victim and the swordfish's
        // stuck time end together.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STUCK_TICKS, 2));
        victim.f_19864_ = true;

        // Counted down by one per tick in m_8107_. At 20 ticks a second, 60 ticks is three
        // seconds.
        this.f_19804_.m_135381_(DATA_STUCK, STUCK_TICKS);
        // Charging is cleared in the same step that sets the stuck counter, so impale never leaves
        // both flags set.
        this.setCharging(false);
        this.m_20256_(Vec3.f_82478_); // spiked — helpless until it wrenches free
        this.m_5496_(SoundEvents.f_12514_, 1.4F, 0.6F);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Helpless: lock in place and tick the wrench-free timer.
        int stuck = this.f_19804_.m_135370_(DATA_STUCK);
        // The sound check uses the value before the decrement. Starting from 60 it fires at 60,
        // 48, 36, 24 and 12, giving five sputters per impale.
        if (stuck > 0) {
            this.f_19804_.m_135381_(DATA_STUCK, stuck - 1);
            this.m_21573_().m_26573_();
            // Keeps 40% of velocity per tick, so any push fades within a few ticks while stuck.
            this.m_20256_(this.m_20184_().m_82490_(0.4D));
            if (stuck % 12 == 0) {
                this.m_5496_(SoundEvents.f_12516_, 0.6F, 1.6F); // struggle sputter
            }
        }
    }

    @Override
    public void m_7023_(Vec3 movementInput) {
        if (this.m_21515_() && this.m_20069_()) {
            // No movement input is applied while stuck. Existing velocity still carries the body
            // and is cut to 60% each tick.
            if (this.isStuck()) {
                // Wallow in place while spiked.
                this.m_6478_(MoverType.SELF, this.m_20184_());
                this.m_20256_(this.m_20184_().m_82490_(0.6D));
                return;
            }
            this.m_19920_(this.m_6113_(), movementInput);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Must stay equal to the drag argument given to SwimMoveControl, which derives its
            // thrust from that value.
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else {
            super.m_7023_(movementInput);
        }
    }

    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    public boolean m_6063_() {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11758_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11761_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11759_;
    }
}
