/*
 * Defines an amphibious guard mob that holds water navigation and swim movement while in water,
 * and ground navigation plus a halved-speed modifier out of it. Each tick m_5844_ picks the
 * navigation, m_7023_ picks the movement model, m_8107_ counts dry ticks toward periodic damage,
 * and m_8024_ sinks an idle swimmer toward the ocean floor and toggles the speed modifier. Its
 * goals throw tridents via m_6504_, fight in melee and keep to a stored post. Damage and targeting
 * both ignore other SeaFolk, and the post survives saving under the "Post" key.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.AtlanteanDefendGoal;
import com.ixnonex.entity.goal.AtlanteanGuardPostGoal;
import com.ixnonex.entity.goal.AtlanteanVolleyGoal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TryFindWaterGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Amphibious trident-throwing guard.
 * <ul>
 *   <li>in water it swims with smooth move and look controls and water navigation;</li>
 *   <li>out of water it switches to ground navigation and gets a speed penalty;</li>
 *   <li>out of water too long it starts taking dry-out damage.</li>
 * </ul>
 */
public class AtlanteanGuardEntity extends PathfinderMob implements RangedAttackMob, SeaFolk {
    /// Ticks out of water before the guard starts taking dry-out damage.
    private static final int DRY_OUT_GRACE = 20 * 20;
    /// Height above the local ocean floor past which an idle guard in water
    /// slowly sinks.
    private static final double DEPTH_CEILING = 16.0;
    /**
     * Downward velocity added on each holdDepth call while the guard is more than DEPTH_CEILING
     * blocks above the floor.
     */
    private static final double DEPTH_CORRECTION = 0.015;
    /// Range within which krakens are picked as targets.
    private static final double KRAKEN_STAND_RANGE = 20.0;
    /**
     * Fixed id so the speed modifier added on landing is recognised as the same one when checked
     * for and removed later.
     */
    private static final UUID LANDED_ID = UUID.fromString("2b8f5c14-70a9-4d63-8e2f-91c4a7d05b3e");
    /**
     * MULTIPLY_TOTAL scales the final value by 1 + (-0.50), so with no other modifiers the 0.32
     * set in createAttributes drops to 0.16.
     */
    private static final AttributeModifier LANDED_PENALTY =
            new AttributeModifier(LANDED_ID, "Out of water", -0.50,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * Both navigators are built once and reused, so m_5844_ swaps between two fixed instances
     * instead of allocating one per tick.
     */
    private final WaterBoundPathNavigation waterNavigation;
    private final GroundPathNavigation groundNavigation;
    /**
     * Null until setPost or a loaded "Post" tag supplies one.
     */
    @Nullable
    private BlockPos post;
    /**
     * Counts consecutive ticks failing m_20072_; reset to 0 the first tick it passes.
     */
    private int dryTicks;
    /**
     * Last penalty state applied, so applyLandedPenalty only touches the attribute when the state
     * flips.
     */
    private boolean landed;

    /**
     * Replaces the navigation from m_6037_ with the stored waterNavigation, so the instance
     * m_5844_ swaps back to is the same one used from the start.
     */
    public AtlanteanGuardEntity(EntityType<? extends AtlanteanGuardEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.14F, 0.4F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.waterNavigation = new WaterBoundPathNavigation(this, level);
        this.groundNavigation = new GroundPathNavigation(this, level);
        this.f_21344_ = this.waterNavigation;
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    /**
     * The 0.32 value of f_22279_ is the base that LANDED_PENALTY halves.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22285_, 2.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    /**
     * Passes only when both the spawn block and the block from pos.m_7494_() hold fluid in
     * FluidTags.f_13131_.
     */
    public static boolean checkGuardSpawnRules(EntityType<AtlanteanGuardEntity> entityType,
                                               ServerLevelAccessor level, MobSpawnType spawnType,
                                               BlockPos pos, RandomSource random) {
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_);
    }

    /**
     * Lower numbers win in each selector: finding water outranks the volley, and both outrank
     * melee, returning to the post and wandering.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new TryFindWaterGoal(this));
        this.f_21345_.m_25352_(1, new AtlanteanVolleyGoal(this, 1.0, 40, 14.0F));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(3, new AtlanteanGuardPostGoal(this, 1.1));
        this.f_21345_.m_25352_(4, new RandomSwimmingGoal(this, 1.0, 80));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new AtlanteanDefendGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractTrenchEntity.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Drowned.class, true));
        // Compares m_20280_ against 400, the range squared, so no square root is needed.
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, KrakenEntity.class, 10,
                true, false, kraken -> kraken.m_20280_(this) < KRAKEN_STAND_RANGE * KRAKEN_STAND_RANGE));
    }

    /**
     * Sets the main-hand drop value to 0.0 again after equipping the trident, then lets super
     * finish spawn setup.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42713_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    @Nullable
    public BlockPos getPost() {
        return post;
    }

    public void setPost(BlockPos post) {
        this.post = post;
    }

    // mob data ---------------------------------------------------------------

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Its result is overwritten in the constructor by waterNavigation.
        return new WaterBoundPathNavigation(this, level);
    }

    /**
     * Only runs when f_46443_ is false; both m_21515_ and m_20069_ must hold for water mode,
     * otherwise ground navigation is used.
     */
    @Override
    public void m_5844_() {
        if (!m_9236_().f_46443_) {
            if (m_21515_() && m_20069_()) {
                this.f_21344_ = waterNavigation;
                this.m_20282_(true);
            } else {
                this.f_21344_ = groundNavigation;
                this.m_20282_(false);
            }
        }
    }

    /**
     * Mirrors the condition in m_5844_, so movement model and navigator agree.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (m_21515_() && m_20069_()) {
            this.m_19920_(m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Damps velocity 10% per call: a vertical speed of 0.1 becomes 0.09.
            this.m_20256_(this.m_20184_().m_82490_(0.9));
            if (m_5448_() == null) {
                // Without a target the guard also loses 0.005 vertical speed per call, so 0.09
                // ends at 0.085.
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.005, 0.0));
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

    /// Fluid currents don't push the guard around.
    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_) {
            // After 400 dry ticks, damage lands only on multiples of 20, so the first hit is at
            // tick 420, then 440, each for 1.0.
            if (m_20072_()) {
                dryTicks = 0;
            } else if (++dryTicks > DRY_OUT_GRACE && dryTicks % 20 == 0) {
                // beached too long
                this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
            }
        }
        super.m_8107_();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Depth correction runs before the penalty update, after super has finished its own step.
        holdDepth();
        applyLandedPenalty();
    }

    /**
     * Example: with the floor at 40 and the guard at 58, the gap of 18 exceeds 16, so 0.015 is
     * subtracted from vertical velocity; at 56 nothing happens.
     */
    private void holdDepth() {
        // measured from the local ocean floor
        if (m_5448_() != null || !m_20069_()) {
            return;
        }
        int floor = m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR, m_146903_(), m_146907_());
        if (m_20186_() - floor > DEPTH_CEILING) {
            m_20256_(m_20184_().m_82520_(0.0, -DEPTH_CORRECTION, 0.0));
        }
    }

