/*
 * A sea-folk melee monster whose awake flag and rouse countdown live in synced entity data. Damage
 * from a living source that is not `SeaFolk` calls `wake`, which sets awake, starts a ROUSE_TICKS
 * countdown, pins the post if unset, and plays sound and particles. `m_8107_` counts the rouse
 * down and, while awake with no target, counts idle calls. After SLEEP_DELAY idle calls it calls
 * `sleep` once `atPost` holds. Target choice passes through `m_6710_`, which drops `SeaFolk` and
 * anything outside the leash around the post. The player goal only picks targets while awake.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.GolemPostGoal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Coral golem: a melee brute of the sea folk that sleeps at its post.
 *
 * <p>Being hurt by a living attacker wakes it. While awake it hunts players
 * within its leash, and once it has gone long enough without a target and is
 * back at its post, it falls asleep again.
 */
public class CoralGolemEntity extends Monster implements SeaFolk {
	/** Targets farther than this from its post are ignored. */
	private static final double LEASH = 16.0;
	/** Ticks awake without a target before it settles back to sleep at its post. */
	private static final int SLEEP_DELAY = 300;
	public static final double WAKE_RANGE = 24.0;
	/** Game ticks of animated rouse when the golem is woken. */
	private static final int ROUSE_TICKS = 30;

	/**
	 * Read by `isAwake` and the goals and sounds that depend on it. Saved as `Awake`.
	 */
	private static final EntityDataAccessor<Boolean> DATA_AWAKE =
			SynchedEntityData.m_135353_(CoralGolemEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Counts down from ROUSE_TICKS after a wake. It is not saved, so a loaded golem starts at 0.
	 */
	private static final EntityDataAccessor<Integer> DATA_ROUSING =
			SynchedEntityData.m_135353_(CoralGolemEntity.class, EntityDataSerializers.f_135028_);

	/** Where it sleeps; also the centre of its leash. */
	@Nullable
	private BlockPos post;
	/** Consecutive ticks it has spent awake without a target. */
	private int idleTicks;

	public CoralGolemEntity(EntityType<? extends CoralGolemEntity> type, Level level) {
		super(type, level);
		this.m_21441_(BlockPathTypes.WATER, 0.0F);
		this.m_274367_(1.0F);
		this.f_21364_ = 20;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 90.0)
				.m_22268_(Attributes.f_22284_, 14.0)
				.m_22268_(Attributes.f_22281_, 11.0)
				.m_22268_(Attributes.f_22279_, 0.24)
				.m_22268_(Attributes.f_22278_, 1.0)
				.m_22268_(Attributes.f_22282_, 1.5)
				.m_22268_(Attributes.f_22277_, 24.0);
	}

