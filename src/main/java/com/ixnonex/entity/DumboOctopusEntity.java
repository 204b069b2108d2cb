/*
 * Implements a deep-water octopus mob that swims with SwimMoveControl, flees sharks and
 * anglerfish, and otherwise cruises. Its natural spawn rule requires water well below the level's
 * m_5736_() height, the reverse of the cuttlefish's shallow rule.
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
import net.minecraft.world.phys.Vec3;

public class DumboOctopusEntity extends WaterAnimal {
    /**
     * Number of blocks a natural spawn must sit below m_5736_(): if that returns 63, m_123342_()
     * must be 34 or less.
     */
    private static final int MIN_SPAWN_DEPTH = 28;

    public DumboOctopusEntity(EntityType<? extends DumboOctopusEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 55.0f, 16.0f, 1.6, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        this.m_21441_(BlockPathTypes.WATER, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 6.0)
                .m_22268_(Attributes.f_22279_, 0.4);
    }

    public static boolean checkDumboSpawnRules(EntityType<DumboOctopusEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners bypass the fluid and depth checks; natural spawns have no random
        // draw here, so any position passing all three checks succeeds.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // Both avoidance goals run at priority 1 and win over cruising at priority 3; sharks are
        // avoided within 8.0 and anglerfish within 6.0.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 8.0f, 1.5, 1.9));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, AnglerFishEntity.class, 6.0f, 1.5, 1.9));
        // Same speed and first bound as the cuttlefish's cruise goal, but with 10 and 100 as the
        // last two arguments.
        this.f_21345_.m_25352_(3, new CruiseSwimGoal(this, 0.8, 4, 10, 100));
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Same damped swim as the cuttlefish: in water under m_21515_, motion is scaled by 0.9
        // after each move; otherwise the superclass moves the entity.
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
        return SoundEvents.f_12438_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12440_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12439_;
    }

    @Override
    protected float m_6121_() {
        // Fixed at 0.4f instead of the inherited value.
        return 0.4f;
    }
}
