/*
 * The Kraken boss's behaviour runs as one server tick loop. The method at 246 keeps its idle
 * depth, tracks lost arms, updates the boss bar, heals and counts down cooldowns, then picks
 * thrash and grab attacks by distance to the current target. The arm count comes from the health
 * fraction, and in turn sets how many victims one grab takes, how hard a thrash hits and how long
 * grabs wait. The damage handler at 373 cuts projectile damage, restarts the healing timer and
 * vents ink once health falls below half. Each attack broadcasts a byte event, and the handler at
 * 419 turns that event into particles.
 */
package com.ixnonex.entity;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Kraken — a water-bound boss monster with a boss bar.
 *
 * <p>Its tentacle count follows its health. It grabs and pulls in prey from range (more
 * victims at once while it has more arms), thrashes everything close around it, vents a
 * blinding ink cloud when hurt below half health, regenerates when left alone, and takes
 * reduced damage from projectiles. It suffers when kept out of water.
 */
public class KrakenEntity extends Monster {

    /**
     * Ticks between melee attacks. Only handed out through getAttackIntervalTicks; nothing in this
     * class counts it down.
     */
    private static final int ATTACK_INTERVAL = 35;
    private static final float INK_HEALTH_FRACTION = 0.5F;
    /**
     * Counted down once per tick in the method at 213, so ink can vent at most once every 200
     * ticks.
     */
    private static final int INK_COOLDOWN = 200;
    private static final int INK_BLIND_TICKS = 120;
    /**
     * Added to each side of the bounding box, so the cloud is a box, not a sphere, reaching 10
     * blocks past the kraken's edges.
     */
    private static final double INK_RADIUS = 10.0;

    /** Tentacle count at full health; arms are lost as health drops, down to {@link #MIN_TENTACLES}. */
    public static final int MAX_TENTACLES = 8;
    public static final int MIN_TENTACLES = 3;

    /** Entity event: ink cloud particles. */
    private static final byte EVENT_INK = 101;
    /** Entity event: bubble burst around the kraken when it grabs. */
    private static final byte EVENT_GRAB = 102;
    /** Entity event: particle burst when an arm is lost. */
    private static final byte EVENT_TENTACLE_LOST = 104;
    /** Entity event: ring of particles around the kraken when it thrashes. */
    private static final byte EVENT_THRASH = 105;

    /** Each pair of remaining arms can hold one victim. */
    private static final int ARMS_PER_VICTIM = 2;
    private static final int THRASH_COOLDOWN = 120;
    private static final double THRASH_RADIUS = 8.0;
    private static final float THRASH_BASE_DAMAGE = 10.0F;
    private static final int REGEN_IDLE_TICKS = 120;
    private static final int REGEN_INTERVAL = 20;
    private static final float REGEN_AMOUNT = 2.0F;
    private static final float PROJECTILE_RESISTANCE = 0.4F;
    /**
     * Half-width of the box used by anyNearby: a cube about 385 blocks across, centred on the
     * tested block.
     */
    public static final int EXCLUSION_RADIUS = 192;

    private static final int GRAB_COOLDOWN = 70;
    /**
     * Grabs fire only while the target is farther than GRAB_MIN_RANGE and nearer than GRAB_RANGE.
     * Between 4.5 and 8 blocks, thrash can fire in the same tick.
     */
    private static final double GRAB_RANGE = 14.0;
    private static final double GRAB_MIN_RANGE = 4.5;
    private static final float GRAB_DAMAGE = 4.0F;

    /** Height above the ocean floor kept while idle. */
    private static final double PREFERRED_ALTITUDE = 1.5;
    /**
     * Downward velocity added each tick while the kraken sits too high. The upward correction in
     * holdDepth is a smaller, literal 0.012.
     */
    private static final double DEPTH_CORRECTION = 0.02;
    /**
     * Dead band around the preferred altitude: no correction while within one block above or below
     * it.
     */
    private static final double DEPTH_TOLERANCE = 1.0;

