/*
 * Models an air-breathing sea snake that swims and bites but has to come up for air. A countdown
 * of stored breath (breath) runs out underwater, then a separate countdown (breathing) refills it
 * while the snake rests at the surface. needsAir, isBreathing and startBreathing expose that state
 * to the surfacing goal, and breathing also blocks attacks. Both counters are saved to and loaded
 * from the entity's tag so the cycle resumes where it left off.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.SurfaceToBreatheGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A sea snake with a poisoning bite. Unlike fish, it breathes air, so it has to surface
 * periodically to replenish its lungs before resuming its dives.
 */
public class OliveSeaSnakeEntity extends WaterAnimal {
    /** Maximum air the snake can hold before it must surface to breathe. */
    public static final int LUNGS = 2400;
    /** Ticks spent at the surface replenishing an exhausted supply of air. */
    public static final int BREATHING = 80;
    private static final float AGGRO_RANGE = 4.0F;
    private static final int VENOM_TICKS = 140;

    /**
     * Remaining air, counted down one per AI step and stopped at zero; reset to LUNGS only when a
     * breath finishes.
     */
    private int breath = LUNGS;
    /**
     * Countdown of the current surface breath; zero means the snake is not breathing.
     */
    private int breathing;

    public OliveSeaSnakeEntity(EntityType<? extends OliveSeaSnakeEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 70.0F, 14.0F, 1.8, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        // Gives water blocks a pathfinding cost of zero.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The aggro range also becomes the last attribute, so the value that bounds how far the
        // snake notices targets stays in one constant.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.9)
                .m_22268_(Attributes.f_22277_, AGGRO_RANGE);
    }

    /**
     * Spawn eggs and spawners always succeed; natural spawns need water no deeper than
     * 20 blocks below sea level.
     */
    public static boolean checkSeaSnakeSpawnRules(
            EntityType<OliveSeaSnakeEntity> type, ServerLevelAccessor level, MobSpawnType spawnType,
            BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) return true;
        // The only depth limit is a floor: with sea level 63, y must be above 43, so y 44 passes
        // and y 43 fails; water above sea level passes as well.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - 20;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win, so surfacing at 0 takes precedence over biting at 2 and cruising at
        // 4.
        this.f_21345_.m_25352_(0, new SurfaceToBreatheGoal(this, 1.3));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3, true));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 0.8, 6, 14, 100));
        // Retaliating against whatever hurt it (1) ranks above seeking out nearby players (2).
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // While a breath is in progress the air supply is frozen; on the step that brings
        // breathing from 1 to 0 the lungs refill to 2400. Otherwise air drains by one per step,
        // for example 2400 to 0 after 2400 steps, and never goes negative.
        if (this.breathing > 0) {
            if (--this.breathing == 0) this.breath = LUNGS;
        } else if (this.breath > 0) {
            this.breath--;
        }
    }

    /** True when the snake's lungs are empty and it must seek the surface. */
    public boolean needsAir() {
        // Stays false during the breath even though breath is still 0, so the surfacing goal is
        // not asked to start again mid-breath.
        return this.breath <= 0 && this.breathing <= 0;
    }

    /** True while the snake is taking a surface breath and shouldn't be interfered with. */
    public boolean isBreathing() {
        return this.breathing > 0;
    }

    public void startBreathing() {
        // Restarts the countdown at BREATHING whatever its current value; the lungs refill only
        // when it reaches zero.
        this.breathing = BREATHING;
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Refusing every target while breathing keeps the snake from being pulled off the surface
        // by an attack.
        return !isBreathing() && super.m_6779_(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Venom is applied only when the inherited attack reports a hit; a missed or blocked bite
        // returns false with no effect.
        if (!super.m_7327_(target)) return false;
        if (target instanceof LivingEntity victim) {
            // Amplifier 1 is level II, and 140 ticks lasts seven seconds; the snake is passed as
            // the effect's source.
            victim.m_147207_(new MobEffectInstance(MobEffects.f_19614_, VENOM_TICKS, 1), this);
        }
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Breath", this.breath);
        tag.m_128405_("Breathing", this.breathing);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without Breath gives full lungs rather than 0, which would otherwise send a loaded
        // snake straight to the surface.
        this.breath = tag.m_128441_("Breath") ? tag.m_128451_("Breath") : LUNGS;
        // A missing Breathing key reads as 0, meaning no breath in progress.
        this.breathing = tag.m_128451_("Breathing");
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Water-bound navigation only plans routes through water.
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water, the snake applies its own swim physics. It steers by its speed, moves by its
        // current velocity, then keeps 90% of that velocity each step (1.0, 0.9, 0.81 …). No
        // gravity is added. Out of water the inherited movement runs instead.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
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
    protected float m_6121_() {
        // Lower than the inherited default of 1.0, so the snake's sounds play quieter.
        return 0.3F;
    }
}
