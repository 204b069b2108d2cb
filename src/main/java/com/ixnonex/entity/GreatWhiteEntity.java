package com.ixnonex.entity;

import com.ixnonex.entity.goal.GreatWhiteFlankGoal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A great white shark. It hunts players in the water, Merfolk and sea creatures,
 * flees the Kraken, and falls into a blood frenzy - swimming faster and biting
 * harder - when its prey or itself is badly hurt. It lunges at prey in sight,
 * sweeps into a flank when struck on the snout, and dries out on land.
 */
public class GreatWhiteEntity extends Monster {
	/** Ticks between bites. */
	private static final int ATTACK_INTERVAL = 18;

	/** Below this health fraction the shark's blood frenzy ignites. */
	private static final float BLOOD_FRACTION = 0.6F;
	/** Ticks the frenzy lasts once triggered. */
	private static final int FRENZY_DURATION = 140;
	/** Ticks before the frenzy can trigger again. */
	private static final int FRENZY_COOLDOWN = 400;

	/** Ticks after a kill during which the shark is sated and indifferent. */
	private static final int SATED_DURATION = 600;

	/**
	 * This id must match the check in m_7822_. Any other id falls through to the superclass.
	 */
	private static final byte EVENT_FRENZY = 103;

	/** Ticks between lunges. */
	private static final int LUNGE_COOLDOWN = 90;
	/** A lunge only fires when prey is past this many blocks away - point-blank is a bite. */
	private static final double LUNGE_MIN_RANGE = 4.5;
	/** ...and within this many, so it never launches at a distant swimmer. */
	private static final double LUNGE_MAX_RANGE = 14.0;

	/** Fixed UUIDs identifying the frenzy modifiers. */
	private static final UUID FRENZY_SPEED_ID = UUID.fromString("6d1a2f3b-7c48-4a15-9c3e-5f2b8d0a1e77");
	/**
	 * Fixed ids let the same modifiers be found and removed when the frenzy ends.
	 */
	private static final UUID FRENZY_DAMAGE_ID = UUID.fromString("2b9c7e04-3f61-4d82-a0b5-8e1c6a4f9d23");

	/** +45% swim speed while frenzied. */
	private static final AttributeModifier FRENZY_SPEED = new AttributeModifier(FRENZY_SPEED_ID, "Blood frenzy", 0.45,
			AttributeModifier.Operation.MULTIPLY_TOTAL);
	/** +2.0 attack damage while frenzied (on top of the base bite). */
	private static final AttributeModifier FRENZY_DAMAGE = new AttributeModifier(FRENZY_DAMAGE_ID, "Blood frenzy", 2.0,
			AttributeModifier.Operation.ADDITION);

	/** Half-width, in degrees off the snout, of the front arc that counts as a nose hit. */
	private static final double NOSE_ARC_DEGREES = 60.0;
	/** Ticks a flanking sweep lasts. */
	private static final int FLANK_DURATION = 70;
	/** Ticks before another flank can begin. */
	private static final int FLANK_COOLDOWN = 160;

