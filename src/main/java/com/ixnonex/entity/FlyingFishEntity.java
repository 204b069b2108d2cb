package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A shoal fish that swims like any other below the surface, but now and then,
 * or when a water monster or a player is close, leaps out of the water near
 * the surface and glides on in a ballistic arc.
 *
 * <p>Airborne flight is scripted every tick rather than left to the mob
 * navigator: drag, gravity, and yaw and pitch that follow the flight path.
 * Once it is back in the water it falls back onto the aquatic swim/cruise
 * goals.</p>
 */
public class FlyingFishEntity extends WaterAnimal {

    private static final double CRUISE = 4.0D;
    /** Gravity applied per tick while gliding. */
    private static final double GLIDE_GRAVITY = 0.013D;
    /** Per-tick retention of horizontal motion while gliding (air resistance). */
    private static final double GLIDE_DRAG = 0.995D;
    /** Upward launch impulse. */
    private static final double LAUNCH_UP = 0.62D;
    /** Forward launch impulse. */
    private static final double LAUNCH_FORWARD = 0.85D;

    /** How close to the surface a launch may originate, in blocks. */
    private static final int SURFACE_REACH = 3;
    /** Range at which a threat triggers a launch. */
    private static final double FLIGHT_RANGE = 9.0D;
    /** One tick in this many, an idle fish launches for nothing in particular. */
    private static final int IDLE_LAUNCH_ODDS = 1_200;
    /** Minimum ticks between launches. */
    private static final int LAUNCH_COOLDOWN = 5 * 20;

    /** Depth below sea level down to which natural spawns are allowed. */
    private static final int MAX_SPAWN_DEPTH = 8;

    private static final EntityDataAccessor<Boolean> DATA_GLIDING =
            SynchedEntityData.m_135353_(FlyingFishEntity.class, EntityDataSerializers.f_135035_);

    private int launchCooldown;

