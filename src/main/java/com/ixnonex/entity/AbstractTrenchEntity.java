package com.ixnonex.entity;

import com.ixnonex.entity.goal.TrenchAmbushGoal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Shared base of the deep-water ambush predators. They wait in kelp cover or
 * dark water, and while hidden only prey within reach draws them out.
 */
public abstract class AbstractTrenchEntity extends Monster implements Feeder {

    /** Height above the seabed beyond which a calm trenchdweller is pulled down. */
    private static final double DEPTH_CEILING = 10.0;
    /**
     * Per-tick downward push from holdDepth. It is small, so the creature drifts down rather than
     * drops.
     */
    private static final double DEPTH_CORRECTION = 0.015;

    /** Ticks out of water it tolerates before drying out starts to hurt. */
    private static final int DRY_OUT_GRACE = 400;

    /** Block light at which a predator of the lightless deep goes ill at ease. */
    private static final int LIGHT_DISCOMFORT = 12;

    // --- spawn placement (dark trench or kelp cover) ---
    private static final int MAX_SPAWN_LIGHT = 11;
    private static final int KELP_SPAWN_LIGHT = 13;
    private static final int MIN_SPAWN_DEPTH = 4;
    private static final int OPEN_WATER_ROLL = 5;
    private static final int KELP_ROLL = 2;

    // --- ambush burst ---
    private static final double AMBUSH_REACH = 9.0;
    /**
     * At 20 ticks a second, 60 ticks is three seconds.
     */
    private static final int BURST_DURATION = 60;
    private static final UUID AMBUSH_BURST_ID = UUID.fromString("c3a7e5f1-24b8-4d6a-9e07-5f8b1c40d792");
    /**
     * MULTIPLY_TOTAL 0.6 scales final speed by 1.6, and the light slow of -0.25 scales it by 0.75.
     * With both applied the result is 1.6 × 0.75 = 1.2 times base speed.
     */
    private static final AttributeModifier AMBUSH_BURST = new AttributeModifier(AMBUSH_BURST_ID, "Ambush",
            0.6, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Each modifier needs its own fixed UUID, because the has and remove calls find it by that
     * identity.
     */
    private static final UUID LIGHT_SLOW_ID = UUID.fromString("9f2c1a76-53de-4c8b-bb01-6a4e7d3f2c58");
    private static final AttributeModifier LIGHT_SLOW = new AttributeModifier(LIGHT_SLOW_ID,
            "Light aversion", -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(AbstractTrenchEntity.class, EntityDataSerializers.f_135028_);

    /** Ticks spent out of water since it was last in it. */
    private int dryTicks;
    /** Whether the light slow is applied — the modifier only changes when this flips. */
    private boolean lightBurdened;
    /** Ticks left of the speed surge after cover breaks. */
    private int burstTicks;
    /** Feeding rhythm deciding when it also hunts game and fish. */
    private final HuntCycle huntCycle = new HuntCycle();

    protected AbstractTrenchEntity(EntityType<? extends AbstractTrenchEntity> type, Level level) {
        super(type, level);
        // Smooth swimming controls; water costs nothing to path through.
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.12F, 0.35F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    /** Natural spawns need two blocks of water and either kelp cover or deep, dark open water. */
    public static boolean checkTrenchSpawnRules(EntityType<? extends AbstractTrenchEntity> type,
                                                ServerLevelAccessor level, MobSpawnType spawnType,
                                                BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners bypass every placement rule, including the water check.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) return true;
        if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                || !level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)) return false;

        int light = level.m_46803_(pos);
        boolean kelp = isKelp(level.m_8055_(pos)) || isKelp(level.m_8055_(pos.m_7494_()));
        // Kelp skips the depth check. It allows light up to 13 where open water allows 11, and it
        // passes a 1-in-2 roll instead of 1-in-5.
        if (kelp) {
            // Kelp cover allows brighter spots and a likelier roll.
            return light <= KELP_SPAWN_LIGHT && random.m_188503_(KELP_ROLL) == 0;
        }
        // Open water: only below sea level by a margin, in the dark, and rarer.
        return pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && light <= MAX_SPAWN_LIGHT && random.m_188503_(OPEN_WATER_ROLL) == 0;
    }

    private static boolean isKelp(BlockState state) {
        return state.m_60713_(Blocks.f_50575_) || state.m_60713_(Blocks.f_50576_);
    }

    /** Cover: kelp at its feet or in the block above them. */
    public boolean isConcealed() {
        return isKelp(this.m_9236_().m_8055_(this.m_20183_()))
                || isKelp(this.m_9236_().m_8055_(this.m_20183_().m_7494_()));
    }

    /** While hidden, only prey within gripping range draws it out. */
    private boolean withinAmbushReach(LivingEntity candidate) {
        // In the open any distance passes. Under cover the bound is the reach squared, 9.0 × 9.0 =
        // 81.
        return !isConcealed() || candidate.m_20280_(this) < AMBUSH_REACH * AMBUSH_REACH;
    }

    /** Cover broken: a timed surge — the first strike comes at ambush speed. */
    private void breakCover() {
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        // The presence check keeps the same modifier from being added twice. A fresh break during
        // a running surge still resets the timer to the full 60 ticks.
        if (speed != null && !speed.m_22109_(AMBUSH_BURST)) speed.m_22118_(AMBUSH_BURST);
        this.burstTicks = BURST_DURATION;
        this.m_5496_(SoundEvents.f_11816_, 1.2F, 0.6F);
    }