    /**
     * Ink, grab and thrash cooldowns are counted down by one per tick while above zero. Only
     * inkCooldown is saved, so grab and thrash start ready after a reload.
     */
    private int inkCooldown;
    private int grabCooldown;
    private int thrashCooldown;
    /**
     * Consecutive ticks spent out of water. Reset to zero as soon as the kraken is back in water.
     */
    private int dryTicks;
    /**
     * Reset to zero whenever damage lands. regenerate counts it up each tick and starts healing
     * once it reaches REGEN_IDLE_TICKS.
     */
    private int ticksSinceHurt;
    /**
     * Counts ticks between heals. It is not reset when the kraken is hurt, so the first heal after
     * a quiet spell can come early.
     */
    private int regenTimer;
    /** Arms left at the last tick — drives the flinch sound when one comes away. */
    private int lastTentacleCount = MAX_TENTACLES;

    /** Boss bar shown to the players tracking this kraken. */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            this.m_5446_(), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Sets up the smooth swimming move and look controls, a zero water path cost and an experience
     * reward of 120.
     */
    public KrakenEntity(EntityType<? extends KrakenEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 60, 8, 0.06F, 0.1F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.f_21364_ = 120; // experience reward
    }

    public static AttributeSupplier.Builder createAttributes() {
        // f_22276_ is the max-health attribute, here 400. The health fraction derived from it
        // drives the tentacle count, the ink threshold and the boss bar.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 400.0D)
                .m_22268_(Attributes.f_22281_, 22.0D)
                .m_22268_(Attributes.f_22284_, 16.0D)
                .m_22268_(Attributes.f_22285_, 8.0D)
                .m_22268_(Attributes.f_22279_, 0.13D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    /** True if a kraken sits within its exclusion radius — spawn exclusion. */
    public static boolean anyNearby(ServerLevelAccessor level, BlockPos pos) {
        // new AABB(pos) is the one-block box at pos, grown by 192 on every side. Any kraken inside
        // it counts, even the one being checked if it is already in the world.
        AABB box = new AABB(pos).m_82400_(EXCLUSION_RADIUS);
        return !level.m_6018_().m_45976_(KrakenEntity.class, box).isEmpty();
    }

    @Override
    protected void m_8099_() {
        // Goal priorities: a lower number wins. The grab-attack goal outranks seabed patrol. Among
        // target goals, revenge on attackers comes first and plain fish come last.
        this.f_21345_.m_25352_(1, new com.ixnonex.entity.goal.KrakenGrabAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(5, new com.ixnonex.entity.goal.KrakenSeabedPatrolGoal(this, 1.0D, 80));
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this));
        // Players are only targeted while they are in the water.
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, com.ixnonex.entity.MerfolkEntity.class, 10, true, false, null));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, com.ixnonex.entity.AtlanteanEntity.class, 10, true, false, null));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, com.ixnonex.entity.AtlanteanGuardEntity.class, 10, true, false, null));
        // isInWaterWith is the filter for players only; every other target class is accepted
        // without a predicate.
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isInWaterWith));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, com.ixnonex.entity.SharkEntity.class, 10, true, false, null));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, com.ixnonex.entity.AbstractTrenchEntity.class, 10, true, false, null));
        this.f_21346_.m_25352_(4, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Dolphin.class, 10, true, false, null));
        this.f_21346_.m_25352_(4, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Squid.class, 10, true, false, null));
        this.f_21346_.m_25352_(4, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, null));
        this.f_21346_.m_25352_(4, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Guardian.class, 10, true, false, null));
        this.f_21346_.m_25352_(5, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, Drowned.class, 10, true, false, null));
        this.f_21346_.m_25352_(6, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false, null));
    }

    private boolean isInWaterWith(LivingEntity candidate) {
        return candidate.m_20069_();
    }

    /** Ticks between melee attacks. */
    public int getAttackIntervalTicks() {
        return ATTACK_INTERVAL;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water, movement is applied by hand: the travel input becomes velocity, the entity
        // moves by it, and velocity then decays. Out of water, the inherited travel handles it.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Keeps 88% of velocity each tick, so an unpowered push of 1.0 falls to about 0.28
            // after 10 ticks.
            this.m_20256_(this.m_20184_().m_82490_(0.88D));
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
    public boolean m_6914_(net.minecraft.world.level.LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(net.minecraft.world.entity.Entity entity) {
        // Pushes nothing.
    }

    @Override
    public void m_8107_() {
        // Dryness and the ink countdown run on the server only. The check after 215 tests
        // m_20072_, which is a different call from the m_20069_ used in 237 and 261.
        if (!m_9236_().f_46443_) {
            if (this.m_20072_()) {
                this.dryTicks = 0;
            } else {
                // Out of water for more than 100 ticks: damage once a second.
                this.dryTicks++;
                // The first hit lands at dryTicks 120, the first multiple of 20 above 100, then at
                // 140, 160 and so on, for 2 damage each.
                if (this.dryTicks > 100 && this.dryTicks % 20 == 0) {
                    this.m_6469_(m_269291_().m_269483_(), 2.0F);
                }
            }
            if (this.inkCooldown > 0) this.inkCooldown--;
        }
        super.m_8107_();
    }

    /** Height above the ocean floor the kraken keeps while it has no target. */
    public double getPreferredAltitude() {
        return PREFERRED_ALTITUDE;
    }

    /** Nudges the kraken toward its preferred altitude above the ocean floor while idle in water. */
    private void holdDepth() {
        // Runs only with no target and while in water, so chasing and attacking are never held to
        // the seabed height.
        if (this.m_5448_() != null || !this.m_20069_()) return;
        int seabed = this.m_9236_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.OCEAN_FLOOR,
                this.m_146903_(), this.m_146907_());
        // Example: an ocean floor at 40 gives a target height of 41.5. At y 43, dy is 1.5, above
        // the 1.0 tolerance, so 0.02 of downward velocity is added this tick.
        double target = seabed + PREFERRED_ALTITUDE;
        double dy = this.m_20186_() - target;
        // Sinking adds 0.02 per tick but rising adds only 0.012, so the kraken climbs back more
        // slowly than it drops.
        if (dy > DEPTH_TOLERANCE) this.m_20256_(this.m_20184_().m_82520_(0.0D, -DEPTH_CORRECTION, 0.0D));
        else if (dy < -DEPTH_TOLERANCE) this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.012D, 0.0D));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.holdDepth();
        // Runs after holdDepth and before the attack checks, so the tentacle count reflects damage
        // taken before this tick.
        int remaining = this.getRemainingTentacles();
        // Fires only on a drop. Healing raises the count without any effect, and a drop of several
        // arms in one tick gives a single burst and sound.
        if (remaining < this.lastTentacleCount) {
            this.m_9236_().m_7605_(this, EVENT_TENTACLE_LOST);
            this.m_5496_(SoundEvents.f_12440_, 1.4F, 0.5F);
        }
        this.lastTentacleCount = remaining;
        // Boss bar progress is the raw health fraction, refreshed every tick: 300 of 400 health
        // shows 0.75.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        this.regenerate();
        // Cooldowns tick down before the checks below, so an attack becomes possible on the same
        // tick its cooldown reaches zero.
        if (this.thrashCooldown > 0) this.thrashCooldown--;
        if (this.grabCooldown > 0) this.grabCooldown--;
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_() && this.m_20069_()) {
            // Thrash is checked before grab and does not block it. A target between 4.5 and 8
            // blocks away can be thrashed and grabbed in the same tick.
            if (this.thrashCooldown <= 0 && this.m_20270_(target) < THRASH_RADIUS) {
                this.thrash();
            }
            // The grab also needs line of sight, through the same sensing call seizeAll uses to
            // pick extra victims.
            if (this.grabCooldown <= 0) {
                double distance = this.m_20270_(target);
                if (distance > GRAB_MIN_RANGE && distance < GRAB_RANGE && this.m_21574_().m_148306_(target)) {
                    this.seizeAll(target);
                }
            }
        }
    }

    /** Heals slowly once the kraken has gone unhurt for a while. */
    private void regenerate() {
        this.ticksSinceHurt++;
        // Healing stops at max health and restarts only after 120 ticks without damage. From then
        // on it heals 2 health every 20 ticks, or 6 health per 60 ticks.
        if (this.ticksSinceHurt >= REGEN_IDLE_TICKS && this.m_21223_() < this.m_21233_()) {
            if (++this.regenTimer >= REGEN_INTERVAL) {
                this.regenTimer = 0;
                this.m_5634_(REGEN_AMOUNT);
            }
        }
    }

    /**
     * Players are added to the boss bar by the method at 285 and removed by the one at 291, both
     * after the inherited logic runs.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    /**
     * The bar title is set once from the display name when the entity is created, so renaming must
     * push the new name to it here.
     */
    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    /** Grabs the primary target, then as many other visible nearby victims (nearest first) as its arm pairs allow. */
    private void seizeAll(LivingEntity primary) {
        // Arm pairs set the victim count: 8 arms allow 4 victims, 5 allow 2, and 3 allow only the
        // primary. Math.max keeps at least one.
        int maxVictims = Math.max(1, this.getRemainingTentacles() / ARMS_PER_VICTIM);
        this.seize(primary);
        // With one victim allowed, the area search is skipped entirely.
        if (maxVictims <= 1) return;
        // Candidates come from the bounding box grown by 14 in every direction, so corners of the
        // box reach farther than GRAB_RANGE. Other krakens, dead entities, the primary and
        // anything out of sight are left out.
        List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(GRAB_RANGE),
                candidate -> candidate != this && candidate != primary && candidate.m_6084_()
                        && !(candidate instanceof KrakenEntity) && this.m_21574_().m_148306_(candidate));
        // Sorted by squared distance to the kraken, nearest first, so extra grabs go to the
        // closest victims.
        nearby.sort(Comparator.comparingDouble(this::m_20280_));
        // Starts at 1 because the primary was already seized. With 6 arms, maxVictims is 3, so the
        // loop seizes the two nearest candidates.
        int taken = 1;
        for (LivingEntity victim : nearby) {
            if (taken >= maxVictims) break;
            this.seize(victim);
            taken++;
        }
    }

    /** Hits and knocks back everything around it; damage grows with the arms it has left. */
    private void thrash() {
        // The cooldown is set before anything is hit, so a thrash cannot start again within
        // THRASH_COOLDOWN ticks.
        this.thrashCooldown = THRASH_COOLDOWN;
        // Damage is 10 plus the arms left: 18 at full health, 13 at the minimum of 3.
        float damage = THRASH_BASE_DAMAGE + this.getRemainingTentacles();
        this.m_9236_().m_7605_(this, EVENT_THRASH);
        this.m_5496_(SoundEvents.f_11880_, 1.6F, 0.4F);
        // Uses the bounding box grown by 8, not a true radius. The client ring drawn for
        // EVENT_THRASH sits at this same distance.
        for (LivingEntity victim : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(THRASH_RADIUS))) {
            if (victim != this && !(victim instanceof KrakenEntity)) {
                victim.m_6469_(this.m_269291_().m_269333_(this), damage);
                Vec3 away = victim.m_20182_().m_82546_(this.m_20182_());
                // Skips the knockback when victim and kraken share a position, where no direction
                // exists; the damage still applies.
                if (away.m_82556_() > 0.0001D) {
                    // Knockback pushes 0.8 horizontally away from the kraken and 0.35 upward,
                    // added to the victim's current velocity.
                    away = away.m_82541_().m_82490_(0.8D);
                    victim.m_20256_(victim.m_20184_().m_82520_(away.f_82479_, 0.35D, away.f_82481_));
                    victim.f_19864_ = true;
                }
            }
        }
    }

    /** Pulls one victim toward the kraken and damages it. */
    private void seize(LivingEntity prey) {
        // Each seize resets the shared grab cooldown, even if it then returns early. Every grab in
        // a seizeAll round sets the same value for the current arm count.
        this.grabCooldown = this.currentGrabCooldown();
        Vec3 pull = this.m_20182_().m_82546_(prey.m_20182_());
        // A victim at the kraken's exact position is neither pulled nor hurt, and no effect or
        // sound plays for it.
        if (pull.m_82556_() < 0.0001D) return;
        pull = pull.m_82541_().m_82490_(1.25D);
        // The victim keeps 20% of its own velocity and gains 1.25 toward the kraken horizontally
        // plus 0.25 upward, so fleeing prey is mostly overridden.
        prey.m_20256_(prey.m_20184_().m_82490_(0.2D).m_82520_(pull.f_82479_, 0.25D, pull.f_82481_));
        prey.f_19864_ = true;
        prey.m_6469_(this.m_269291_().m_269333_(this), GRAB_DAMAGE);
        this.m_9236_().m_7605_(this, EVENT_GRAB);
        this.m_5496_(SoundEvents.f_11880_, 1.2F, 0.6F);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The extra pull and sound happen only when the inherited melee attack reports a hit on a
        // living entity.
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity prey) {
            // A successful melee hit also drags the victim in.
            Vec3 pull = this.m_20182_().m_82546_(prey.m_20182_());
            if (pull.m_82556_() > 0.0001D) {
                pull = pull.m_82541_().m_82490_(0.85D);
                prey.m_20256_(prey.m_20184_().m_82520_(pull.f_82479_, 0.12D, pull.f_82481_));
                prey.f_19864_ = true;
            }
            this.m_5496_(SoundEvents.f_11819_, 1.4F, 0.5F);
        }
        return hit;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with the projectile tag is cut to 40% before the inherited handling: an arrow of
        // 20 does 8.
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            amount *= PROJECTILE_RESISTANCE;
        }
        boolean hurt = super.m_6469_(source, amount);
        // Only damage that actually landed, and only on the server, resets the regen timer or can
        // trigger ink.
        if (hurt && !this.m_9236_().f_46443_) {
            this.ticksSinceHurt = 0;
            // Health is checked after the hit, so the blow that first drops the kraken below 200
            // of 400 is the one that vents, if the cooldown has expired.
            if (this.m_21223_() < this.m_21233_() * INK_HEALTH_FRACTION && this.inkCooldown <= 0) {
                this.ventInk();
                this.inkCooldown = INK_COOLDOWN;
            }
        }
        return hurt;
    }

    /** Blinds, darkens and slows everything nearby and makes nearby mobs drop their target. */
    private void ventInk() {
        // The cooldown is also set by the caller after this returns, with the same value.
        this.inkCooldown = INK_COOLDOWN;
        this.m_9236_().m_7605_(this, EVENT_INK);
        this.m_5496_(SoundEvents.f_12441_, 1.5F, 0.4F);
        AABB cloud = this.m_20191_().m_82400_(INK_RADIUS);
        for (LivingEntity victim : this.m_9236_().m_45976_(LivingEntity.class, cloud)) {
            if (victim != this && !(victim instanceof KrakenEntity)) {
                // Each victim gets three effects for 120 ticks. The third is given amplifier 1,
                // one level above the other two.
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, INK_BLIND_TICKS, 0));
                victim.m_7292_(new MobEffectInstance(MobEffects.f_216964_, INK_BLIND_TICKS, 0));
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, INK_BLIND_TICKS, 1));
                // Mobs in the cloud lose their target. The kraken and other krakens are left out
                // by the check above and keep theirs.
                if (victim instanceof Mob mob) {
                    mob.m_6710_(null);
                }
            }
        }
    }

    /** Arms left, derived from the health fraction: {@link #MAX_TENTACLES} at full health, {@link #MIN_TENTACLES} near death. */
    public int getRemainingTentacles() {
        float fraction = this.m_21223_() / this.m_21233_();
        // Lost arms are five times the missing fraction, made a whole number through Mth: 0 at
        // full health and 5 at zero health.
        int lost = Mth.m_14167_((MAX_TENTACLES - MIN_TENTACLES) * (1.0F - fraction));
        // The clamp keeps the count between 3 and 8 whatever the health fraction, for example if
        // health ever exceeds max health.
        return Mth.m_14045_(MAX_TENTACLES - lost, MIN_TENTACLES, MAX_TENTACLES);
    }

    /** Grab cooldown grows as arms are lost. */
    private int currentGrabCooldown() {
        // Integer division: 70 ticks with 8 arms, 140 with 4, and 560 / 3 = 186 with 3. Math.max
        // guards against division by zero.
        return GRAB_COOLDOWN * MAX_TENTACLES / Math.max(1, this.getRemainingTentacles());
    }

    @Override
    public void m_7822_(byte id) {
        // Client-side handling of the byte ids broadcast by the server code above; each id only
        // spawns particles.
        if (id == EVENT_THRASH) {
            // 70 particles evenly spaced on a circle of radius THRASH_RADIUS, each drifting
            // outward at 0.3 and up at 0.1, so the ring marks the thrash reach.
            for (int i = 0; i < 70; i++) {
                double a = Math.PI * 2 * i / 70.0D;
                this.m_9236_().m_7106_(ParticleTypes.f_123795_,
                        this.m_20185_() + Math.cos(a) * THRASH_RADIUS, this.m_20186_() + 1.0D,
                        this.m_20189_() + Math.sin(a) * THRASH_RADIUS, Math.cos(a) * 0.3D, 0.1D, Math.sin(a) * 0.3D);
            }
        } else if (id == EVENT_TENTACLE_LOST) {
            // The tentacle-lost and ink events use the same particle type. Ink sends 40 particles
            // with random drift on all three axes, while a lost arm sends 30 that sink slightly.
            for (int i = 0; i < 30; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123765_,
                        this.m_20208_(1.2D), this.m_20187_(), this.m_20262_(1.2D),
                        (this.f_19796_.m_188500_() - 0.5D) * 0.3D, -0.05D,
                        (this.f_19796_.m_188500_() - 0.5D) * 0.3D);
            }
        } else if (id == EVENT_GRAB) {
            for (int i = 0; i < 24; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123774_,
                        this.m_20208_(3.0D), this.m_20187_(), this.m_20262_(3.0D), 0.0D, 0.1D, 0.0D);
            }
        } else if (id == EVENT_INK) {
            for (int i = 0; i < 40; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123765_,
                        this.m_20208_(2.5D), this.m_20187_(), this.m_20262_(2.5D),
                        (this.f_19796_.m_188500_() - 0.5D) * 0.4D, (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                        (this.f_19796_.m_188500_() - 0.5D) * 0.4D);
            }
        } else {
            // Ids not handled here fall back to the inherited handling.
            super.m_7822_(id);
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // never despawns for distance
    }

    @Override
    public int m_5792_() {
        return 1; // spawns alone
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11878_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11884_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11881_;
    }

    @Override
    protected float m_6121_() {
        return 1.6F;
    }

    @Override
    public float m_6100_() {
        return 0.5F;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // No step sounds.
    }

    /**
     * Only the ink cooldown is written to the tag. Dry ticks, hurt and regen timers, and the grab
     * and thrash cooldowns all restart from zero after a reload.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("InkCooldown", this.inkCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.inkCooldown = tag.m_128451_("InkCooldown");
        // Recomputed from the loaded health, so a wounded kraken does not play the arm-lost burst
        // and sound on its first tick after loading.
        this.lastTentacleCount = this.getRemainingTentacles();
    }

    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor level,
            net.minecraft.world.DifficultyInstance difficulty, net.minecraft.world.entity.MobSpawnType spawnType,
            net.minecraft.world.entity.SpawnGroupData spawnData, CompoundTag tag) {
        this.m_21530_();
        return super.m_6518_(level, difficulty, spawnType, spawnData, tag);
    }

}
