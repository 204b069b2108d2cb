/*
 * A ground crab whose variant id is kept in synced entity data. `setVariant` stores the id and
 * writes the variant's health and damage into the matching attributes. A change to that data calls
 * `m_6210_`, so the size from `m_6134_` follows the variant's scale. A random variant is chosen in
 * `m_6518_` and saved as `CrabVariant`. Players are targeted only by aggressive variants, sharks
 * and krakens are avoided, and kraken targets are refused.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/** Small crab whose synced variant sets its health, damage, scale and aggression. */
public class CrabEntity extends PathfinderMob {
	/**
	 * Holds the variant id, not the enum, and defaults to REEF.
	 */
	private static final EntityDataAccessor<Integer> DATA_VARIANT =
			SynchedEntityData.m_135353_(CrabEntity.class, EntityDataSerializers.f_135028_);

	public CrabEntity(EntityType<? extends CrabEntity> type, Level level) {
		super(type, level);
		this.m_21441_(BlockPathTypes.WATER, 0.0F);
		this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 6.0)
				.m_22268_(Attributes.f_22279_, 0.22)
				.m_22268_(Attributes.f_22281_, 2.0)
				.m_22268_(Attributes.f_22284_, 4.0)
				.m_22268_(Attributes.f_22277_, 16.0);
	}

	public static boolean checkCrabSpawnRules(EntityType<CrabEntity> type, ServerLevelAccessor level,
			MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		// The spawn block's fluid must be in tag `f_13131_`, and the block below must pass
		// `m_60783_` for its UP face.
		return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
				&& level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4D, true));
		this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, SharkEntity.class, 8.0F, 1.6D, 1.9D));
		this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, KrakenEntity.class, 10.0F, 1.6D, 1.9D));
		this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.8D));
		this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// The predicate ignores the candidate and checks only this crab's variant, so
		// non-aggressive variants never pick players through this goal. `HurtByTargetGoal` can
		// still target attackers.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
				target -> this.getVariant().isAggressive()));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The REEF default gives `getVariant` a valid id before spawn setup or loading picks
		// another.
		this.f_19804_.m_135372_(DATA_VARIANT, CrabVariant.REEF.getId());
	}

	public CrabVariant getVariant() {
		return CrabVariant.byId(this.f_19804_.m_135370_(DATA_VARIANT));
	}

	public void setVariant(CrabVariant variant) {
		this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());
		// Attributes change only here. A variant that arrives purely through data sync triggers
		// `m_7350_`, not `applyVariant`.
		this.applyVariant(variant);
	}

	private void applyVariant(CrabVariant variant) {
		// Each attribute is null-checked, so a missing one is skipped instead of failing.
		AttributeInstance health = this.m_21051_(Attributes.f_22276_);
		if (health != null) {
			health.m_22100_(variant.getHealth());
		}
		AttributeInstance damage = this.m_21051_(Attributes.f_22281_);
		if (damage != null) {
			damage.m_22100_(variant.getDamage());
		}
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		// Runs `m_6210_` on variant changes, before `super`, so `m_6134_` picks up the new
		// variant's scale.
		if (DATA_VARIANT.equals(key)) {
			this.m_6210_();
		}
		super.m_7350_(key);
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
			MobSpawnType spawnType, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
		this.setVariant(CrabVariant.random(level.m_213780_()));
		// Called after `setVariant`, so `m_21233_` is read once the variant's attributes are in
		// place.
		this.m_21153_(this.m_21233_());
		return super.m_6518_(level, difficulty, spawnType, data, tag);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		return new GroundPathNavigation(this, level);
	}

	@Override
	public boolean m_6040_() {
		return true;
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21642_;
	}

	@Override
	public boolean m_6063_() {
		return false;
	}

	@Override
	public float m_6134_() {
		return this.getVariant().getScale();
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12533_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12533_;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		this.m_5496_(SoundEvents.f_12488_, 0.10F, 1.6F);
	}

	@Override
	public void m_6710_(@Nullable LivingEntity target) {
		// Kraken targets are ignored outright, leaving any previous target in place.
		if (target instanceof KrakenEntity) {
			return;
		}
		super.m_6710_(target);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("CrabVariant", this.getVariant().getId());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		// The variant is applied before `super.m_7378_`, so whatever that restores lands on top of
		// the variant's attribute values. A missing tag keeps REEF and the `createAttributes`
		// values.
		if (tag.m_128441_("CrabVariant")) {
			this.setVariant(CrabVariant.byId(tag.m_128451_("CrabVariant")));
		}
		super.m_7378_(tag);
	}

	@Override
	public boolean m_6914_(LevelReader level) {
		return level.m_45784_(this);
	}
}
