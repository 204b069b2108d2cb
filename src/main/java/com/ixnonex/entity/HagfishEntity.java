package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The hagfish: a small deep-water swimmer with no attack. When hurt it
 * discharges slime that slows nearby creatures and wears down the
 * attacker's weapon.
 */
public class HagfishEntity extends WaterAnimal {

    /** Durability taken from the attacker's weapon per discharge. */
    private static final int SLIME_WEAR = 12;

    /** Blanket of slime in this radius around it. */
    private static final double SLIME_RADIUS = 4.0;
    /** 6 s of slowness + mining fatigue to anything caught in the slick. */
    private static final int SLIME_TICKS = 120;
    /** 5 s between discharges. */
    private static final int SLIME_COOLDOWN = 100;
    /** Minimum depth below sea level for natural spawns. */
    private static final int MIN_SPAWN_DEPTH = 24;

    /**
     * Synced puff timer. It is set to 20 on each discharge and drops by one per server tick.
     * getSlimeProgress divides by the same 20.
     */
    private static final EntityDataAccessor<Integer> DATA_SLIMING =
            SynchedEntityData.m_135353_(HagfishEntity.class, EntityDataSerializers.f_135028_);

    /** Discharge cooldown in ticks; not persisted (a reload clears it). */
    private int slimeCooldown;

    public HagfishEntity(EntityType<? extends HagfishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 45.0F, 18.0F, 2.2, 0.88);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    /** 12 HP; no attack damage. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.5);
    }

    /** Spawn rule: natural spawns only in deep water right above the floor. */
    public static boolean checkHagfishSpawnRules(EntityType<HagfishEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // The block at pos must be water and the one below must not be, so it spawns right on the
        // floor. With a sea level of 63, y must be 38 or lower.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && !level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // Cruising is its only goal; slime is its only defence.
        this.f_21345_.m_25352_(2, new CruiseSwimGoal(this, 0.8, 4, 10, 90));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SLIMING, 0);
    }

    /** Whether the slick is in the middle of blowing off. */
    public boolean isSliming() {
        return this.f_19804_.m_135370_(DATA_SLIMING) > 0;
    }

    /**
     * Visual 1→0 progress of the current slime puff, or 0 when idle — so the
     * renderer can spread the coat outward and thin it out as it fades.
     */
    public float getSlimeProgress(float partialTick) {
        int sliming = this.f_19804_.m_135370_(DATA_SLIMING);
        if (sliming <= 0) {
            return 0.0F;
        }
        // At 20 with partialTick 0 this gives 1.0, at 10 with 0.5 it gives 0.475, and at 1 with
        // 0.9 it gives 0.005. Math.max stops a negative value.
        return Math.max(0.0F, (sliming - partialTick) / 20.0F);
    }

    // ---- slime: a multi-tick defence --------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Only a hit that actually landed, on the server, with the cooldown expired. Otherwise the
        // damage result passes through untouched.
        if (!hurt || this.m_9236_().f_46443_ || this.slimeCooldown > 0) {
            return hurt;
        }

        // Discharge: wear down the attacker's weapon and slime everything nearby.
        this.slimeCooldown = SLIME_COOLDOWN;
        this.f_19804_.m_135381_(DATA_SLIMING, 20);
        // Only applies when the source yields a living entity. Its main-hand item loses 12
        // durability, and only if the item is damageable.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();
            if (weapon.m_41763_()) {
                weapon.m_41622_(SLIME_WEAR, attacker,
                        holder -> holder.m_21166_(EquipmentSlot.MAINHAND));
            }
        }

        AABB cloud = this.m_20191_().m_82400_(SLIME_RADIUS);
        for (LivingEntity caught : this.m_9236_().m_6443_(LivingEntity.class, cloud,
                candidate -> candidate != this && candidate.m_6084_())) {
            // An amplifier of 1 means level II of each effect, for 120 ticks.
            caught.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLIME_TICKS, 1));
            caught.m_7292_(new MobEffectInstance(MobEffects.f_19599_, SLIME_TICKS, 1));
        }
        this.m_5496_(SoundEvents.f_12388_, 1.0F, 0.6F);
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                    60, 2.0, 0.6, 2.0, 0.02);
        }
        return hurt;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.slimeCooldown > 0) {
            // The cooldown only ticks while the hagfish is loaded on the server.
            this.slimeCooldown--;
        }
        int sliming = this.f_19804_.m_135370_(DATA_SLIMING);
        if (sliming > 0) {
            this.f_19804_.m_135381_(DATA_SLIMING, sliming - 1);
        }
    }

    // ---- swimming travel --------------------------------------------------

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Swim steering in water, with drag.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Keeps 0.88 of its velocity each tick. After 5 ticks without thrust, about 0.53
            // remains.
            this.m_20256_(this.m_20184_().m_82490_(0.88));
        } else {
            super.m_7023_(travelVector);
        }
    }

    // ---- ocean shells -----------------------------------------------------

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12386_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12385_;
    }

    @Override
    protected float m_6121_() {
        return 0.4F;
    }
}
