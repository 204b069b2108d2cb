/*
 * Defines a water mob that cruises, grazes and fights back. It keeps a private breath counter that
 * drains while it is submerged, and it syncs a breaching counter to clients. On the server,
 * m_8107_ refills breath out of water. In the last stretch before breath runs out, each call
 * pushes the narwhal upward, refreshes the breaching counter and calls punchThroughIce. Breath is
 * saved under "Breath" and restored on load, natural spawns add one or two more narwhals nearby,
 * and m_7023_ replaces movement in water with a damped swim.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.GrazeKrillGoal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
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
 * Marine mammals that cruise deep water and may spawn in small pods. When air starts to run
 * out they rise and break certain ice blocks directly overhead. They fight back when hurt.
 */
public class NarwhalEntity extends WaterAnimal {

    /** Ticks of air underwater before the next breach. */
    private static final int BREATH = 20 * 60;

    /** Below this, the narwhal turns from cruising to surfacing. */
    private static final int AIR_URGENT = 15 * 20;

    /** How far up, in blocks, the breach reaches for ice. */
    private static final int REACH_UP = 4;

    /** > 0 while breaching; counts down each tick. */
    private static final EntityDataAccessor<Integer> DATA_BREACHING =
            SynchedEntityData.m_135353_(NarwhalEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Server-side only and never synced. It is refilled to BREATH whenever the water check in
     * m_8107_ fails, and also when it reaches zero while still submerged, so a narwhal that never
     * surfaces repeats the same cycle.
     */
    private int breath = BREATH;

    public NarwhalEntity(EntityType<? extends NarwhalEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 45.0F, 14.0F, 4.0D, 0.9D);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.9D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    /** Water at the spot and three blocks up, more than four blocks below sea level. */
    public static boolean checkNarwhalSpawnRules(
            EntityType<NarwhalEntity> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip the water and depth tests entirely.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        // Worked case: if m_5736_ reports 63, the position must be below y 59, so y 58 or lower,
        // with water both there and three blocks above it.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_6630_(3)).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - 4;
    }

    @Override
    protected void m_8099_() {
        // The melee goal outranks grazing and cruising. It only finds a target through the
        // HurtByTargetGoal on the target selector, so the narwhal attacks only what has hurt it.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new GrazeKrillGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0D, 10, 20, 40));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts the breaching counter at 0, so isBreaching is false until the first low-air call.
        this.f_19804_.m_135372_(DATA_BREACHING, 0);
    }

    /**
     * Reads the synced counter, so clients get the same answer as the server even though only the
     * server counts it down.
     */
    public boolean isBreaching() {
        return this.f_19804_.m_135370_(DATA_BREACHING) > 0;
    }

    /** Natural spawns bring one or two companions along. */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The check on null data limits companions to the first narwhal of a natural spawn. The
        // null check stops the companions from bringing companions of their own, because they are
        // not passed through this method here.
        if (reason == MobSpawnType.NATURAL && data == null) {
            // Gives 1 or 2 companions, for a pod of two or three.
            int extra = 1 + level.m_213780_().m_188503_(2);
            for (int i = 0; i < extra; i++) {
                // Stops adding companions if m_20615_ does not yield a NarwhalEntity.
                if (!(this.m_6095_().m_20615_(level.m_6018_()) instanceof NarwhalEntity narwhal)) {
                    break;
                }
                // Each companion is offset by -3 to +3 blocks on x and z and -1 to +1 on y. A roll
                // of 6 on x gives +3, a roll of 0 gives -3. Each companion gets a random yaw from
                // 0 to 360.
                narwhal.m_7678_(this.m_20185_() + this.f_19796_.m_188503_(7) - 3.0D,
                        this.m_20186_() + this.f_19796_.m_188503_(3) - 1.0D,
                        this.m_20189_() + this.f_19796_.m_188503_(7) - 3.0D,
                        this.f_19796_.m_188501_() * 360.0F, 0.0F);
                level.m_7967_(narwhal);
            }
            // Handed on to the rest of the spawn pack, so only its first narwhal brings companions.
            data = new SpawnGroupData() {};
        }
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // All breath and breaching bookkeeping below runs only on the server. Clients see the
        // result through DATA_BREACHING.
        if (this.m_9236_().f_46443_) {
            return;
        }
        int breaching = this.f_19804_.m_135370_(DATA_BREACHING);
        // The guard keeps the counter from going below 0. Once urgent calls stop, isBreaching
        // turns false 40 calls later.
        if (breaching > 0) {
            this.f_19804_.m_135381_(DATA_BREACHING, breaching - 1);
        }

        if (!this.m_204029_(FluidTags.f_13131_)) {
            // Head above water: air refills.
            this.breath = BREATH;
            return;
        }

        // With BREATH at 1200 and AIR_URGENT at 300, breath reaches 300 on the 900th submerged
        // call. That call and every following one take the urgent path until breath hits 0, which
        // is 301 calls in all.
        this.breath--;
        if (this.breath > AIR_URGENT) {
            return;
        }

        // Low on air: rise and break the ice overhead.
        this.f_19804_.m_135381_(DATA_BREACHING, 40);
        // Adds 0.03 upward velocity on every urgent call, so the rise builds up over the urgent
        // phase.
        this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.03D, 0.0D));
        // Runs on every urgent call. Ice that appears overhead during the phase is still broken.
        punchThroughIce();

        if (this.breath <= 0) {
            this.breath = BREATH;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Breath", this.breath);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without "Breath" restores a full BREATH.
        this.breath = tag.m_128441_("Breath") ? tag.m_128451_("Breath") : BREATH;
    }

    /**
     * The breach itself: look up the column above and, if the first solid block is one of the
     * breakable ice kinds, destroy it without drops. Any other solid block stops the search.
     */
    private void punchThroughIce() {
        BlockPos origin = this.m_20183_();
        // Scans blocks 1 to REACH_UP (4) above the narwhal's block position, from lowest to
        // highest.
        for (int i = 1; i <= REACH_UP; i++) {
            BlockPos cell = origin.m_6630_(i);
            BlockState state = this.m_9236_().m_8055_(cell);
            // Air and water cells are skipped, so the search passes through open water to the
            // first other block.
            if (state.m_60795_() || state.m_60819_().m_205070_(FluidTags.f_13131_)) {
                continue;
            }
            // Only the two listed ice blocks are broken. The false argument discards their drops,
            // and the sound plays at the broken cell.
            if (state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50449_)) {
                this.m_9236_().m_46953_(cell, false, this);
                this.m_9236_().m_5594_(null, cell, SoundEvents.f_11983_,
                        SoundSource.NEUTRAL, 1.2F, 0.7F);
            }
            // Returns after the first non-air, non-water cell, whether or not it broke it. With
            // water at +1 and +2 and ice at +3, the ice breaks. With stone at +2, ice at +3 is
            // left untouched.
            return;
        }
    }

    // ---- Water-mammal navigation and breathing ----

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // The damped branch is taken only when both checks pass. It applies the travel input
        // scaled by m_6113_, moves, and then keeps 90% of the velocity each call, so a speed of
        // 1.0 decays to 0.9 and then 0.81 without new input.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override
    public int m_6062_() {
        // Returns the same 1200 as the custom breath counter.
        return BREATH;
    }

    @Override
    public boolean m_6040_() {
        return false;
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
        return SoundEvents.f_11804_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11802_;
    }

    @Override
    protected float m_6121_() {
        return 0.8F;
    }
}