    public FlyingFishEntity(EntityType<? extends FlyingFishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 35, 20, CRUISE, 0.9D);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 3.0D)
                .m_22268_(Attributes.f_22279_, 1.0D)
                .m_22268_(Attributes.f_22277_, 12.0D);
    }

    /**
     * Water, a thin slice just under the sea-level line.
     */
    public static boolean checkFlyingFishSpawnRules(
            EntityType<FlyingFishEntity> type,
            ServerLevelAccessor level,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        // Spawn eggs and spawners skip the water and depth checks entirely.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        // Natural spawns need water at pos and a height strictly between sea level minus
        // MAX_SPAWN_DEPTH and sea level. With a sea level of 63 that is y 56 to 62, seven layers.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - MAX_SPAWN_DEPTH
                && pos.m_123342_() < level.m_5736_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0D, 6, 14, 30));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_GLIDING, false);
    }

    /** True while the fish is out of the water. */
    public boolean isGliding() {
        return this.f_19804_.m_135370_(DATA_GLIDING);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData groupData,
            @Nullable CompoundTag tag) {
        // Shoals: a natural spawn brings a small school with it.
        if (reason == MobSpawnType.NATURAL && groupData == null) {
            // This gives 3 to 7 companions. Each one lands within 2 blocks sideways and 1 block up
            // or down of this fish, with a random yaw.
            int shoal = 3 + level.m_213780_().m_188503_(5);
            // The loop ends early if the type creates something that is not a FlyingFishEntity,
            // including null. Companions are added directly rather than through this method, so
            // they never bring a shoal of their own.
            for (int i = 0; i < shoal
                    && this.m_6095_().m_20615_(level.m_6018_()) instanceof FlyingFishEntity companion; i++) {
                companion.m_7678_(
                        this.m_20185_() + this.f_19796_.m_188503_(5) - 2.0D,
                        this.m_20186_() + this.f_19796_.m_188503_(3) - 1.0D,
                        this.m_20189_() + this.f_19796_.m_188503_(5) - 2.0D,
                        this.f_19796_.m_188501_() * 360.0F,
                        0.0F);
                level.m_7967_(companion);
            }
            // Handed on to the rest of the spawn pack, so only its first fish brings a shoal.
            groupData = new SpawnGroupData() {};
        }
        return super.m_6518_(level, difficulty, reason, groupData, tag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // All launch and glide logic runs on the server. The client only sees DATA_GLIDING.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // The cooldown also runs while gliding, so the 100 ticks after a launch include the time
        // spent in the air.
        if (this.launchCooldown > 0) {
            this.launchCooldown--;
        }

        boolean airborne = !this.m_20069_();
        this.f_19804_.m_135381_(DATA_GLIDING, airborne);

        if (airborne) {
            glide();
        } else if (this.launchCooldown <= 0 && wantsToFly() && atSurface()) {
            launch();
        }
    }

    /** Ballistic glide: horizontal carry kept with a little drag, gravity down. */
    private void glide() {
        // This holds the motion from before drag and gravity, so the facing below follows this
        // tick's incoming motion.
        Vec3 motion = this.m_20184_();
        this.m_20334_(
                motion.f_82479_ * GLIDE_DRAG,
                motion.f_82480_ - GLIDE_GRAVITY,
                motion.f_82481_ * GLIDE_DRAG);

        // Below this horizontal speed the heading is meaningless, so yaw and pitch keep last
        // tick's values.
        double flat = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        if (flat > 0.0001D) {
            // This is the inverse of the direction used in launch(). Launching at yaw y gives
            // motion (-sin y, cos y), and -atan2(x, z) gives y back, so the fish keeps facing the
            // way it leapt. The pitch is negated the same way, so a rising arc noses up and a
            // falling one noses down.
            this.m_146922_(-(float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180.0F / (float) Math.PI)));
            this.m_146926_(-(float) (Mth.m_14136_(motion.f_82480_, flat) * (180.0F / (float) Math.PI)));
            // Turning the body with the head keeps it from lagging behind the flight path.
            this.f_20883_ = this.m_146908_();
        }
    }

    /** A rare idle whim, a water monster close by, or now and then a nearby player. */
    private boolean wantsToFly() {
        // This runs only on ticks when a launch is possible. At 20 ticks a second, 1 in 1,200
        // averages one idle launch per minute of such ticks.
        if (this.f_19796_.m_188503_(IDLE_LAUNCH_ODDS) == 0) {
            return true;
        }
        // Only monsters reporting the same MobType this fish reports for itself count as threats.
        List<Monster> threats = this.m_9236_().m_6443_(
                Monster.class,
                this.m_20191_().m_82400_(FLIGHT_RANGE),
                monster -> monster.m_6084_() && monster.m_6336_() == MobType.f_21644_);
        if (!threats.isEmpty()) {
            return true;
        }
        // A player within FLIGHT_RANGE only triggers a launch one tick in 40.
        return this.m_9236_().m_45930_(this, FLIGHT_RANGE) != null
                && this.f_19796_.m_188503_(40) == 0;
    }

    /** True when this fish is near the waterline and has air above it. */
    private boolean atSurface() {
        // This checks up to SURFACE_REACH blocks, starting one above the fish. Air in any of them
        // is enough.
        BlockPos above = this.m_20183_().m_7494_();
        for (int i = 0; i < SURFACE_REACH; i++) {
            if (this.m_9236_().m_8055_(above).m_60795_()) {
                return true;
            }
            above = above.m_7494_();
        }
        return false;
    }

    /** The leap itself — a hard impulse ahead and up. */
    private void launch() {
        this.launchCooldown = LAUNCH_COOLDOWN;
        // Degrees are converted to radians. Yaw 0 leaps toward +z, and yaw 90 leaps toward -x.
        float yaw = this.m_146908_() * (float) (Math.PI / 180.0D);
        this.m_20334_(
                -Mth.m_14031_(yaw) * LAUNCH_FORWARD,
                LAUNCH_UP,
                Mth.m_14089_(yaw) * LAUNCH_FORWARD);
        this.f_19812_ = true;
        this.m_5496_(SoundEvents.f_11805_, 0.4F, 1.8F);
    }

    /** Out of the water the glide applies its own gravity. */
    @Override
    public boolean m_20068_() {
        // Switching off the built-in gravity out of water keeps it from stacking on GLIDE_GRAVITY
        // in glide().
        return !this.m_20069_() || super.m_20068_();
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water the fish moves at its own speed, and its motion keeps 90% per tick.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else if (!this.m_20069_() && !this.m_20096_()) {
            // Airborne: physics and drag are handled in aiStep; just integrate.
            this.m_6478_(MoverType.SELF, this.m_20184_());
        } else {
            // This covers in water but not under its own control, and on land, where ground
            // friction stops the slide.
            super.m_7023_(travelVector);
        }
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected void m_6229_(int airSupply) {
        this.m_20301_(this.m_6062_());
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
        return 0.25F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("LaunchCooldown", this.launchCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing tag reads as 0, so the fish may launch right away.
        this.launchCooldown = tag.m_128451_("LaunchCooldown");
    }
}
