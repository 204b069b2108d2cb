/*
 * Implements a Monster-based swimming predator whose hunting is driven by one HuntCycle. m_8024_
 * ticks the cycle, the small-fish target goal accepts prey only while it reports hunting, and a
 * melee hit that leaves the target dead ends it. The cycle is saved and loaded with the entity. A
 * synced boolean holds the herding flag behind isHerding and setHerding. The spawn check admits
 * water positions deeper than MIN_SPAWN_DEPTH, and allows natural spawns only when no other
 * sailfish is within TERRITORY.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.BaitBallGoal;
import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A mid-water predator. It spawns more than six blocks below sea level, and
 * natural spawns keep other sailfish out of its territory. It melee-hunts
 * small fish while its hunt cycle is hunting and can drive prey into bait
 * balls.
 */
public class SailfishEntity extends Monster implements Feeder {
    private static final double CRUISE = 10.0;
    private static final int MIN_SPAWN_DEPTH = 6;
    /**
     * A natural spawn fails if any sailfish lies in the box around pos grown by this much.
     */
    private static final double TERRITORY = 48.0;
    private static final EntityDataAccessor<Boolean> DATA_HERDING =
            SynchedEntityData.m_135353_(SailfishEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Final and created with the entity; huntCycle() hands out this same instance.
     */
    private final HuntCycle huntCycle = new HuntCycle();

    public SailfishEntity(EntityType<? extends SailfishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 60, 18, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 12);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    public static boolean checkSailfishSpawnRules(EntityType<SailfishEntity> type, ServerLevelAccessor level,
                                                  MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip every test below.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        // Water is needed at pos and at pos.m_6630_(2), and y must be strictly below sea level
        // minus 6: for sea level 63, y 56 passes and y 57 fails.
        if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                || !level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
                || pos.m_123342_() >= level.m_5736_() - MIN_SPAWN_DEPTH) {
            return false;
        }
        // Other non-natural reasons skip the territory search; a natural spawn with another
        // sailfish 40 blocks away is refused.
        return reason != MobSpawnType.NATURAL
                || level.m_6018_().m_45976_(SailfishEntity.class, new AABB(pos).m_82400_(TERRITORY)).isEmpty();
    }

    @Override
    protected void m_8099_() {
        // BaitBallGoal at 1 outranks melee at 2 and cruising at 5. Among targets, retaliation at 1
        // comes before the small-fish search at 3.
        this.f_21345_.m_25352_(1, new BaitBallGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.3, true));
        this.f_21345_.m_25352_(5, new CruiseSwimGoal(this, 1.0, 14, 30, 30));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Small fish, only while the hunt cycle is hunting.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 20, true,
                false, e -> this.huntCycle.isHunting() && e.m_20205_() < 0.9f));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts false, so a new sailfish is not herding until setHerding(true).
        this.f_19804_.m_135372_(DATA_HERDING, false);
    }

    public boolean isHerding() {
        return this.f_19804_.m_135370_(DATA_HERDING);
    }

    public void setHerding(boolean herding) {
        this.f_19804_.m_135381_(DATA_HERDING, herding);
    }

    @Override
    public HuntCycle huntCycle() {
        return this.huntCycle;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // Ends the hunt only when the hit lands on the server and the living target is no longer
        // alive afterwards. A survivor or a non-living target leaves the cycle as it was.
        if (hit && !this.m_9236_().f_46443_ && target instanceof LivingEntity prey && !prey.m_6084_()) {
            this.huntCycle.end(); // a kill ends the hunt
        }
        return hit;
    }

    // --- movement ---

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water and under its own control, it applies input, moves by its motion and damps it
        // with m_82490_(0.9); otherwise the superclass travel runs.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
    }

    // --- misc ---

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    /**
     * Empty body, so this call does nothing for the sailfish.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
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
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // HuntCycle writes and reads its own entries in the entity tag, after the superclass data.
        this.huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
    }
}
