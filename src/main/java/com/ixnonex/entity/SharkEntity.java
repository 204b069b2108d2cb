/*
 * Hostile water-bound shark whose stats and behaviour switches come from the SharkVariant given at
 * construction. Each server AI step advances the HuntCycle, counts down the satiation, frenzy,
 * flank and lunge timers, and may start a frenzy or a lunge against the current target. Taking
 * damage ends satiation and may start a frenzy or, on a nose hit, a flank; a killing blow makes
 * the shark sated and ends the hunt. Frenzy and flank flags are synced entity data for clients,
 * and a frenzy start is also broadcast as an entity event.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.SharkFlankGoal;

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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacements;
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
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SharkEntity extends Monster implements Feeder {

    /** Health fraction below which a wound triggers a blood frenzy. */
    private static final float BLOOD_FRACTION = 0.6F;

    /**
     * A frenzy runs 140 ticks; when it expires, or after a kill, a 400-tick cooldown blocks the
     * target-wound trigger in m_8024_. A deep wound to the shark itself in m_6469_ ignores that
     * cooldown.
     */
    private static final int FRENZY_DURATION = 140;
    private static final int FRENZY_COOLDOWN = 400;
    /** Ticks a shark stays sated (no hunting of any kind) after a kill. */
    private static final int SATED_DURATION = 600;
    /**
     * Broadcast by setFrenzied when a frenzy starts; m_7822_ turns it into particles and hands
     * every other id to the superclass.
     */
    private static final byte EVENT_FRENZY = 103;
    /** Radius that must be free of other sharks for a natural spawn. */
    private static final double TERRITORY = 40.0D;
    /** Minimum ticks between successive pounces. */
    private static final int LUNGE_COOLDOWN = 90;
    /**
     * Lunge window, exclusive at both ends: a target exactly 4.5 or 14 blocks away does not
     * qualify, while one at 10 does if the sensing check also passes.
     */
    private static final double LUNGE_MIN_RANGE = 4.5D;
    private static final double LUNGE_MAX_RANGE = 14.0D;

    // Fixed UUIDs let the frenzy modifiers be found and removed again.
    private static final UUID FRENZY_SPEED_ID = UUID.fromString("6d1a2f3b-7c48-4a15-9c3e-5f2b8d0a1e77");
    private static final UUID FRENZY_DAMAGE_ID = UUID.fromString("2b9c7e04-3f61-4d82-a0b5-8e1c6a4f9d23");

    /**
     * MULTIPLY_TOTAL with 0.45 scales final speed by 1.45, so a GREAT_WHITE base of 0.45 becomes
     * about 0.65; the damage modifier adds a flat 2, turning its 7 into 9.
     */
    private static final AttributeModifier FRENZY_SPEED = new AttributeModifier(FRENZY_SPEED_ID,
            "Blood frenzy", 0.45D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    private static final AttributeModifier FRENZY_DAMAGE = new AttributeModifier(FRENZY_DAMAGE_ID,
            "Blood frenzy", 2.0D, AttributeModifier.Operation.ADDITION);

    /** Half-angle (degrees) of the cone ahead of the shark in which a hit counts as a nose hit. */
    private static final double NOSE_ARC_DEGREES = 60.0D;

    /** Ticks a flank lasts. */
    private static final int FLANK_DURATION = 70;
    /**
     * Set when a flank begins, so it overlaps the 70-tick flank and leaves 90 more ticks before
     * another nose hit can flank.
     */
    private static final int FLANK_COOLDOWN = 160;

    // Frenzy and flank state, synced to clients.
    private static final EntityDataAccessor<Boolean> DATA_FRENZIED = SynchedEntityData
            .m_135353_(SharkEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_FLANKING = SynchedEntityData
            .m_135353_(SharkEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The only timer written to NBT; on reload a running frenzy resumes while sated, flank, lunge
     * and cooldown timers restart at 0.
     */
    private int frenzyTicks;
    private int frenzyCooldown;
    /** Counts down after a kill; while positive the shark does not hunt. */
    private int satedTicks;
    private int lungeCooldown;
    /**
     * Consecutive ticks failing the water check in m_8107_; any tick passing it resets the count.
     */
    private int dryTicks;
    /** Countdown of an active flank. */
    private int flankTicks;
    /** Ticks until the shark will flank a nose-hit again. */
    private int flankCooldown;
    /** Side (+1 or -1) the current flank moves toward. */
    private int flankSide = 1;

    /**
     * Read by the target-goal predicates through hunting(), ticked every AI step, saved with the
     * entity and exposed by huntCycle().
     */
    private final HuntCycle huntCycle = new HuntCycle();
    private final SharkVariant variant;

    public SharkEntity(EntityType<? extends SharkEntity> type, Level level, SharkVariant variant) {
        super(type, level);
        this.variant = variant;
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 12, 0.15F, 0.4F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 12);
        m_21441_(BlockPathTypes.WATER, 0.0F);
        this.f_21364_ = variant.getXp();
    }

    public SharkVariant getVariant() {
        return variant;
    }

    public static AttributeSupplier.Builder createAttributes(SharkVariant variant) {
        // Five attributes come straight from the variant over the Monster defaults; the f_22278_
        // attribute is 0.3 for every variant.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, variant.getHealth())
                .m_22268_(Attributes.f_22281_, variant.getDamage())
                .m_22268_(Attributes.f_22284_, variant.getArmour())
                .m_22268_(Attributes.f_22279_, variant.getSpeed())
                .m_22268_(Attributes.f_22278_, 0.3D)
                .m_22268_(Attributes.f_22277_, variant.getFollowRange());
    }

    public static SpawnPlacements.SpawnPredicate<SharkEntity> spawnRules(SharkVariant variant) {
        return (type, level, spawnType, pos, random) -> {
            // Spawn eggs and spawners skip every placement check below.
            if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
                return true;
            }
            // Other spawns need water at the block and two blocks up, and a Y strictly under sea
            // level minus the variant depth (MEGALODON's 22 with a sea level of 63 allows Y 40 or
            // lower); natural spawns also need the territory clear.
            return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                    && level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
                    && pos.m_123342_() < level.m_5736_() - variant.getMinSpawnDepth()
                    && (spawnType != MobSpawnType.NATURAL || hasElbowRoom(level, pos));
        };
    }

    /** Sharks are solitary: natural spawns need no other shark within {@link #TERRITORY}. */
    private static boolean hasElbowRoom(ServerLevelAccessor level, BlockPos pos) {
        // The box reaches TERRITORY blocks past the spawn block on each side; a shark of any
        // variant inside it blocks the spawn.
        AABB range = new AABB(pos).m_82400_(TERRITORY);
        return level.m_6018_().m_45976_(SharkEntity.class, range).isEmpty();
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector, so the flank goal is preferred over melee, melee
        // over fleeing krakens, and wandering comes last.
        this.f_21345_.m_25352_(0, new SharkFlankGoal(this, 1.4D));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true) {
            @Override
            protected int m_25566_() {
                // Attack cooldown comes from the variant, e.g. 16 for BULL and 40 for GREENLAND.
                return m_183277_(SharkEntity.this.variant.getAttackInterval());
            }
        });
        // The predicate ignores the entity and reads only the variant, so MEGALODON (APEX) never
        // flees a kraken while every other species does.
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, KrakenEntity.class,
                living -> variant.avoidsKraken(), 16.0F, 1.6D, 1.9D, living -> true));
        this.f_21345_.m_25352_(5, new RandomSwimmingGoal(this, 1.0D, 40));
        // Retaliation has no hunting or variant gate, so even a GREENLAND shark can strike back.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Prey is only sought while the hunt cycle is active; players only while they are in water.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> variant.huntsPlayers() && hunting() && target.m_20069_()));
        // Dolphins and turtles share the huntsPlayers gate, so an INDIFFERENT shark only ever
        // picks squid and fish, and only while hunting.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Dolphin.class, 10, true, false,
                target -> variant.huntsPlayers() && hunting()));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false,
                target -> variant.huntsPlayers() && hunting()));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Squid.class, 10, true, false, target -> hunting()));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false, target -> hunting()));
    }

    private boolean hunting() {
        return huntCycle.isHunting();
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

    public boolean isFlanking() {
        return this.f_19804_.m_135370_(DATA_FLANKING);
    }

    /** Direction of the current flank: +1 or -1. */
    public int getFlankSide() {
        return flankSide;
    }

    /** A nose hit is one whose attacker lies within a horizontal cone ahead of the shark's body. */
    private boolean isNoseHit(DamageSource source) {
        // The direct entity wins over the causing one, so for a projectile the projectile's
        // position, not the shooter's, sets the bearing.
        Entity attacker = source.m_7640_() != null ? source.m_7640_() : source.m_7639_();
        if (attacker == null) {
            return false;
        }
        Vec3 toAttacker = attacker.m_20182_().m_82546_(m_20182_());
        // Height is dropped so a hit from above or below is judged by horizontal bearing alone.
        toAttacker = new Vec3(toAttacker.f_82479_, 0.0D, toAttacker.f_82481_);
        // An attacker within 0.01 blocks horizontally (squared length under 1e-4) has no usable
        // bearing.
        if (toAttacker.m_82556_() < 1.0E-4D) {
            return false;
        }
        Vec3 facing = Vec3.m_82498_(0.0F, this.f_20883_);
        double alignment = facing.m_82541_().m_82526_(toAttacker.m_82541_());
        // cos 60 degrees is 0.5: an attacker dead ahead scores 1 and counts, one square to the
        // side scores 0 and does not.
        return alignment >= Math.cos(Math.toRadians(NOSE_ARC_DEGREES));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // Server only, and only when the hit left a living target dead; misses and non-lethal hits
        // change nothing.
        if (hit && !this.m_9236_().f_46443_ && target instanceof LivingEntity prey && !prey.m_6084_()) {
            // Kill achieved: settle down for a while before hunting again.
            satedTicks = SATED_DURATION;
            huntCycle.end();
            // Zeroing the frenzy lets the next AI step's setFrenzied strip the frenzy modifiers.
            frenzyTicks = 0;
            frenzyCooldown = FRENZY_COOLDOWN;
            super.m_6710_(null);
        }
        return hit;
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // A sated shark takes no new target.
        if (target != null && satedTicks > 0) {
            return;
        }
        super.m_6710_(target);
    }

    /** Start a flank: the shark is thrown to one side. */
    private void beginFlank() {
        flankTicks = FLANK_DURATION;
        flankCooldown = FLANK_COOLDOWN;
        flankSide = this.f_19796_.m_188499_() ? 1 : -1;
        this.f_19804_.m_135381_(DATA_FLANKING, true);
        // Push the shark sideways and slightly backwards.
        Vec3 facing = Vec3.m_82498_(0.0F, this.f_20883_);
        // (-z, 0, x) is the facing turned a quarter circle; flankSide picks left or right and 0.85
        // sets the push.
        Vec3 sideways = new Vec3(-facing.f_82481_, 0.0D, facing.f_82479_).m_82490_(flankSide * 0.85D);
        // Keeps 10% of current velocity, adds the side push and backs off by 0.3 along the facing.
        this.m_20256_(this.m_20184_().m_82490_(0.1D).m_82549_(sideways).m_82549_(facing.m_82490_(-0.3D)));
        this.f_19812_ = true;
        // Blocks lunges for the flank's length; m_8024_ zeroes it when the flank timer runs out so
        // a pounce can follow at once.
        this.lungeCooldown = FLANK_DURATION;
        this.m_5496_(SoundEvents.f_11804_, 1.0F, 1.4F);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Applies input at the current speed, moves, then damps velocity to 90% each tick; without
        // effective AI or out of water the default travel runs.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
            if (this.m_5448_() == null) {
                this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.005D, 0.0D));
            }
        } else {
            super.m_7023_(travelVector);
        }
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
    public boolean m_6063_() {
        return false;
    }

    @Override
    public void m_8107_() {
        if (!this.m_9236_().f_46443_) {
            if (this.m_20072_()) {
                this.dryTicks = 0;
            } else {
                this.dryTicks++;
                // Tick 160 itself does not count, so the first 1-point hit lands at 180, then 200,
                // 220 and so on.
                if (this.dryTicks > 160 && this.dryTicks % 20 == 0) {
                    this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
                }
            }
        }
        super.m_8107_();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        huntCycle.tick(this.m_9236_(), this.f_19796_);
        LivingEntity target = this.m_5448_();
        if (satedTicks > 0) {
            satedTicks--;
            if (this.m_5448_() != null) {
                // Drop any target so the shark settles after feeding.
                super.m_6710_(null);
            }
            // Nulling the local target makes the frenzy trigger, flank and lunge below act as if
            // there were none, which also cancels a running flank.
            target = null;
        }
        if (frenzyCooldown > 0) {
            frenzyCooldown--;
        }
        // Start a frenzy when a living target is badly wounded (frenzying species only).
        if (variant.frenzies() && frenzyCooldown <= 0 && frenzyTicks <= 0 && target != null && target.m_6084_()
                && target.m_21223_() < target.m_21233_() * BLOOD_FRACTION) {
            frenzyTicks = FRENZY_DURATION;
        }
        if (frenzyTicks > 0) {
            frenzyTicks--;
            if (frenzyTicks == 0) {
                frenzyCooldown = FRENZY_COOLDOWN;
            }
        }
        // Called every tick; setFrenzied returns early unless the state actually changes.
        setFrenzied(frenzyTicks > 0);

        // Flank: an active flank winds down its timer; the cooldown runs separately.
        if (flankCooldown > 0) {
            flankCooldown--;
        }
        if (flankTicks > 0) {
            flankTicks--;
            if (flankTicks == 0) {
                this.f_19804_.m_135381_(DATA_FLANKING, false);
                // Let the shark pounce again as soon as the flank is over.
                lungeCooldown = 0;
            }
        }
        // A flank ends at once when the target is lost or dead; lungeCooldown keeps whatever it
        // has counted down to.
        if (flankTicks > 0 && (target == null || !target.m_6084_())) {
            flankTicks = 0;
            this.f_19804_.m_135381_(DATA_FLANKING, false);
        }

        // Lunge: pounce on a visible target at medium range (lunging species only).
        if (lungeCooldown > 0) {
            lungeCooldown--;
        } else if (variant.lunges() && flankTicks <= 0 && target != null && target.m_6084_() && this.m_20069_()) {
            double distance = m_20270_(target);
            if (distance > LUNGE_MIN_RANGE && distance < LUNGE_MAX_RANGE && this.m_21574_().m_148306_(target)) {
                lungeAt(target);
            }
        }
    }

    private void lungeAt(LivingEntity target) {
        // Aims at the target's mid-height rather than its feet.
        Vec3 direction = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5D, 0.0D)
                .m_82546_(this.m_20182_()).m_82541_();
        // A frenzied shark lunges harder, 1.15 against 0.85.
        double power = isFrenzied() ? 1.15D : 0.85D;
        this.m_20256_(this.m_20184_().m_82490_(0.2D).m_82549_(direction.m_82490_(power)));
        this.f_19812_ = true;
        this.lungeCooldown = LUNGE_COOLDOWN;
        this.m_5496_(SoundEvents.f_11801_, 1.2F, 0.6F);
    }

    private void setFrenzied(boolean frenzied) {
        // Comparing with the synced flag makes repeated calls no-ops, so the sound and event fire
        // once per frenzy start.
        if (frenzied == isFrenzied()) {
            return;
        }
        this.f_19804_.m_135381_(DATA_FRENZIED, frenzied);
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = this.m_21051_(Attributes.f_22281_);
        if (frenzied) {
            // Each add is guarded by m_22109_ so a modifier is present at most once.
            if (speed != null && !speed.m_22109_(FRENZY_SPEED)) {
                speed.m_22118_(FRENZY_SPEED);
            }
            if (damage != null && !damage.m_22109_(FRENZY_DAMAGE)) {
                damage.m_22118_(FRENZY_DAMAGE);
            }
            this.m_9236_().m_7605_(this, EVENT_FRENZY);
            this.m_5496_(SoundEvents.f_11801_, 1.4F, 0.5F);
        } else {
            if (speed != null) {
                speed.m_22130_(FRENZY_SPEED);
            }
            if (damage != null) {
                damage.m_22130_(FRENZY_DAMAGE);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Check for a nose hit before the damage is applied; it starts a flank if the flank cooldown is over.
        boolean nose = !this.m_9236_().f_46443_ && flankCooldown <= 0 && isNoseHit(source);
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !this.m_9236_().f_46443_) {
            // Any wound ends satiation; a deep one frenzies a frenzying species.
            satedTicks = 0;
            // Unlike the target trigger, this ignores frenzyCooldown and restarts an active frenzy
            // at 140; a GREAT_WHITE (50 health) frenzies once under 30.
            if (variant.frenzies() && this.m_21223_() < this.m_21233_() * BLOOD_FRACTION) {
                frenzyTicks = FRENZY_DURATION;
            }
            // No flank when the hit was fatal.
            if (nose && this.m_6084_()) {
                beginFlank();
            }
        }
        return hurt;
    }

    @Override
    public void m_7822_(byte id) {
        if (id == EVENT_FRENZY) {
            // Twelve particles around the body, each drifting up to 0.15 either way horizontally
            // with a slight upward push.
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
        // Swims silently.
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // DATA_FRENZIED is not written; after loading, the next AI step sees frenzyTicks above
        // zero and reapplies the flag and modifiers.
        tag.m_128405_("FrenzyTicks", frenzyTicks);
        huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        frenzyTicks = tag.m_128451_("FrenzyTicks");
        huntCycle.load(tag);
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public HuntCycle huntCycle() {
        // Returns the live field, not a copy, so callers act on this shark's own hunt state.
        return huntCycle;
    }
}
