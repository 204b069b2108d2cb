/*
 * A water fish that keeps a station position, fixed the first time `getStation` is called unless a
 * saved one is loaded, and heals hurt creatures near it. Each `m_8107_` call on the side where
 * `f_46443_` is false either counts down `tendCooldown` or picks the neediest patient and hands it
 * to `tend`, which restarts the cooldown. The static `protects` check reads the same station and
 * `isOpen` state from outside the fish. The station is saved and restored as three integer tags.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CleaningStationGoal;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;

/**
 * Cleaner wrasse: a small reef fish that keeps a station and slowly heals
 * wounded creatures around it.
 */
public class CleanerWrasseEntity extends WaterAnimal {
	/** Radius around the station that it tends and protects. */
	public static final double STATION_RADIUS = 5.0;
	public static final double SUMMON_RANGE = 24.0;

	/**
	 * After each tend, the next 60 `m_8107_` calls only count down, so a heal lands at most once
	 * every 61 calls.
	 */
	private static final int TEND_INTERVAL = 60;
	private static final float TEND_AMOUNT = 1.0F;
	/**
	 * Spawn depth bounds, both exclusive and measured down from `m_5736_()`. For example, if that
	 * returns 63, Y must be above 39 and below 61, so 40 to 60.
	 */
	private static final int MIN_DEPTH = 2;
	private static final int MAX_DEPTH = 24;

	/**
	 * Null until `getStation` pins it or `m_7378_` restores it from tags.
	 */
	@Nullable
	private BlockPos station;
	private int tendCooldown;

	public CleanerWrasseEntity(EntityType<? extends CleanerWrasseEntity> type, Level level) {
		super(type, level);
		this.f_21342_ = new SmoothSwimmingMoveControl(this, 70, 8, 0.05F, 0.12F, false);
		this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
		this.m_21441_(BlockPathTypes.WATER, 0.0F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 4.0)
				.m_22268_(Attributes.f_22279_, 0.8)
				.m_22268_(Attributes.f_22277_, 12.0);
	}

	/** Spawns in water, deeper than MIN_DEPTH and shallower than MAX_DEPTH below sea level. */
	public static boolean checkWrasseSpawnRules(EntityType<CleanerWrasseEntity> type,
			ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		// The spawn block's fluid must be in tag `f_13131_`, and its Y must lie strictly inside
		// the MIN_DEPTH/MAX_DEPTH band.
		return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
				&& pos.m_123342_() < level.m_5736_() - MIN_DEPTH
				&& pos.m_123342_() > level.m_5736_() - MAX_DEPTH;
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(1, new CleaningStationGoal(this, 0.9));
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
	}

	/**
	 * Pins the station to the fish's block position on first use. Later movement never moves it,
	 * so `m_8107_`, `protects` and saving all share one fixed point.
	 */
	public BlockPos getStation() {
		if (this.station == null) {
			this.station = this.m_20183_();
		}
		return this.station;
	}

	public boolean isOpen() {
		return this.m_6084_();
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Healing and cooldown bookkeeping run only when `f_46443_` is false.
		if (this.m_9236_().f_46443_) {
			return;
		}
		// While cooling down, this call only decrements, so no search is made.
		if (this.tendCooldown > 0) {
			this.tendCooldown--;
			return;
		}
		// The search box is built around the station, not the fish, so patients are gathered where
		// the station is even if the fish has swum off.
		AABB range = new AABB(this.getStation()).m_82400_(STATION_RADIUS);
		// Skips the fish itself, anything failing `m_6084_`, and other wrasses. It keeps only
		// entities whose `m_21223_` is below `m_21233_`, so ones already at that cap are never
		// picked.
		List<LivingEntity> patients = this.m_9236_().m_6443_(LivingEntity.class, range,
				candidate -> candidate != this
						&& candidate.m_6084_()
						&& candidate.m_21223_() < candidate.m_21233_()
						&& !(candidate instanceof CleanerWrasseEntity));
		if (patients.isEmpty()) {
			return;
		}
		// Lowest health fraction first.
		patients.sort(Comparator.comparingDouble(entity -> entity.m_21223_() / entity.m_21233_()));
		this.tend(patients.get(0));
	}

	private void tend(LivingEntity patient) {
		// The cooldown is set before healing, so the wait starts from this tend.
		this.tendCooldown = TEND_INTERVAL;
		patient.m_5634_(TEND_AMOUNT);
		this.m_21563_().m_24960_(patient, 30.0F, 30.0F);
		if (this.m_9236_() instanceof ServerLevel server) {
			// Particles are spawned only through a `ServerLevel`.
			server.m_8767_(ParticleTypes.f_123748_, patient.m_20185_(), patient.m_20227_(0.6), patient.m_20189_(),
					4, 0.3, 0.3, 0.3, 0.0);
		}
	}

	/**
	 * Whether an open wrasse has its station within STATION_RADIUS of the entity.
	 */
	public static boolean protects(LivingEntity candidate) {
		// Always false when `f_46443_` is set.
		if (candidate.m_9236_().f_46443_) {
			return false;
		}
		// Only wrasses inside a box around the candidate are considered. Each must also pass
		// `isOpen`, and its station block's centre must be under STATION_RADIUS away, squared: 4
		// blocks gives 16 < 25, true; 5 blocks gives 25, false.
		AABB range = candidate.m_20191_().m_82400_(STATION_RADIUS);
		for (CleanerWrasseEntity wrasse : candidate.m_9236_().m_45976_(CleanerWrasseEntity.class, range)) {
			if (wrasse.isOpen() && candidate.m_20275_(wrasse.getStation().m_123341_() + 0.5,
					wrasse.getStation().m_123342_() + 0.5, wrasse.getStation().m_123343_() + 0.5) < STATION_RADIUS * STATION_RADIUS) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		return new WaterBoundPathNavigation(this, level);
	}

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
		return false;
	}

	@Override
	public boolean m_6914_(LevelReader level) {
		return level.m_45784_(this);
	}

	@Override
	protected SoundEvent m_7515_() {
		return SoundEvents.f_12526_;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12529_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12527_;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Uses `getStation`, so saving a wrasse that never had a station pins one and always
		// writes all three tags.
		BlockPos pos = this.getStation();
		tag.m_128405_("StationX", pos.m_123341_());
		tag.m_128405_("StationY", pos.m_123342_());
		tag.m_128405_("StationZ", pos.m_123343_());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Without `StationX` the station stays null and is pinned later from the current position.
		if (tag.m_128441_("StationX")) {
			this.station = new BlockPos(tag.m_128451_("StationX"), tag.m_128451_("StationY"), tag.m_128451_("StationZ"));
		}
	}
}