	@Override
	protected void m_8099_() {
		// The player-targeting predicate checks both awake and leash. `m_6710_` also applies the
		// leash to targets chosen by `HurtByTargetGoal`.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
		this.f_21345_.m_25352_(3, new GolemPostGoal(this, 1.0));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
				candidate -> this.isAwake() && this.withinLeash(candidate)));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// A new golem starts asleep with no rouse in progress.
		this.f_19804_.m_135372_(DATA_AWAKE, false);
		this.f_19804_.m_135372_(DATA_ROUSING, 0);
	}

	public boolean isAwake() {
		return this.f_19804_.m_135370_(DATA_AWAKE);
	}

	/** Rouse progress from 1 (just woken) down to 0. */
	public float getRouseProgress(float partialTick) {
		int rousing = this.f_19804_.m_135370_(DATA_ROUSING);
		if (rousing <= 0) {
			return 0.0F;
		}
		// Subtracting `partialTick` smooths the value between updates. For example, rousing 30
		// with partial 0.5 gives 29.5 / 30 ≈ 0.98. `max` stops it going negative when
		// `partialTick` exceeds `rousing`.
		return Math.max(0.0F, (rousing - partialTick) / ROUSE_TICKS);
	}

	/** Wakes the golem, or only resets its idle count if it is already awake. */
	public void wake() {
		// An already awake golem gets no new rouse, sound or particles. Only the idle count
		// restarts.
		if (this.isAwake()) {
			this.idleTicks = 0;
			return;
		}
		this.f_19804_.m_135381_(DATA_AWAKE, true);
		this.f_19804_.m_135381_(DATA_ROUSING, ROUSE_TICKS);
		this.idleTicks = 0;
		// The first wake without a saved or set post makes the current block the post, and so the
		// leash centre.
		if (this.post == null) {
			this.post = this.m_20183_();
		}
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12442_,
				SoundSource.HOSTILE, 1.4F, 0.5F);
		if (this.m_9236_() instanceof ServerLevel server) {
			server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50377_.m_49966_()),
					this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(), 40, 0.6, 0.9, 0.6, 0.05);
		}
	}

	private void sleep() {
		this.f_19804_.m_135381_(DATA_AWAKE, false);
		this.f_19804_.m_135381_(DATA_ROUSING, 0);
		// Goes through this class's `m_6710_`. Null passes both checks, so the target is cleared.
		this.m_6710_(null);
		this.m_21573_().m_26573_();
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12447_,
				SoundSource.HOSTILE, 1.0F, 0.5F);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		if (this.m_9236_().f_46443_) {
			return;
		}
		// The rouse countdown runs on the server even while asleep. A value of 30 reaches 0 after
		// 30 calls.
		int rousing = this.f_19804_.m_135370_(DATA_ROUSING);
		if (rousing > 0) {
			this.f_19804_.m_135381_(DATA_ROUSING, rousing - 1);
		}
		if (!this.isAwake()) {
			return;
		}
		// Any target keeps the golem awake by resetting the idle count every call.
		if (this.m_5448_() != null) {
			this.idleTicks = 0;
			return;
		}
		// When away from its post, `idleTicks` keeps climbing past SLEEP_DELAY. The golem then
		// sleeps on the first later untargeted call where `atPost` is true.
		if (++this.idleTicks >= SLEEP_DELAY && this.atPost()) {
			this.idleTicks = 0;
			this.sleep();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage from other sea folk is ignored.
		if (source.m_7639_() instanceof SeaFolk) {
			// Returning false before `super` means sea-folk damage has no effect and never wakes
			// the golem.
			return false;
		}
		boolean hurt = super.m_6469_(source, amount);
		// Only a successful hit whose source entity is a `LivingEntity` wakes the golem. A hit
		// with no such entity does not.
		if (hurt && !this.m_9236_().f_46443_ && source.m_7639_() instanceof LivingEntity) {
			this.wake();
		}
		return hurt;
	}

	@Nullable
	public BlockPos getPost() {
		return this.post;
	}

	public void setPost(BlockPos post) {
		this.post = post;
	}

	public boolean atPost() {
		// A null post counts as being at post, so a golem without one can fall asleep anywhere.
		return this.post == null || this.m_20183_().m_123331_(this.post) <= 4.0;
	}

	public boolean withinLeash(LivingEntity candidate) {
		// With no post there is no leash limit.
		if (this.post == null) {
			return true;
		}
		// Squared distance to the post block's centre must stay under LEASH squared (256). At 15
		// blocks, 225 passes; at 16, 256 fails.
		return candidate.m_20275_(this.post.m_123341_() + 0.5, this.post.m_123342_() + 0.5, this.post.m_123343_() + 0.5) < LEASH * LEASH;
	}

	@Override
	public void m_6710_(@Nullable LivingEntity target) {
		// Returning early leaves any previous target unchanged.
		if (target instanceof SeaFolk) {
			// Folk of the sea do not raise fists against one another.
			return;
		}
		// An out-of-leash target clears the current target instead of leaving the old one.
		if (target != null && !this.withinLeash(target)) {
			super.m_6710_(null);
			return;
		}
		super.m_6710_(target);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		return new GroundPathNavigation(this, level);
	}

	@Override
	public boolean m_6094_() {
		return this.isAwake();
	}

	@Override
	protected void m_6138_() {
		if (this.isAwake()) {
			super.m_6138_();
		}
	}

	@Override
	public boolean m_6040_() {
		return true;
	}

	@Override
	public boolean m_6063_() {
		return false;
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public boolean m_6914_(LevelReader level) {
		return level.m_45784_(this);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Only the awake flag and post are saved. `idleTicks` and rousing are not, so both restart
		// at zero after loading.
		tag.m_128379_("Awake", this.isAwake());
		if (this.post != null) {
			tag.m_128365_("Post", NbtUtils.m_129224_(this.post));
		}
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Writes the flag directly instead of calling `wake`, so loading an awake golem plays no
		// sound or particles and does not pin a post.
		this.f_19804_.m_135381_(DATA_AWAKE, tag.m_128471_("Awake"));
		if (tag.m_128441_("Post")) {
			this.post = NbtUtils.m_129239_(tag.m_128469_("Post"));
		}
	}

	@Override
	protected SoundEvent m_7515_() {
		// Null while asleep, so a sleeping golem gives no ambient sound.
		return this.isAwake() ? SoundEvents.f_12450_ : null;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12446_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12442_;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		this.m_5496_(SoundEvents.f_12450_, 1.0F, 0.6F);
	}

	@Override
	protected float m_6121_() {
		return 0.8F;
	}
}
