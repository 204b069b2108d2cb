/*
 * A drifting water creature whose synced variant id sets its scale, health, sting damage, venom
 * duration and reach. setVariant writes both the id and the health attribute, so spawning and
 * loading both go through it. On the server, each update scans a box that runs down from the body
 * by a share of tentacle length and stings every non-jelly living thing in it; one cooldown limits
 * stings, and player contact takes the same path. In water its own lift and damping replace normal
 * travel, and natural spawns pick a variant by depth and add companions of that kind.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A drifting jellyfish. Its {@link JellyVariant} sets size, health, sting
 * and tentacle reach; it stings living things in a box reaching down below
 * its bell. Natural spawns bring a group of the same variant.
 */
public class JellyEntity extends WaterAnimal {
    /**
     * One cooldown covers all victims: after a sting lands, others inside the box go unstung until
     * it runs out.
     */
    private static final int STING_COOLDOWN = 30;
    /* Blocks below the surface that surface-bound variants stay within. */
    private static final int SURFACE_BAND = 3;

    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.<Integer>m_135353_(JellyEntity.class, EntityDataSerializers.f_135028_);

    private int stingCooldown;
    /**
     * Random phase between 0 and 2π, so jellies spawned together pulse and bob out of step.
     */
    private final float pulseOffset = this.f_19796_.m_188501_() * 6.2832F;
    /* Blocks below sea level where only deep jellies spawn. */
    private static final int DEEP_JELLY_DEPTH = 30;

