package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * The kelpie: a sea mount that cannot be steered. Once mounted it reveals
 * itself, holds its rider for a while and dives toward the deepest ground it
 * can find. Taking damage makes it throw the rider off early.
 */
public class KelpieEntity extends AbstractSeaMountEntity {

    /** Move-control speed; cruise speed while ridden. */
    private static final double CRUISE = 3.0;
    private static final double BOLT_CRUISE = 9.0;
    /** Ticks a rider is held before the kelpie lets go. */
    private static final int HOLD_TICKS = 240;
    /** Seated rider height. */
    private static final double RIDER_HEIGHT = 0.95;
    /** Ticks between readings of the bottom, while diving for the deep. */
    private static final int DIVE_SEARCH = 40;

    private static final EntityDataAccessor<Boolean> DATA_REVEALED =
            SynchedEntityData.m_135353_(KelpieEntity.class, EntityDataSerializers.f_135035_);

    private int holdTicks;

    public KelpieEntity(EntityType<? extends KelpieEntity> type, Level level) {
        super(type, level);
        // Unridden it cruises at 3.0; ridden, riddenCruise gives three times that.
        this.f_21342_ = new SwimMoveControl(this, 55.0F, 14.0F, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 26.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    /**
     * Water whose floor and position are no more than four blocks below sea
     * level, in low light. Eggs and spawners always pass.
     */
    public static boolean checkKelpieSpawnRules(EntityType<KelpieEntity> type,
                                                ServerLevelAccessor level,
                                                MobSpawnType spawnType,
                                                BlockPos pos, RandomSource random) {
        // Eggs and spawners skip every check, even the water check.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        int floor = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, pos.m_123341_(), pos.m_123343_());
        // With sea level at 63, both the floor and the position must be at 59 or higher.
        return floor >= level.m_5736_() - 4
                && pos.m_123342_() >= level.m_5736_() - 4
                && level.m_46803_(pos) <= 10;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0, 4, 9, 120));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_REVEALED, false);
    }

    public boolean isRevealed() {
        return this.f_19804_.m_135370_(DATA_REVEALED);
    }

    @Override
    protected boolean steerable() {
        return false;
    }

    @Override
    protected double riderHeight() {
        return RIDER_HEIGHT;
    }

    @Override
    protected double riddenCruise() {
        return BOLT_CRUISE;
    }

    @Override
    protected boolean acceptsRider(Player player) {
        // Only one rider, and not while the player is using the secondary action.
        return !m_20160_() && !player.m_36341_();
    }

    @Override
    protected boolean suppliesAir() {
        // Riders get no air from the kelpie.
        return false;
    }

    @Override
    protected boolean ridersMayDismount() {
        // The rider may only leave once the hold has run out.
        return this.holdTicks <= 0;
    }

    @Override
    protected void onMounted(Entity passenger) {
        // Every mount restarts the full 240-tick hold.
        this.holdTicks = HOLD_TICKS;
        this.f_19804_.m_135381_(DATA_REVEALED, true);
        this.m_5496_(SoundEvents.f_11972_, 1.2F, 0.5F);
    }

    @Override
    protected void onDismounted(Entity passenger) {
        // However the rider leaves, the hold ends with it.
        this.holdTicks = 0;
        this.f_19804_.m_135381_(DATA_REVEALED, false);
    }

    @Override
    protected void holdRider(Player rider) {
        // No steering; once a second the kelpie makes its sound.
        if (this.f_19797_ % 20 == 0) {
            this.m_5496_(SoundEvents.f_11972_, 0.8F, 0.6F);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The client only shows particles; the hold and the dive run on the server alone.
        if (this.m_9236_().f_46443_) {
            // Particles around the kelpie while it is revealed.
            if (isRevealed()) {
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20208_(0.7), this.m_20187_(), this.m_20262_(0.7),
                        0.0, 0.0, 0.0);
            }
            return;
        }
        if (this.holdTicks <= 0) {
            return;
        }
        // Pre-decrement, so a 240-tick hold dives on 239 ticks and releases on the 240th; the
        // guard above keeps the count from going below zero after that.
        if (--this.holdTicks <= 0) {
            // The hold is over: throw the rider off and hide again.
            this.m_20153_();
            this.f_19804_.m_135381_(DATA_REVEALED, false);
            return;
        }
        // While holding a rider it heads for deep water, descending as it goes.
        diveForDeepWater();
    }

    private void diveForDeepWater() {
        int floor = this.m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR,
                this.m_146903_(), this.m_146907_());
        // Sinks only while more than three blocks above the floor. At y 50 over a floor at 45,
        // 0.06 is taken off vertical speed each tick.
        double dive = (this.m_20186_() - floor) > 3.0 ? -0.06 : 0.0;
        float yaw = this.f_20883_ * ((float) Math.PI / 180F);
        double drive = 0.054;
        // Pushes 0.054 per tick along the body's facing. At yaw 0 that is all +z: x gains 0, z
        // gains 0.054.
        this.m_20256_(this.m_20184_().m_82520_(
                -Mth.m_14031_(yaw) * drive, dive, Mth.m_14089_(yaw) * drive));
        // Re-aims only when the counter is a multiple of 40, so the first aim after mounting can
        // lag by up to 39 ticks.
        if (this.f_19797_ % DIVE_SEARCH == 0) {
            aimAtDeepWater();
        }
    }

    /** Point at the deepest floor among eight directions, 40 blocks out. */
    private void aimAtDeepWater() {
        BlockPos here = this.m_20183_();
        // Starting at the largest int lets the first sample always win, so best is set after the
        // loop. The comparison is strict, so on equal floors the earlier direction stays, with i =
        // 0 (due +x) first.
        int bestFloor = Integer.MAX_VALUE;
        Vec3 best = null;
        for (int i = 0; i < 8; i++) {
            double angle = i * (Math.PI / 4.0);
            // Diagonals round to 28 blocks on each axis (cos 45° × 40 = 28.28), so every point is
            // about 40 blocks out.
            int x = here.m_123341_() + (int) Math.round(Math.cos(angle) * 40.0);
            int z = here.m_123343_() + (int) Math.round(Math.sin(angle) * 40.0);
            int floor = this.m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR, x, z);
            if (floor < bestFloor) {
                bestFloor = floor;
                // Aims two blocks above the floor rather than into it.
                best = new Vec3(x, floor + 2, z);
            }
        }
        if (best != null) {
            this.m_21563_().m_24950_(best.f_82479_, best.f_82480_, best.f_82481_, 30.0F, 30.0F);
            this.m_21573_().m_26519_(best.f_82479_, best.f_82480_, best.f_82481_, 1.6);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Only on the server, and only during a hold. Clearing holdTicks here also stops the
        // countdown in the lifecycle method.
        if (hurt && !this.m_9236_().f_46443_ && this.holdTicks > 0) {
            // Damage makes it throw the rider off.
            this.holdTicks = 0;
            this.m_20153_();
            this.f_19804_.m_135381_(DATA_REVEALED, false);
            this.m_5496_(SoundEvents.f_11978_, 1.2F, 0.6F);
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7515_() {
        return isRevealed() ? SoundEvents.f_11972_ : SoundEvents.f_11971_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11978_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11975_;
    }

    @Override
    protected float m_6121_() {
        return 0.6F;
    }

    @Override
    public float m_6100_() {
        return 0.7F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Hold", this.holdTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A hold saved mid-ride goes on counting down from the stored value.
        this.holdTicks = tag.m_128451_("Hold");
    }
}
