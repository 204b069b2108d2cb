/*
 * A water-bound monster that waits in the deep and attacks only what comes close, carrying a lure
 * item whose light follows it. Players, and fish while its hunt cycle is active, become targets
 * only inside a six-block strike radius. The lure stack is synced entity data: it gets a default
 * when the data is defined, a random bait at spawn, and any saved value on load. The attached
 * light is refreshed every step on the level side where f_46443_ is false, and cleared when the
 * fish is removed.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Deep-water predator that dangles a glowing lure item and strikes only at
 * prey that comes within close range.
 */
public class AnglerFishEntity extends Monster implements Feeder {

    /**
     * Ticked on every server AI step and written to and read from the entity's tag, so the hunting
     * phase survives reloads and gates fish targeting.
     */
    private final HuntCycle huntCycle = new HuntCycle();
    /** Items it may carry as its lure. */
    private static final Item[] BAIT = {
            Items.f_42417_, Items.f_42415_, Items.f_42616_,
            Items.f_42587_, Items.f_42416_, Items.f_42696_,
            Items.f_42716_
    };
    /** Distance within which it targets prey. */
    private static final double STRIKE_REACH = 6.0;

    /** How far below sea level it must be to spawn naturally. */
    private static final int MIN_SPAWN_DEPTH = 38;
    /** Light level the lure gives off. */
    private static final int LURE_BRIGHTNESS = 6;

    /**
     * Carries the whole ItemStack, not an index into BAIT, so any stack read from a saved tag is
     * kept as is.
     */
    private static final EntityDataAccessor<ItemStack> DATA_LURE =
            SynchedEntityData.m_135353_(AnglerFishEntity.class, EntityDataSerializers.f_135033_);

    /** The light that follows the lure around. */
    private final DynamicLight lure = new DynamicLight(LURE_BRIGHTNESS);

    /**
     * The slow turn and speed limits (45, 6) make it drift rather than dart, and a water path cost
     * of zero keeps pathing inside water.
     */
    public AnglerFishEntity(EntityType<? extends AnglerFishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 45, 6, 0.05F, 0.12F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22281_, 11.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22277_, 10.0D);
    }

    /**
     * Spawn eggs and spawners skip every check. Otherwise the block must hold water, sit more than
     * 38 below sea level and have light of 3 or less, and then only one roll in four passes. With
     * sea level 63, y must be 24 or lower.
     */
    public static boolean checkAnglerSpawnRules(EntityType<AnglerFishEntity> type, ServerLevelAccessor level,
                                                MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) return true;
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_46803_(pos) <= 3
                && random.m_188503_(4) == 0;
    }

    /**
     * The melee goal runs at 1.3 times base speed.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::withinStrike));
        // While its hunt cycle is active it takes fish, but only within strike range.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false,
                c -> this.huntCycle.isHunting() && this.withinStrike(c)));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
    }

    /** Only prey within strike range draws it. */
    private boolean withinStrike(LivingEntity candidate) {
        // Compares squared distances, so no square root is needed: a candidate 5 blocks away gives
        // 25 < 36 and passes, while one exactly 6 away gives 36 and fails.
        return candidate.m_20280_(this) < STRIKE_REACH * STRIKE_REACH;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default lure, used until spawn setup or a loaded tag replaces it.
        this.f_19804_.m_135372_(DATA_LURE, new ItemStack(Items.f_42417_));
    }

    public ItemStack getLureItem() {
        return this.f_19804_.m_135370_(DATA_LURE);
    }

    public void setLureItem(ItemStack lure) {
        this.f_19804_.m_135381_(DATA_LURE, lure);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag tag) {
        // Picks a random bait as its lure.
        this.setLureItem(new ItemStack(BAIT[level.m_213780_().m_188503_(BAIT.length)]));
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs after the superclass step, so the light is placed at the position reached on this
        // tick.
        if (!this.m_9236_().f_46443_) this.lure.update(this);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The light is cleared while the entity still has its level, before the superclass removal
        // runs, so no lit block is left behind.
        this.lure.clear(this.m_9236_());
        super.m_142687_(reason);
    }

    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // The 0.8 drag per tick damps speed harder than the trench dwellers' 0.9.
            this.m_20256_(this.m_20184_().m_82490_(0.8));
            // Without a target it slowly sinks.
            if (this.m_5448_() == null) {
                // Added after the drag, so an idle fish keeps a small steady downward drift.
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.01, 0.0));
            }
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override public boolean m_6040_() { return true; }
    @Override public MobType m_6336_() { return MobType.f_21644_; }
    public boolean m_6063_() { return false; }

    protected SoundEvent m_7515_() { return SoundEvents.f_11758_; }
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11761_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_11759_; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.huntCycle.save(tag);
        // The lure is stored as a nested tag under "Lure", alongside the hunt cycle's own keys.
        tag.m_128365_("Lure", this.getLureItem().m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
        // A tag with no "Lure" key keeps the default bait set when the data was defined.
        if (tag.m_128441_("Lure")) this.setLureItem(ItemStack.m_41712_(tag.m_128469_("Lure")));
    }

    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override public HuntCycle huntCycle() { return this.huntCycle; }
}
