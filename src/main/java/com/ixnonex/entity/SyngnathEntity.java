/*
 * Drives one swimming water animal whose size, health, cruising speed and camouflage behaviour all
 * come from the SyngnathVariant fixed at construction. Natural spawns need two stacked water
 * blocks, a height floor and nearby holdfast blocks, while spawn eggs and spawners skip those
 * checks. A synced holding flag is exposed for HoldfastGoal and is cleared whenever the mob takes
 * damage. Each server-side m_8107_ call counts down a startle timer that damage sets, and
 * camouflaging variants switch the m_6842_ state on only while nearly motionless and not startled.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.HoldfastGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Seahorses, pipefish and leafy sea dragons under one entity. They spawn near
 * plant or coral cover, flee sharks, hold on to cover, and camouflaging
 * species go invisible while holding still unless recently hurt.
 */
public class SyngnathEntity extends WaterAnimal {

    /**
     * Length of the startle window in calls to m_8107_; while the countdown is above zero a
     * camouflaging variant cannot turn m_6842_ on.
     */
    private static final int STARTLED_TICKS = 100;
    /**
     * Compared in squared form: 0.006 squared is 0.000036, so a velocity of 0.005 (0.000025
     * squared) counts as still and 0.007 (0.000049) does not.
     */
    private static final double STILL_SPEED = 0.006;
    /**
     * Synced boolean, defined as false in m_8097_, written by setHolding and read by isHolding.
     */
    private static final EntityDataAccessor<Boolean> DATA_HOLDING =
            SynchedEntityData.m_135353_(SyngnathEntity.class, EntityDataSerializers.f_135035_);

    private final SyngnathVariant variant;
    /**
     * Remaining startle calls, reset to STARTLED_TICKS on damage and decremented once per m_8107_
     * but never below zero. No saved-data override writes it, so it starts at zero for every new
     * instance.
     */
    private int startled;

    public SyngnathEntity(EntityType<? extends SyngnathEntity> type, Level level, SyngnathVariant variant) {
        super(type, level);
        this.variant = variant;
        // Cruising speed for the move control comes from the variant, e.g. 1.6 for PIPEFISH
        // against 1.1 for SEA_HORSE.
        this.f_21342_ = new SwimMoveControl(this, 50, 20, variant.getCruise(), 0.9D);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public SyngnathVariant getVariant() {
        return variant;
    }

    public static AttributeSupplier.Builder createAttributes(SyngnathVariant variant) {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, variant.getHealth())
                .m_22268_(Attributes.f_22279_, 0.6D)
                .m_22268_(Attributes.f_22277_, 10.0D);
    }

    public static boolean checkSyngnathSpawnRules(EntityType<SyngnathEntity> type, ServerLevelAccessor level,
                                                  MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Eggs and spawners bypass every environment check below.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // Natural spawns need water at pos and the block above, y strictly above m_5736_() minus
        // 24 (with 63 that means y of 40 or more), and holdfast cover nearby.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - 24
                && hasCover(level, pos);
    }

    private static boolean hasCover(ServerLevelAccessor level, BlockPos pos) {
        // Scans the box from offset (-2,-1,-2) to (2,2,2) around pos and stops at the first
        // holdfast block, so cover one block below or up to two above still counts.
        for (BlockPos candidate : BlockPos.m_121940_(pos.m_7918_(-2, -1, -2), pos.m_7918_(2, 2, 2))) {
            if (isHoldfast(level.m_8055_(candidate))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for four specific blocks or for any block in three block tags.
     */
    public static boolean isHoldfast(BlockState state) {
        return state.m_60713_(Blocks.f_50575_) || state.m_60713_(Blocks.f_50576_)
                || state.m_60713_(Blocks.f_50037_) || state.m_60713_(Blocks.f_50038_)
                || state.m_204336_(BlockTags.f_13064_)
                || state.m_204336_(BlockTags.f_13051_)
                || state.m_204336_(BlockTags.f_13052_);
    }

    @Override
    protected void m_8099_() {
        // Shark avoidance at priority 1 ranks ahead of HoldfastGoal at 2, so a SharkEntity within
        // 6 blocks takes over from holding.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 6.0F, 1.4D, 1.8D));
        this.f_21345_.m_25352_(2, new HoldfastGoal(this, 1.0D));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HOLDING, false);
    }

    public boolean isHolding() {
        return this.f_19804_.m_135370_(DATA_HOLDING);
    }

    public void setHolding(boolean holding) {
        this.f_19804_.m_135381_(DATA_HOLDING, holding);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The startle countdown and camouflage update run only when the level's f_46443_ flag is
        // false.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // The countdown runs for every variant, so non-camouflaging ones still recover from a
        // startle even though they return just below.
        if (this.startled > 0) {
            this.startled--;
        }
        if (!variant.camouflages()) {
            return;
        }
        // Still means squared velocity under STILL_SPEED squared and the m_21573_() check passing;
        // both must hold.
        boolean still = this.m_20184_().m_82556_() < STILL_SPEED * STILL_SPEED
                && this.m_21573_().m_26571_();
        // Recomputed every call, so any movement or a fresh startle switches the state off on the
        // next update.
        this.m_6842_(still && this.startled <= 0);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Only a hit that super accepts restarts the startle window, drops camouflage at once
        // instead of waiting for the next m_8107_, and releases the holding flag.
        if (hurt && !this.m_9236_().f_46443_) {
            this.startled = STARTLED_TICKS;
            this.m_6842_(false);
            setHolding(false);
        }
        return hurt;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water with m_21515_ set, the input is applied, the mob moves, then keeps 82% of its
        // velocity each call: 0.1 drops to 0.082 then about 0.067, so drift dies out quickly.
        // Other cases use the superclass.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.82D));
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override
    public float m_6134_() {
        // Size multiplier from the variant, e.g. 1.4 for LEAFY_DRAGON.
        return variant.getScale();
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
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11761_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11759_;
    }

    @Override
    protected float m_6121_() {
        return 0.3F;
    }
}
