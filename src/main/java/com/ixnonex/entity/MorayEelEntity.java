package com.ixnonex.entity;

import com.ixnonex.entity.goal.MorayLairGoal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A Moray Eel — an ambush predator that lurks in nooks beside solid rock and
 * guards its lair. Players that come within striking reach are attacked; fish
 * and crabs only while its {@link HuntCycle} says it is hunting.
 */
public class MorayEelEntity extends Monster implements Feeder {

    /** The predator's hunting schedule, persisted. */
    private final HuntCycle huntCycle = new HuntCycle();

    /** Distance within which a candidate is close enough to lunge at. */
    private static final double STRIKE_REACH = 5.0;
    /** How far from the lair a target may be before the eel gives up on it. */
    private static final double LEASH = 10.0;
    /**
     * Natural spawns only happen less than this many blocks below sea level.
     */
    private static final int MAX_SPAWN_DEPTH = 24;

    /** The nook this eel anchors to, if any. */
    @Nullable
    private BlockPos lair;

    public MorayEelEntity(EntityType<? extends MorayEelEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 60.0f, 20.0f, 4.5d, 0.85d);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 16.0)
                .m_22268_(Attributes.f_22279_, 0.90)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22284_, 1.0)
                .m_22268_(Attributes.f_22277_, 10.0);
    }

    /**
     * Spawn eggs and spawners always succeed; natural spawns need water, a
     * limited depth below sea level, cover beside the spot and a rare roll.
     */
    public static boolean checkMoraySpawnRules(EntityType<MorayEelEntity> type, ServerLevelAccessor level,
                                               MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip every placement check, including water and cover.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;                                             
        }                   
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - MAX_SPAWN_DEPTH
                && hasCover(level, pos)
                && random.m_188503_(6) == 0; // rare: one in six
    }

    /** True if an adjacent horizontal block is solid (neither air nor water). */
    private static boolean hasCover(ServerLevelAccessor level, BlockPos pos) {
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.m_121945_(dir);
            // Only the four horizontal neighbours count; blocks above or below never provide
            // cover. A neighbour counts when it is neither air nor holding water.
            if (!level.m_8055_(side).m_60795_() && !level.m_6425_(side).m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, true));
        this.f_21345_.m_25352_(2, new MorayLairGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Prey is only targeted while the hunt cycle is active.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Players are targeted whenever they are in reach, whatever the hunt cycle says. Fish and
        // crabs below also require isHunting().
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::withinStrike));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, ReefFishEntity.class, 10, true, false, candidate -> this.huntCycle.isHunting() && this.withinStrike(candidate)));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, CrabEntity.class, 10, true, false, candidate -> this.huntCycle.isHunting() && this.withinStrike(candidate)));
    }

    /** Whether {@code candidate} is close enough to be worth lunging at. */
    private boolean withinStrike(LivingEntity candidate) {
        // Compares squared distances to avoid a square root: within 5 blocks means under 25.
        return candidate.m_20280_(this) < STRIKE_REACH * STRIKE_REACH;
    }

    // ---- Lair ----

    /** The nook this eel anchors to, or {@code null} if none is set. */
    @Nullable
    public BlockPos getLair() {
        return this.lair;
    }

    public void setLair(BlockPos lair) {
        this.lair = lair;
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag tag) {
        // The lair is set only here or from a saved tag. An eel created any other way keeps a null
        // lair, and the leash check below is skipped.
        this.lair = this.m_20183_();
        return super.m_6518_(level, difficulty, spawnType, groupData, tag);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The hunt cycle advances before the lair check, so it keeps running for eels without a
        // lair.
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);

        if (this.lair == null) {
            return;
        }
        // Drop targets that stray too far from the lair.
        LivingEntity target = this.m_5448_();
        // The distance is measured from the target to the lair block's centre, not to the eel. For
        // a lair at (10, 40, 10) the centre is (10.5, 40.5, 10.5), and the limit is LEASH squared,
        // 100, which is 10 blocks.
        if (target != null && target.m_20275_(this.lair.m_123341_() + 0.5, this.lair.m_123342_() + 0.5,
                this.lair.m_123343_() + 0.5) > LEASH * LEASH) {
            this.m_6710_(null);
        }
    }

    // ---- Movement ----

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Damping is 0.85 here, so the untargeted -0.005 sink settles at v = 0.85v - 0.005,
            // about -0.033 blocks per tick.
            this.m_20256_(this.m_20184_().m_82490_(0.85d));
            if (this.m_5448_() == null) {
                this.m_20256_(this.m_20184_().m_82520_(0.0d, -0.005d, 0.0d));
            }
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    // ---- Sounds ----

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

    // ---- Persistence ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.huntCycle.save(tag);
        // The lair is written only when set. On load, a missing tag leaves it null.
        if (this.lair != null) {
            tag.m_128365_("Lair", NbtUtils.m_129224_(this.lair));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
        if (tag.m_128441_("Lair")) {
            this.lair = NbtUtils.m_129239_(tag.m_128469_("Lair"));
        }
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public HuntCycle huntCycle() {
        // Returns the live instance, not a copy, so callers share and change this eel's hunting
        // state.
        return this.huntCycle;
    }
}