    /**
     * Uses m_20072_, the same test that resets dryTicks, so the speed penalty and the dry-out
     * counter change state together.
     */
    private void applyLandedPenalty() {
        boolean shouldLand = !m_20072_();
        if (shouldLand == landed) {
            return;
        }
        landed = shouldLand;
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        if (shouldLand) {
            // Skips adding when the attribute already holds the modifier, which can happen if it
            // was restored with the entity.
            if (!speed.m_22109_(LANDED_PENALTY)) {
                speed.m_22118_(LANDED_PENALTY);
            }
        } else {
            speed.m_22130_(LANDED_PENALTY);
        }
    }

    // relations --------------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage whose m_7639_ is SeaFolk is refused entirely and reported as not applied.
        if (source.m_7639_() instanceof SeaFolk) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // A null target is not SeaFolk, so clearing the target still reaches super.
        if (target instanceof SeaFolk) {
            return;
        }
        super.m_6710_(target);
    }

    // combat -----------------------------------------------------------------

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // The thrown trident cannot be picked up, so each volley spawns a fresh one without arming
        // anyone.
        ThrownTrident trident = new ThrownTrident(m_9236_(), this, new ItemStack(Items.f_42713_));
        trident.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20227_(0.3333333333333333) - trident.m_20186_();
        double dz = target.m_20189_() - m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Adds 20% of the horizontal distance to aim higher for the arc: dx 12 and dz 5 give 13,
        // raising dy by 2.6; the spread is 12 minus four times m_19028_.
        trident.m_6686_(dx, dy + horizontal * 0.2, dz, 1.7F, 12 - m_9236_().m_46791_().m_19028_() * 4);
        m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F / (m_217043_().m_188501_() * 0.4F + 0.8F));
        m_9236_().m_7967_(trident);
    }

    @Override
    public void m_6672_(InteractionHand hand) {
        super.m_6672_(hand);
        // Set after super and cleared in m_5810_, so the two calls must pair up.
        this.m_21561_(true);
    }

    @Override
    public void m_5810_() {
        super.m_5810_();
        this.m_21561_(false);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Uses a different ambient sound while m_20069_ holds.
        return m_20069_() ? SoundEvents.f_11800_ : SoundEvents.f_11799_;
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
    protected SoundEvent m_5501_() {
        return SoundEvents.f_11807_;
    }

    // nbt --------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The key is omitted when there is no post, so m_7378_ leaves post unchanged.
        if (post != null) {
            tag.m_128365_("Post", NbtUtils.m_129224_(post));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key keeps the current value rather than clearing it.
        if (tag.m_128441_("Post")) {
            post = NbtUtils.m_129239_(tag.m_128469_("Post"));
        }
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        // Delegates the check entirely to the level's m_45784_ for this entity.
        return level.m_45784_(this);
    }
}
