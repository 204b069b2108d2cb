/*
 * Runs a hostile swimming mob whose targeting of players and fish is switched on and off by a
 * HuntCycle it owns. The cycle is advanced in m_8024_, written to and read from the entity's saved
 * tag, and exposed through huntCycle() for Feeder callers. The two gated target goals read its
 * hunting state on each check. A lure light is updated on every m_8107_ step where f_46443_ is
 * unset and is cleared on removal. A custom swim step damps velocity under water.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Viper fish: a deep-water predator that chases players and fish only while
 * its hunt cycle is active. The lure beneath its jaw gives off light.
 */
public class ViperFishEntity extends Monster implements Feeder {

    /**
     * One instance shared by the goals, the save methods and huntCycle(), so any change made
     * through huntCycle() reaches targeting.
     */
    private final HuntCycle huntCycle = new HuntCycle();
    /** Light level of the lure. */
    private static final int LURE_BRIGHTNESS = 7;
    /**
     * Deeper than the vampire squid's 24: with 63 at m_5736_, Y must be under 29.
     */
    private static final int MIN_SPAWN_DEPTH = 34;

    private final DynamicLight lure = new DynamicLight(LURE_BRIGHTNESS);

    public ViperFishEntity(EntityType<? extends ViperFishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 60.0f, 16.0f, 3.0, 0.88);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 14.0)
                .m_22268_(Attributes.f_22279_, 0.7)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22277_, 12.0);
    }

    /** Natural spawns need deep, dark water; spawn eggs and spawners skip the check. */
    public static boolean checkViperFishSpawnRules(EntityType<ViperFishEntity> type, ServerLevelAccessor level,
                                                   MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // The brightness limit of 3 is stricter than the vampire squid's 5.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_46803_(pos) <= 3;
    }

    @Override
    protected void m_8099_() {
        // Melee at priority 1 runs ahead of cruising at priority 3 whenever a target is set.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(3, new CruiseSwimGoal(this, 0.6, 5, 12, 80));

        // Retaliation is not gated by the hunt cycle, so a viper fish fights back even when it is
        // not hunting.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Only actively hunting viper fish go after players and fish.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                target -> this.huntCycle.isHunting()));
        // Same gate as the player goal but at priority 3; the predicate ignores the candidate and
        // reads the hunt state each time a check runs.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false,
                target -> this.huntCycle.isHunting()));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Advanced after super, once per call, with this entity's level and random source.
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Hunt state goes in the same tag as the base data, so it survives save and reload.
        this.huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The lure runs on every step regardless of hunting, but only where f_46443_ is unset.
        if (!this.m_9236_().f_46443_) {
            this.lure.update(this);
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        this.lure.clear(this.m_9236_());
        super.m_142687_(reason);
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
            // 0.88 matches the last SwimMoveControl argument; with no push, a speed of 1.0 falls
            // to about 0.68 after three ticks.
            this.m_20256_(this.m_20184_().m_82490_(0.88));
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
    public boolean m_8023_() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11758_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11761_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11759_;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public HuntCycle huntCycle() {
        // Returns the live field, not a copy.
        return this.huntCycle;
    }

}
