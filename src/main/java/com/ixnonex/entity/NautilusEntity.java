package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Passive swimmer that keeps to a depth band below sea level: deeper by day, shallower at
 * night. A vertical drift only applies while it is out of band. Propels itself in short jets
 * and coasts between them.
 */
public class NautilusEntity extends WaterAnimal {

    /** Preferred depth below sea level by day. */
    private static final int DAY_DEPTH = 38;

    /** Preferred depth below sea level at night. */
    private static final int NIGHT_DEPTH = 10;

    /** How far off-band is tolerable before the controller intervenes (room to bob). */
    private static final int BAND = 8;

    /** Drift speed toward the band, per tick. */
    private static final double DRIFT = 0.006D;

    /** Ticks between jets. */
    private static final int JET_INTERVAL = 30;

    /** Fraction of movement speed a jet applies. */
    private static final double JET_STRENGTH = 0.55D;

    /** Coast deceleration between jets. */
    private static final double COAST = 0.94D;

    /**
     * Ticks left before the next jet. It is not saved, so it starts at 0 and the first push after
     * spawn or load jets at once.
     */
    private int jetCooldown;

    public NautilusEntity(EntityType<? extends NautilusEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 60.0F, 12.0F, 1.4D, 0.8D);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.5D);
    }

    /** Water at the spot and above it, within the depth band for the current time of day. */
    public static boolean checkNautilusSpawnRules(
            EntityType<NautilusEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_) || !level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        // Depth counts from sea level and is positive below it. The day band is 30..46 blocks
        // below and the night band is 2..18. With sea level 63 that is y 17..33 by day and y
        // 45..61 at night.
        int wanted = preferredDepth(level.m_6018_().m_46461_());
        int depth = level.m_5736_() - pos.m_123342_();
        return Math.abs(depth - wanted) <= BAND;
    }

    /** Blocks beneath sea level the nautilus wants to be right now. */
    public static int preferredDepth(boolean day) {
        return day ? DAY_DEPTH : NIGHT_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // Both fleeing goals share priority 1. Sharks are noticed from 8 blocks, octopuses from 5.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 8.0F, 1.4D, 1.8D));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, OctopusEntity.class, 5.0F, 1.4D, 1.8D));
        this.f_21345_.m_25352_(3, new CruiseSwimGoal(this, 0.7D, 5, 12, 120));
    }

    /** The float controller: nudge vertically back toward the band when out of it. */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Inside the band nothing is added, so it bobs freely. When day turns to night the band
        // jumps: a nautilus at depth 38 is 28 from 10 and starts rising by DRIFT each tick.
        int wanted = preferredDepth(this.m_9236_().m_46461_());
        int depth = this.m_9236_().m_5736_() - this.m_20183_().m_123342_();
        if (Math.abs(depth - wanted) <= BAND) {
            return;
        }
        // depth grows downward from sea level; too shallow sinks (-y), too deep rises (+y)
        double push = depth < wanted ? -DRIFT : DRIFT;
        this.m_20256_(this.m_20184_().m_82520_(0.0D, push, 0.0D));
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    /** Pulse control: thrust in short jets and coast between them. */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            // The cooldown only runs while it swims under its own control.
            if (this.jetCooldown > 0) {
                this.jetCooldown--;
            } else if (travelVector.m_82556_() > 0.0001D) {
                // Each jet uses 55% of movement speed.
                this.m_19920_((float) (this.m_6113_() * JET_STRENGTH), travelVector);
                this.jetCooldown = JET_INTERVAL;
            }
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Coasting multiplies velocity by 0.94 every tick, jet ticks included. About 0.94^30 ≈
            // 0.16 of a jet's speed is left when the next one can fire.
            this.m_20256_(this.m_20184_().m_82490_(COAST));
        } else {
            super.m_7023_(travelVector);
        }
    }

    /**
     * 0..1 progress through the cooldown after a jet: 0 right after a jet, 1 once the next
     * jet is ready.
     */
    public float jetProgress() {
        // Also covers a cooldown that was never set.
        if (this.jetCooldown <= 0) {
            return 1.0F;
        }
        // Float division is used because integer division would give only 0 or 1. For example, a
        // cooldown of 15 gives 0.5 and 30 gives 0. The clamp keeps the result in 0..1.
        return 1.0F - Mth.m_14036_(this.jetCooldown / (float) JET_INTERVAL, 0.0F, 1.0F);
    }

    // ---- Ambient biology ----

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
        return SoundEvents.f_12438_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12536_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12531_;
    }

    @Override
    protected float m_6121_() {
        return 0.3F;
    }
}
