/*
 * Defines a water mob that spawns naturally only in deep water with a KrakenEntity within
 * OMEN_RANGE, while spawn eggs and spawners skip every such check. The constructor installs
 * SwimMoveControl and SmoothSwimmingLookControl. Avoiding KrakenEntity is ranked ahead of
 * cruising. On each m_8107_ call on the server, while in water with water two blocks up, RISE is
 * added to the vertical velocity, which m_7023_ then moves and damps.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Oarfish — a deep-water fish that only spawns naturally near a Kraken, flees
 * from it when close, and slowly drifts upward while it has water above it.
 */
public class OarfishEntity extends WaterAnimal {

    /** Radius searched for a Kraken when an oarfish spawns naturally. */
    public static final double OMEN_RANGE = 96.0;

    /**
     * Added to the y component of velocity on each qualifying m_8107_ call, so the lift builds up
     * over calls instead of setting a fixed speed.
     */
    private static final double RISE = 0.012;
    /**
     * With m_5736_() at 63, a natural spawn needs pos.m_123342_() of 43 or lower, since the test
     * is <=.
     */
    private static final int MIN_SPAWN_DEPTH = 20;

    public OarfishEntity(EntityType<? extends OarfishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 40, 10, 2.6, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 14.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    public static boolean checkOarfishSpawnRules(EntityType<OarfishEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Returning here skips the water, depth, chance and Kraken tests.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // Water must be found both at pos and at pos.m_6630_(2). The && chain stops at the first
        // false, so the one-in-three roll and the entity search over the box grown by OMEN_RANGE
        // run only after the cheaper checks pass.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() <= level.m_5736_() - MIN_SPAWN_DEPTH
                && random.m_188503_(3) == 0
                && !level.m_6018_().m_45976_(KrakenEntity.class, new AABB(pos).m_82400_(OMEN_RANGE)).isEmpty();
    }

    @Override
    protected void m_8099_() {
        // Priority 1 outranks CruiseSwimGoal at 3, so fleeing a KrakenEntity within 20.0F is
        // chosen over cruising.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, KrakenEntity.class, 20.0F, 1.4, 1.8));
        this.f_21345_.m_25352_(3, new CruiseSwimGoal(this, 0.9, 8, 16, 60));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The f_46443_ test keeps the velocity change to one side of the game, and m_20069_() must
        // also hold.
        if (!this.m_9236_().f_46443_ && this.m_20069_()) {
            // Requiring water two blocks up stops the lift short of the surface; there, no more
            // RISE is added.
            if (this.m_9236_().m_6425_(this.m_20183_().m_6630_(2)).m_205070_(FluidTags.f_13131_)) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, RISE, 0.0));
            }
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // This path is used only when both m_21515_() and m_20069_() hold. Its 0.9 factor is
        // applied after m_6478_, so it shapes the next call's velocity.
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
}
