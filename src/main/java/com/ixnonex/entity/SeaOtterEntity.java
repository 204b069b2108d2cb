package com.ixnonex.entity;

import com.ixnonex.entity.goal.OtterForageGoal;
import com.ixnonex.entity.goal.OtterRaftGoal;
import com.ixnonex.entity.goal.OtterToyGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Sea otter. Lives between land and sea: swims, forages, plays with held items,
 * rafts and floats chest-up at the surface, and strolls ashore.
 */
public class SeaOtterEntity extends PathfinderMob {
    /** Max spawn depth below sea level. */
    private static final int MAX_DEPTH = 5;

    /**
     * Bit flags for DATA_HANDS, so a value of 3 means both forepaws hold food.
     */
    public static final byte HAND_LEFT = 1;
    public static final byte HAND_RIGHT = 2;
    private static final EntityDataAccessor<Boolean> DATA_FLOATING = SynchedEntityData.m_135353_(
        SeaOtterEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_RAFTING = SynchedEntityData.m_135353_(
        SeaOtterEntity.class, EntityDataSerializers.f_135035_);
    /** Bitmask of HAND_LEFT/HAND_RIGHT — which forepaw holds the visible food (0 = none). */
    private static final EntityDataAccessor<Byte> DATA_HANDS = SynchedEntityData.m_135353_(
        SeaOtterEntity.class, EntityDataSerializers.f_135027_);
    /** Playing-with-toys ticks left (0 = not playing). */
    private static final EntityDataAccessor<Integer> DATA_PLAY = SynchedEntityData.m_135353_(
        SeaOtterEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Meal ticks left. 0 means not eating, and isEating tests for a value above zero.
     */
    private static final EntityDataAccessor<Integer> DATA_MEAL = SynchedEntityData.m_135353_(
        SeaOtterEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Air ticks; m_6062_ reports the same value. One decrement per breathe call means 600 - 160 =
     * 440 submerged calls before the upward drift begins.
     */
    private static final int BREATH = 600;
    private static final int BREATH_URGENT = 160;
    /** Upper bound of the settle counter; floating starts once it reaches SETTLE_ENTER. */
    private static final int SETTLE_MAX = 60;
    /**
     * Settle rises by 2 on calm ticks, so from 0 it takes 15 calm ticks to reach 30. It falls by 3
     * otherwise, so from the cap of 60 it takes 20 ticks to drain to zero.
     */
    private static final int SETTLE_ENTER = 30;
    /** How fast the chest-up roll eases in/out (per tick). */
    private static final float ROLL_RATE = 0.12F;
    /** Ticks a meal lasts. */
    public static final int MEAL_TICKS = 100;
    /**
     * beginPlay always restarts the countdown at this full value, even mid-play.
     */
    private static final int PLAY_TICKS = 400;

    /**
     * Both navigations are built once and swapped in m_5844_. The one from m_6037_ is a separate
     * ground navigation in place until the first swap.
     */
    private final WaterBoundPathNavigation waterNavigation;
    private final GroundPathNavigation groundNavigation;
    /**
     * Always clamped to 0..SETTLE_MAX.
     */
    private int settle;
    /** Ticks of air left while submerged; at BREATH_URGENT or below it drifts upward. */
    private int breath = BREATH;
    /** Smoothed roll amount 0..1 (eased chest-up float), prev drives the lerp for rendering. */
    private float rollAmount;
    /**
     * Previous tick's roll; getRollAmount blends it with rollAmount.
     */
    private float rollAmountO;

    public SeaOtterEntity(EntityType<? extends SeaOtterEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 12, 0.06F, 0.2F, true);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.waterNavigation = new WaterBoundPathNavigation(this, level);
        this.groundNavigation = new GroundPathNavigation(this, level);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
        this.m_274367_(1.0F);
        this.m_21409_(EquipmentSlot.MAINHAND, 2.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 10.0)
            .m_22268_(Attributes.f_22279_, 0.9)
            .m_22268_(Attributes.f_22277_, 16.0);
    }

    /** Shallow water near the surface, or solid ground at about sea level. */
    public static SpawnPlacements.SpawnPredicate<SeaOtterEntity> spawnRules() {
        // Natural spawns are rejected if the position or the column's ocean floor lies more than
        // MAX_DEPTH below sea level.
        return (type, level, reason, pos, random) -> {
            // Spawn-egg / spawner bypass; natural conditions otherwise: shallow
            // water just under the surface, or the beach beside it.
            if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
                return true;
            }
            // With sea level 63, any y below 58 is rejected.
            if (pos.m_123342_() < level.m_5736_() - MAX_DEPTH) {
                return false;
            }
            // A shallow position over a deep column still fails, so open water far from shore is
            // excluded.
            int floor = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, pos.m_123341_(), pos.m_123343_());
            if (floor < level.m_5736_() - MAX_DEPTH) {
                return false;
            }
            // Either water at pos, or a land spot no lower than one block under sea level (y >= 62
            // when sea level is 63).
            return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                || (level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())
                    && level.m_8055_(pos).m_60795_()
                    && pos.m_123342_() >= level.m_5736_() - 1);
        };
    }

    @Override
    protected void m_8099_() {
        // Panic first, then flee predators — sharks and trench creatures from closer,
        // the kraken from farther — then the directed chores before idling.
        this.f_21345_.m_25352_(0, new PanicGoal(this, 1.6));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 12.0F, 1.5, 1.9));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, AbstractTrenchEntity.class, 10.0F, 1.5, 1.9));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, KrakenEntity.class, 16.0F, 1.6, 2.0));
        this.f_21345_.m_25352_(2, new OtterForageGoal(this, 1.2));
        this.f_21345_.m_25352_(3, new OtterToyGoal(this, 1.1));
        this.f_21345_.m_25352_(3, new OtterRaftGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new RandomSwimmingGoal(this, 1.0, 60));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 0.8, 80));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLOATING, false);
        this.f_19804_.m_135372_(DATA_MEAL, 0);
        this.f_19804_.m_135372_(DATA_RAFTING, false);
        this.f_19804_.m_135372_(DATA_HANDS, (byte) 0);
        this.f_19804_.m_135372_(DATA_PLAY, 0);
    }

    public boolean isFloating() {
        return this.f_19804_.m_135370_(DATA_FLOATING);
    }

    public boolean isEating() {
        return this.f_19804_.m_135370_(DATA_MEAL) > 0;
    }

    public boolean isRafting() {
        return this.f_19804_.m_135370_(DATA_RAFTING);
    }

    /**
     * Ending a raft also clears the held-food bits, so the paws never show food after rafting
     * stops.
     */
    public void setRafting(boolean rafting) {
        this.f_19804_.m_135381_(DATA_RAFTING, rafting);
        if (!rafting) {
            this.f_19804_.m_135381_(DATA_HANDS, (byte) 0);
        }
    }

    public byte getHands() {
        return this.f_19804_.m_135370_(DATA_HANDS);
    }

    /**
     * Stores the bitmask exactly as given, with no check against HAND_LEFT/HAND_RIGHT.
     */
    public void setHands(byte sides) {
        this.f_19804_.m_135381_(DATA_HANDS, sides);
    }

    public boolean isPlaying() {
        return this.f_19804_.m_135370_(DATA_PLAY) > 0;
    }

    public void beginPlay() {
        this.f_19804_.m_135381_(DATA_PLAY, PLAY_TICKS);
    }

    public void beginMeal() {
        this.f_19804_.m_135381_(DATA_MEAL, MEAL_TICKS);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // When f_46443_ is set, the breath, settle, play and meal counters are left alone. Only
        // the other branch advances them.
        if (this.m_9236_().f_46443_) {
            return;
        }
        breathe();
        // At the surface means in water with no water in the block above.
        boolean atSurface = this.m_20069_() && !this.m_9236_().m_6425_(this.m_20183_().m_7494_()).m_205070_(FluidTags.f_13131_);
        boolean calm = atSurface && this.m_21573_().m_26571_() && breath > BREATH_URGENT;
        // Calm ticks add 2 and others subtract 3, so losing calm drains settle faster than it
        // builds.
        settle = Mth.m_14045_(settle + (calm ? 2 : -3), 0, SETTLE_MAX);
        // Hysteresis: start floating at SETTLE_ENTER, stop only once settle drains to zero,
        // so the roll stays steady.
        this.f_19804_.m_135381_(DATA_FLOATING, this.isFloating() ? settle > 0 : settle >= SETTLE_ENTER);

        // Playing-with-a-toy countdown — when it ends, drop the held toy at its feet.
        int play = this.f_19804_.m_135370_(DATA_PLAY);
        // The tick that reads 1 writes 0 and drops the toy, so play ends and the paw empties
        // together.
        if (play > 0) {
            this.f_19804_.m_135381_(DATA_PLAY, play - 1);
            if (play == 1) {
                // The whole main-hand stack is dropped, not just one item.
                ItemStack toy = this.m_21205_();
                if (!toy.m_41619_()) {
                    this.m_19983_(toy);
                    this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                }
            }
        }

        // Meal countdown — chew sounds while it lasts, and at the end one item of
        // the held food is consumed.
        int meal = this.f_19804_.m_135370_(DATA_MEAL);
        // Everything below this return runs only while a meal is in progress.
        if (meal <= 0) {
            return;
        }
        this.f_19804_.m_135381_(DATA_MEAL, meal - 1);
        // Eating in place — no wandering off mid-meal.
        this.m_21573_().m_26573_();
        // With MEAL_TICKS at 100, chews play at 100, 80, 60, 40 and 20, five in all.
        if (meal % 20 == 0) {
            this.m_5496_(SoundEvents.f_11912_, 0.6F, 1.5F);
        }
        // Only one item of whatever is in the main hand at this moment is used up, whatever it
        // started as.
        if (meal == 1) {
            ItemStack food = this.m_21205_();
            if (!food.m_41619_()) {
                food.m_41774_(1);
                // A stack shrunk to zero is swapped for the empty stack.
                this.m_8061_(EquipmentSlot.MAINHAND, food.m_41619_() ? ItemStack.f_41583_ : food);
            }
            // Sound after the last bite.
            this.m_5496_(SoundEvents.f_12321_, 0.5F, 1.8F);
        }
    }

    /**
     * Running out of air never harms the otter. The counter refills to BREATH and the upward push
     * stops until it runs low again.
     */
    private void breathe() {
        if (!this.m_204029_(FluidTags.f_13131_)) {
            breath = BREATH;              // topped up in open air
        } else if (--breath <= BREATH_URGENT) {
            // Urgency: drift upward toward the surface; when air runs out the counter wraps.
            this.m_20256_(this.m_20184_().m_82520_(0.0, 0.02, 0.0));
            if (breath <= 0) {
                breath = BREATH;
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ease the chest-up roll toward its target (floating, eating or rafting) so the
        // body rolls up and back softly instead of snapping.
        rollAmountO = rollAmount;
        // Any of the three states rolls the body chest-up.
        float target = (this.isFloating() || this.isEating() || this.isRafting()) ? 1.0F : 0.0F;
        // Each tick closes 12% of the gap. From 0, the roll is 0.12 after one tick and about 0.72
        // after ten.
        rollAmount += (target - rollAmount) * ROLL_RATE;
        // Without this snap the roll would only approach the target. Here it lands exactly on it
        // after about 54 ticks.
        if (Math.abs(target - rollAmount) < 0.001F) {
            rollAmount = target;
        }
    }

    /** Smoothed roll (0 = level, 1 = chest-up). */
    public float getRollAmount(float partialTick) {
        // Blends the previous and current tick by partialTick.
        return Mth.m_14179_(partialTick, rollAmountO, rollAmount);
    }

    @Override
    public void m_5844_() {
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Water navigation and the m_20282_ flag only when both checks hold; otherwise back to
        // ground navigation.
        if (this.m_21515_() && this.m_20069_()) {
            this.f_21344_ = this.waterNavigation;
            this.m_20282_(true);
        } else {
            this.f_21344_ = this.groundNavigation;
            this.m_20282_(false);
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    @Override
    public int m_6062_() {
        return BREATH;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    // ── Persistence (meal clock, breath) ─────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the meal clock and breath are saved. Play, hands, rafting, floating and settle
        // restart from their defaults after a reload.
        tag.m_128405_("Meal", this.f_19804_.m_135370_(DATA_MEAL));
        tag.m_128405_("Breath", breath);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_MEAL, tag.m_128451_("Meal"));
        // An older save without Breath starts with full air.
        breath = tag.m_128441_("Breath") ? tag.m_128451_("Breath") : BREATH;
    }

    // ── Sounds ────────────────────────────────────────────────────────────────

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11799_;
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
        return 0.5F;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_11944_, 0.15F, 1.6F);
    }
}