    protected void m_8099_() {
        // Subclass combat goals are registered first. Goal priorities here start at 5, so
        // subclasses can use lower numbers to run ahead of them.
        this.addCombatGoals();
        this.f_21345_.m_25352_(5, new TrenchAmbushGoal(this));
        this.f_21345_.m_25352_(6, new RandomSwimmingGoal(this, 1.0, 60));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, MerfolkEntity.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AtlanteanEntity.class, true));
        // Ambush order: a hidden stalker waits for prey to come within gripping range.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                this::withinAmbushReach));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Dolphin.class, true));
        // While its hunt cycle is active it also goes after water monsters and fish.
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Monster.class, 10, true, false,
                c -> this.huntCycle.isHunting() && isGame(c)));
        this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false,
                c -> this.huntCycle.isHunting()));
    }

    /** Game it hunts: other water creatures, never its own kin or the Kraken. */
    private static boolean isGame(LivingEntity candidate) {
        // This is the same type the class reports for itself. Without the instanceof checks, kin
        // would count as game.
        return candidate.m_6336_() == MobType.f_21644_
                && !(candidate instanceof AbstractTrenchEntity)
                && !(candidate instanceof KrakenEntity);
    }

    protected abstract void addCombatGoals();

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_VARIANT, TrenchVariant.FISH.getId());
    }

    public TrenchVariant getVariant() {
        return TrenchVariant.byId(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    public void setVariant(TrenchVariant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        // Variant is set before super runs, on every spawn reason.
        this.setVariant(TrenchVariant.random(level.m_213780_()));
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    public HumanoidArm m_5737_() {
        // Crab variants lead with the left claw.
        return this.getVariant() == TrenchVariant.CRAB ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("TrenchVariant", this.getVariant().getId());
        this.huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
        // Falls back to the FISH default from synced data when the key is absent.
        if (tag.m_128441_("TrenchVariant")) this.setVariant(TrenchVariant.byId(tag.m_128451_("TrenchVariant")));
    }

    /** Trenchdwellers take no damage from each other. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Rejects damage whose source entity is any trenchdweller, of whatever subclass.
        if (source.m_7639_() instanceof AbstractTrenchEntity) return false;
        return super.m_6469_(source, amount);
    }

    /** A trenchdweller never targets its own kind. */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Returns before super, so the current target is kept unchanged rather than cleared.
        if (target instanceof AbstractTrenchEntity) return;
        // Committing to prey from cover ends the ambush with a burst of speed.
        if (target != null && this.m_5448_() == null && !this.m_9236_().f_46443_ && this.isConcealed()) {
            this.breakCover();
        }
        super.m_6710_(target);
    }

    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Damping of 0.9 and then a sink of 0.005 per tick settle at a steady fall of 0.05 per
            // tick, since v = 0.9v - 0.005 gives v = -0.05.
            this.m_20256_(this.m_20184_().m_82490_(0.9));
            // Without a target it slowly sinks.
            if (this.m_5448_() == null) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.005, 0.0));
            }
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override public boolean m_6040_() { return true; }
    @Override public MobType m_6336_() { return MobType.f_21644_; }
    public boolean m_6063_() { return false; }

    /**
     * Out of water it dries out: after the grace period it takes damage
     * once a second until it gets back into water.
     */
    @Override
    public void m_8107_() {
        if (!this.m_9236_().f_46443_) {
            if (this.m_20072_()) {
                this.dryTicks = 0;
            } else if (++this.dryTicks > DRY_OUT_GRACE && this.dryTicks % 20 == 0) {
                // This goes through the override above, and its source is no trenchdweller, so it
                // is never filtered out.
                this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
            }
        }
        super.m_8107_();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
        this.holdDepth();
        this.applyLightAversion();
        // The ambush surge wears off once its duration runs out.
        if (this.burstTicks > 0 && --this.burstTicks == 0) {
            AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
            if (speed != null) speed.m_22130_(AMBUSH_BURST);
        }
    }

    /**
     * Light aversion: in bright light this predator of the lightless deep moves
     * slower. Edge-triggered, so the modifier only changes when the light band does.
     */
    private void applyLightAversion() {
        boolean tooBright = this.m_9236_().m_46803_(this.m_20183_()) >= LIGHT_DISCOMFORT;
        // Only acts when the light band changes. The flag starts false and also flips when the
        // attribute is absent, so no modifier is ever touched for that entity.
        if (tooBright == this.lightBurdened) return;
        this.lightBurdened = tooBright;
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        if (tooBright) {
            if (!speed.m_22109_(LIGHT_SLOW)) speed.m_22118_(LIGHT_SLOW);
        } else {
            speed.m_22130_(LIGHT_SLOW);
        }
    }

    /** When calm in water, pulls it down if it drifts too far above the seabed. */
    private void holdDepth() {
        // Only while calm and in water, so a chase is never dragged toward the floor.
        if (this.m_5448_() != null || !this.m_20069_()) return;
        int floor = this.m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR, this.m_146903_(), this.m_146907_());
        // For example, with the floor at 40, a y of 51 is more than 10 above it and gets nudged
        // down.
        if (this.m_20186_() - floor > DEPTH_CEILING) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -DEPTH_CORRECTION, 0.0));
        }
    }

    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override public HuntCycle huntCycle() { return this.huntCycle; }
}
