/*
 * Defines a slow water mob that natural spawning places only in water less than BASK_DEPTH blocks
 * below m_5736_(), while spawn eggs and spawners bypass that rule. The same line drives m_8024_,
 * which adds RISE to vertical velocity whenever the fish is below it. Goals rank SeekCleaningGoal
 * at 2 above CruiseSwimGoal at 4. m_7023_ moves it with its own damping only while m_21515_() and
 * m_20069_() both hold.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.SeekCleaningGoal;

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
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * The ocean sunfish — a large, slow, drifting fish that keeps to the upper reaches
 * of the water and rises back toward the surface when it sinks too deep.
 */
public class OceanSunfishEntity extends WaterAnimal {

    /** Depth below sea level beneath which a sunfish rises, and within which it spawns. */
    private static final int BASK_DEPTH = 12;

    /** Slow, buoyant rise speed toward the surface to bask. */
    private static final double RISE = 0.004;

    public OceanSunfishEntity(EntityType<? extends OceanSunfishEntity> type, Level level) {
        super(type, level);
        // Against the oarfish's 10, 2.6 and 0.9, this passes 8, 1.0 and 0.6 for the last three
        // values.
        this.f_21342_ = new SwimMoveControl(this, 40, 8, 1.0, 0.6);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 4);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    /**
     * Unlike the oarfish rule, there is no random roll and no second water check, so every water
     * position above the line passes.
     */
    public static boolean checkSunfishSpawnRules(EntityType<OceanSunfishEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // With m_5736_() at 63 and BASK_DEPTH 12, the line is 51, and the strict > lets y 52 pass
        // while y 51 fails.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - BASK_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // The lower number gives SeekCleaningGoal precedence over CruiseSwimGoal.
        this.f_21345_.m_25352_(2, new SeekCleaningGoal(this, 0.8, 1.0F));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 0.5, 8, 20, 200));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // basking: a gentle buoyant rise toward the surface
        if (this.m_20186_() < this.m_9236_().m_5736_() - BASK_DEPTH) {
            // With m_5736_() at 63, a fish at y 50.5 gets RISE added, and one at 51 or above gets
            // none. Fish spawned at y 52 or higher by the spawn rule therefore start with no lift.
            // There is no water or f_46443_ test here, unlike the oarfish.
            this.m_20256_(this.m_20184_().m_82520_(0.0, RISE, 0.0));
        }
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
            // Applied after m_6478_, so 0.82 shapes the next call's starting velocity rather than
            // this move.
            this.m_20256_(this.m_20184_().m_82490_(0.82));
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
        return SoundEvents.f_11800_;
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
        // One fixed 0.3F, whichever of the three sounds plays.
        return 0.3F;
    }
}