	/**
	 * These flags are synced so the client model can read the frenzy and flank state.
	 */
	private static final EntityDataAccessor<Boolean> DATA_FRENZIED =
			SynchedEntityData.m_135353_(GreatWhiteEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> DATA_FLANKING =
			SynchedEntityData.m_135353_(GreatWhiteEntity.class, EntityDataSerializers.f_135035_);

	private int frenzyTicks;
	private int frenzyCooldown;
	private int satedTicks;
	private int lungeCooldown;
	/** Ticks spent out of water. Used to drain the shark on dry land. */
	private int dryTicks;
	/** Ticks left in the current flanking sweep, 0 when none is active. */
	private int flankTicks;
	private int flankCooldown;
	/** Direction of the active flank: +1 circles right, -1 circles left. */
	private int flankSide = 1;

	public GreatWhiteEntity(EntityType<? extends GreatWhiteEntity> type, Level level) {
		super(type, level);
		this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 12, 0.15F, 0.4F, false);
		this.f_21365_ = new SmoothSwimmingLookControl(this, 12);
		this.m_21441_(BlockPathTypes.WATER, 0.0F);
		this.f_21364_ = 12;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 50.0D)
				.m_22268_(Attributes.f_22281_, 7.0D)
				.m_22268_(Attributes.f_22284_, 4.0D)
				.m_22268_(Attributes.f_22279_, 0.45D)
				.m_22268_(Attributes.f_22278_, 0.3D)
				.m_22268_(Attributes.f_22277_, 32.0D);
	}

	/**
	 * Spawn eggs and spawners always succeed. A natural spawn needs water at the
	 * position and two blocks above it, more than two blocks below sea level.
	 */
	public static boolean checkGreatWhiteSpawnRules(EntityType<GreatWhiteEntity> type, ServerLevelAccessor level,
			MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) return true;
		// Water here and two blocks up, and not in the surface shallows.
		return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
				&& level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
				&& pos.m_123342_() < level.m_5736_() - 2;
	}

	@Override
	protected void m_8099_() {
		// At priority 0 the flank goal outranks the melee goal.
		this.f_21345_.m_25352_(0, new GreatWhiteFlankGoal(this, 1.4D));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true) {
			@Override
			protected int m_25566_() {
				return this.m_183277_(ATTACK_INTERVAL);
			}
		});
		// Flee from the Kraken.
		this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, KrakenEntity.class, 16.0F, 1.6D, 1.9D));
		this.f_21345_.m_25352_(5, new RandomSwimmingGoal(this, 1.0D, 40));

		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Players are only hunted while they are in the water.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
				Entity::m_20069_));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, MerfolkEntity.class, 10, true, false,
				null));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Dolphin.class, 10, true, false, null));
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, null));
		// Lesser sea creatures come last.
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Squid.class, 10, true, false, null));
		this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false,
				null));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_FRENZIED, false);
		this.f_19804_.m_135372_(DATA_FLANKING, false);
	}

	public boolean isFrenzied() {
		return this.f_19804_.m_135370_(DATA_FRENZIED);
	}

	/** Whether a sweeping flank is in progress, for the animator and AI. */
	public boolean isFlanking() {
		return this.f_19804_.m_135370_(DATA_FLANKING);
	}

	/** The side the current flank circles toward (+1 right, -1 left). */
	public int getFlankSide() {
		return this.flankSide;
	}

	/**
	 * Whether the attacker (or its projectile) stands inside the front cone off
	 * the shark's snout, measured in the horizontal plane.
	 */
	private boolean isNoseHit(DamageSource source) {
		Entity direct = source.m_7640_();
		// The direct entity, such as a projectile, is preferred over its owner, so the arc is
		// judged from where the blow arrived.
		Entity origin = direct != null ? direct : source.m_7639_();
		if (origin == null) return false;
		Vec3 toOrigin = origin.m_20182_().m_82546_(this.m_20182_());
		Vec3 flat = new Vec3(toOrigin.f_82479_, 0.0D, toOrigin.f_82481_);
		// An attacker almost straight above or below leaves no horizontal direction to normalise,
		// so it never counts as a nose hit.
		if (flat.m_82556_() < 1.0E-4D) return false;
		Vec3 forward = Vec3.m_82498_(0.0F, this.f_20883_);
		double alignment = forward.m_82541_().m_82526_(flat.m_82541_());
		// cos(60°) = 0.5, so the attacker must sit within 60° either side of the snout, a 120°
		// cone in all.
		return alignment >= Math.cos(Math.toRadians(NOSE_ARC_DEGREES));
	}

	@Override
	public boolean m_7327_(Entity target) {
		boolean hit = super.m_7327_(target);
		// A bite that leaves the prey dead counts as a kill. The shark is sated for 600 ticks, the
		// frenzy is cleared, its cooldown is started and the target is dropped.
		if (hit && !this.m_9236_().f_46443_ && target instanceof LivingEntity prey && !prey.m_6084_()) {
			// Completed the hunt: slake the beast and leave off for a while.
			this.satedTicks = SATED_DURATION;
			this.frenzyTicks = 0;
			this.frenzyCooldown = FRENZY_COOLDOWN;
			super.m_6710_(null);
		}
		return hit;
	}

	@Override
	public void m_6710_(@Nullable LivingEntity target) {
		// While sated it takes no new target.
		if (target != null && this.satedTicks > 0) return;
		super.m_6710_(target);
	}

	/**
	 * Start a flanking sweep: pick a random side and burst sideways and slightly
	 * backward relative to the body's facing.
	 */
	private void beginFlank() {
		this.flankTicks = FLANK_DURATION;
		this.flankCooldown = FLANK_COOLDOWN;
		this.flankSide = this.f_19796_.m_188499_() ? 1 : -1;
		this.f_19804_.m_135381_(DATA_FLANKING, true);
		Vec3 forward = Vec3.m_82498_(0.0F, this.f_20883_);
		// Sideways vector: (-fz, 0, fx) is the body's right; the flank side mirrors it.
		Vec3 side = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_).m_82490_(this.flankSide * 0.85D);
		this.m_20256_(this.m_20184_().m_82490_(0.1D).m_82549_(side).m_82549_(forward.m_82490_(-0.3D)));
		this.f_19812_ = true;
		// Hold off lunging for the duration of the sweep.
		this.lungeCooldown = FLANK_DURATION;
		this.m_5496_(SoundEvents.f_11804_, 1.0F, 1.4F);
	}

	@Override
	protected PathNavigation m_6037_(Level level) {
		return new WaterBoundPathNavigation(this, level);
	}

	@Override
	public void m_7023_(Vec3 travelVector) {
		if (this.m_21515_() && this.m_20069_()) {
			this.m_19920_(this.m_6113_(), travelVector);
			this.m_6478_(MoverType.SELF, this.m_20184_());
			// In water the velocity is multiplied by 0.9 each tick. Without a target the shark
			// also sinks 0.005 per tick.
			this.m_20256_(this.m_20184_().m_82490_(0.9D));
			if (this.m_5448_() == null) {
				this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.005D, 0.0D));
			}
		} else {
			super.m_7023_(travelVector);
		}
	}

	@Override
	public boolean m_6063_() {
		return false;
	}

	@Override
	public boolean m_6040_() {
		return true;
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21644_;
	}

	@Override
	public void m_8107_() {
		// Out of water for over 160 ticks, it dries out: 1 damage every 20 ticks.
		if (!this.m_9236_().f_46443_) {
			if (this.m_20072_()) {
				this.dryTicks = 0;
			} else if (++this.dryTicks > 160 && this.dryTicks % 20 == 0) {
				this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
			}
		}
		super.m_8107_();
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();

		LivingEntity target = this.m_5448_();

		// Sated: ignore living targets until hunger returns.
		if (this.satedTicks > 0) {
			this.satedTicks--;
			// This drops any target that was set through the superclass while sated.
			if (this.m_5448_() != null) {
				super.m_6710_(null);
			}
			target = null;
		}

		// Blood frenzy tick-down and ignition.
		if (this.frenzyCooldown > 0) this.frenzyCooldown--;
		// Prey at 20 max health ignites the frenzy below 12. The frenzy only starts when no frenzy
		// is running and the cooldown has expired.
		if (this.frenzyCooldown <= 0 && this.frenzyTicks <= 0 && target != null && target.m_6084_()
				&& target.m_21223_() < target.m_21233_() * BLOOD_FRACTION) {
			this.frenzyTicks = FRENZY_DURATION;
		}
		if (this.frenzyTicks > 0) {
			this.frenzyTicks--;
			// The 400-tick cooldown only starts once the 140 frenzy ticks run out.
			if (this.frenzyTicks == 0) this.frenzyCooldown = FRENZY_COOLDOWN;
		}
		// This runs every tick. setFrenzied returns early when the state is unchanged.
		this.setFrenzied(this.frenzyTicks > 0);

		// A flanking sweep: tick it down and free the lunge when it ends.
		if (this.flankCooldown > 0) this.flankCooldown--;
		if (this.flankTicks > 0) {
			this.flankTicks--;
			if (this.flankTicks == 0) {
				this.f_19804_.m_135381_(DATA_FLANKING, false);
				// When a flank ends on its own, the lunge is freed at once.
				this.lungeCooldown = 0;
			}
		}
		// Nothing to flank once prey is gone - drop the move and let melee resume.
		if (this.flankTicks > 0 && (target == null || !target.m_6084_())) {
			this.flankTicks = 0;
			this.f_19804_.m_135381_(DATA_FLANKING, false);
		}

		// Lunge attack: launch toward prey in line of sight and within range.
		if (this.lungeCooldown > 0) {
			this.lungeCooldown--;
		} else if (this.flankTicks <= 0 && target != null && target.m_6084_() && this.m_20069_()) {
			double distance = this.m_20270_(target);
			// Both bounds are strict: the distance must satisfy 4.5 < d < 14.
			if (distance > LUNGE_MIN_RANGE && distance < LUNGE_MAX_RANGE
					&& this.m_21574_().m_148306_(target)) {
				this.lungeAt(target);
			}
		}
	}

	private void lungeAt(LivingEntity target) {
		// Aim at the target's mid-height, as a unit vector.
		Vec3 toward = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D)
				.m_82546_(this.m_20182_()).m_82541_();
		double power = this.isFrenzied() ? 1.15D : 0.85D;
		// The lunge keeps 20% of the current velocity plus 0.85, or 1.15 when frenzied, toward the
		// target.
		this.m_20256_(this.m_20184_().m_82490_(0.2D).m_82549_(toward.m_82490_(power)));
		this.f_19812_ = true;
		this.lungeCooldown = LUNGE_COOLDOWN;
		this.m_5496_(SoundEvents.f_11801_, 1.2F, 0.6F);
	}

	private void setFrenzied(boolean frenzied) {
		// The early return keeps the modifiers, the event and the sound from repeating every tick.
		if (frenzied == this.isFrenzied()) return;
		this.f_19804_.m_135381_(DATA_FRENZIED, frenzied);
		AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
		AttributeInstance damage = this.m_21051_(Attributes.f_22281_);
		if (frenzied) {
			// The presence checks keep a modifier from being added twice.
			if (speed != null && !speed.m_22109_(FRENZY_SPEED)) speed.m_22118_(FRENZY_SPEED);
			if (damage != null && !damage.m_22109_(FRENZY_DAMAGE)) damage.m_22118_(FRENZY_DAMAGE);
			this.m_9236_().m_7605_(this, EVENT_FRENZY);
			this.m_5496_(SoundEvents.f_11801_, 1.4F, 0.5F);
		} else {
			if (speed != null) speed.m_22130_(FRENZY_SPEED);
			if (damage != null) damage.m_22130_(FRENZY_DAMAGE);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Check for a snout hit before the damage lands.
		boolean noseStrike = !this.m_9236_().f_46443_ && this.flankCooldown <= 0 && this.isNoseHit(source);
		boolean wasHit = super.m_6469_(source, amount);
		if (wasHit && !this.m_9236_().f_46443_) {
			// Being hurt ends satiation.
			this.satedTicks = 0;
			// Own health below 60% of 50, which is 30, restarts a full 140-tick frenzy on every
			// hit. This path ignores frenzyCooldown.
			if (this.m_21223_() < this.m_21233_() * BLOOD_FRACTION) {
				this.frenzyTicks = FRENZY_DURATION;
			}
			// A strike to the snout wrenches it into a flanking sweep.
			if (noseStrike && this.m_6084_()) {
				this.beginFlank();
			}
		}
		return wasHit;
	}

	@Override
	public void m_7822_(byte id) {
		if (id == EVENT_FRENZY) {
			// Twelve particles burst within 0.8 of the body at its eye height.
			for (int i = 0; i < 12; i++) {
				this.m_9236_().m_7106_(ParticleTypes.f_123797_,
						this.m_20208_(0.8D), this.m_20187_(), this.m_20262_(0.8D),
						(this.f_19796_.m_188500_() - 0.5D) * 0.3D, 0.05D,
						(this.f_19796_.m_188500_() - 0.5D) * 0.3D);
			}
		} else {
			super.m_7822_(id);
		}
	}

	@Override
	protected SoundEvent m_7515_() {
		return SoundEvents.f_11760_;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_11804_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_11802_;
	}

	@Override
	protected float m_6121_() {
		return 0.8F;
	}

	@Override
	public float m_6100_() {
		return 0.65F;
	}

	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		// Silent - it swims.
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Only frenzyTicks is saved. The cooldowns, satiation and flank state start at 0 after
		// loading, and the frenzied flag follows frenzyTicks on the next tick.
		tag.m_128405_("FrenzyTicks", this.frenzyTicks);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.frenzyTicks = tag.m_128451_("FrenzyTicks");
	}

}