    public JellyEntity(EntityType<? extends JellyEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.1);
    }

    public static boolean checkJellySpawnRules(EntityType<JellyEntity> type, ServerLevelAccessor level,
                                               MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Needs water at the position and one block above it, below m_5736_.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_();
    }

    @Override
    protected void m_8099_() {
        /* No goals: jellies only drift. */
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The default is MOON, whose health of 4.0 matches the base attribute set in
        // createAttributes.
        this.f_19804_.m_135372_(DATA_VARIANT, JellyVariant.MOON.getId());
    }

    public JellyVariant getVariant() {
        // byId clamps, so an out-of-range synced id still yields a variant.
        return JellyVariant.byId(this.f_19804_.<Integer>m_135370_(DATA_VARIANT));
    }

    public void setVariant(JellyVariant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        // Sets the maximum only; callers set current health to the maximum themselves.
        if (health != null) health.m_22100_(variant.getHealth());
    }

    /** Pulse value in 0..1 at the given partial tick. */
    public float getPulse(float partialTick) {
        // The sine runs from -1 to 1, so adding 1 and halving gives 0 to 1, with one cycle about
        // every 105 ticks (2π / 0.06).
        return (Mth.m_14031_((this.f_19797_ + partialTick) * 0.06F + this.pulseOffset) + 1.0F) * 0.5F;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        /* Deep spawns are always deep jellies; others roll a shallow variant. */
        JellyVariant variant = this.m_20183_().m_123342_() < level.m_5736_() - DEEP_JELLY_DEPTH
                ? JellyVariant.DEEP_JELLY : JellyVariant.randomShallow(level.m_213780_());
        this.setVariant(variant);
        // Fill health only after setVariant has raised or lowered the maximum, or a deep jelly
        // would start at the base value of 4.
        this.m_21153_(this.m_21233_());
        SpawnGroupData result = super.m_6518_(level, difficulty, spawnType, data, tag);

        /* Natural spawns bring companions of the same variant nearby. */
        if (spawnType == MobSpawnType.NATURAL && data == null) {
            if (result == null) result = new SpawnGroupData() {};
            // The count starts at 1 because the leader is part of the group: MOON's group size of
            // 8 adds up to seven companions.
            for (int i = 1; i < variant.getGroupSize(); i++) {
                // If the type cannot create an entity, or creates something that is not a jelly,
                // no more companions are added.
                if (!(this.m_6095_().m_20615_(level.m_6018_()) instanceof JellyEntity companion)) break;
                // Companions are scattered around the leader by random offsets, with the -4 and -2
                // shifts centring them on the leader's position.
                companion.m_7678_(this.m_20185_() + this.f_19796_.m_188503_(9) - 4.0,
                        this.m_20186_() + this.f_19796_.m_188503_(5) - 2.0,
                        this.m_20189_() + this.f_19796_.m_188503_(9) - 4.0,
                        this.f_19796_.m_188501_() * 360.0F, 0.0F);
                companion.setVariant(variant);
                companion.m_21153_(companion.m_21233_());
                level.m_7967_(companion);
            }
        }
        return result;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The cooldown ticks down on both sides before the client returns, though only the server
        // sets it in this update.
        if (this.stingCooldown > 0) this.stingCooldown--;
        if (this.m_9236_().f_46443_) return;

        /* Bell plus curtain: anything between the rim and the trailing
           tentacles meets the sting. */
        AABB curtain = this.m_20191_().m_82400_(0.4).m_82363_(0.0, -this.stingReach(), 0.0);
        for (LivingEntity victim : this.m_9236_().m_45976_(LivingEntity.class, curtain)) {
            // Jellies never sting one another.
            if (victim instanceof JellyEntity) continue;
            this.sting(victim);
        }
    }

    private double stingReach() {
        return this.getVariant().getTentacleLength() * 0.35;
    }

    private void sting(LivingEntity victim) {
        // Returns without effect while the cooldown runs or when m_6084_ is false.
        if (this.stingCooldown > 0 || !this.m_6084_()) return;
        JellyVariant variant = this.getVariant();
        // The cooldown starts before damage is dealt, so a hit that m_6469_ rejects still uses it
        // up.
        this.stingCooldown = STING_COOLDOWN;
        // Venom follows only when the damage is accepted and the variant has venom: IRUKANDJI adds
        // 160 ticks of the effect, while MOON and DEEP_JELLY, at 0, add none.
        if (victim.m_6469_(this.m_269291_().m_269333_(this), variant.getSting()) && variant.getVenomTicks() > 0) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, variant.getVenomTicks(), 0));
        }
    }

    @Override
    public void m_6123_(Player player) {
        // Touching a player shares the cooldown with the box scan, so a player is not stung twice
        // in one cooldown.
        this.sting(player);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Under these conditions the travel vector is ignored and motion comes only from lift plus
        // damping.
        if (this.m_21515_() && this.m_20069_()) {
            double lift;
            if (this.getVariant().isSurfaceBound()) {
                // With m_5736_ at 63, surface is 62: the jelly rises below y 59, sinks above 62,
                // and holds its height in between.
                int surface = this.m_9236_().m_5736_() - 1;
                lift = this.m_20186_() < surface - SURFACE_BAND ? 0.012
                        : this.m_20186_() > surface ? -0.012 : 0.0;
            } else {
                // Other variants bob on the same sine phase as getPulse, at an amplitude of 0.004.
                lift = Mth.m_14031_(this.f_19797_ * 0.06F + this.pulseOffset) * 0.004;
            }
            // Scaling by 0.92 each update damps old motion, so lift settles to a steady drift
            // rather than building up.
            this.m_20256_(this.m_20184_().m_82520_(0.0, lift, 0.0).m_82490_(0.92));
            this.m_6478_(MoverType.SELF, this.m_20184_());
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override
    public float m_6134_() {
        return this.getVariant().getScale();
    }

    /** Jellies can't be leashed. */
    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6063_() {
        return true;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12468_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12467_;
    }

    @Override
    protected float m_6121_() {
        return 0.2F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stored as the ordinal id, so saved variants depend on the order in JellyVariant.
        tag.m_128405_("JellyVariant", this.getVariant().getId());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // The variant and its health maximum are set before the superclass reads the rest of the
        // tag. Without the key, MOON from m_8097_ stays.
        if (tag.m_128441_("JellyVariant")) {
            this.setVariant(JellyVariant.byId(tag.m_128451_("JellyVariant")));
        }
        super.m_7378_(tag);
    }
}
