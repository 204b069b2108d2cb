package com.ixnonex.entity;

import com.ixnonex.entity.goal.MerfolkTridentAttackGoal;
import com.ixnonex.trade.MerfolkTrades;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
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
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * The Merfolk — a peaceful folk that behaves like a <em>villager</em>
 * (levelled traders with a stock that depletes and restocks).
 *
 * <p>Extends the vanilla {@link AbstractVillager}; the five-level trade table
 * lives in {@link MerfolkTrades}.</p>
 */
public class MerfolkEntity extends AbstractVillager implements RangedAttackMob, SeaFolk {

    /** The highest merfolk "village rank". */
    public static final int MAX_LEVEL = 5;

    /** Cumulative trade XP required to <em>reach</em> each level. */
    private static final int[] LEVEL_XP_THRESHOLDS = {0, 10, 70, 150, 250};

    /** Ticks a merfolk stays "armed" after last seeing a real threat. */
    private static final int ARMED_DURATION = 300;
   
    /** Ticks out of water before a merfolk starts taking damage. */
    private static final int DRY_OUT_GRACE = 600;

    /** How often, in ticks, a merfolk re-stocks its exhausted trades. */
    private static final int RESTOCK_INTERVAL = 12_000;

    /** Entity event id used to play the level-up particle burst client-side. */
    private static final byte EVENT_LEVEL_UP = 100;

    /**
     * How far above the ocean floor an idle merfolk may float before it is
     * pushed back down.
     */
    private static final double DEPTH_CEILING = 7.0;

    /**
     * The gentle, steady downward push (blocks per tick) applied to a merfolk
     * that has drifted too high. Small so the descent reads like smooth
     * swimming, not an elevator.
     */
    private static final double DEPTH_CORRECTION = 0.015;

    /**
     * Synced level, starting at 1 (set in the data-define override below) and always clamped to
     * 1..MAX_LEVEL by setMerfolkLevel, so getMerfolkLevel() - 1 is always a valid index into
     * LEVEL_XP_THRESHOLDS.
     */
    private static final EntityDataAccessor<Integer> DATA_LEVEL =
            SynchedEntityData.m_135353_(MerfolkEntity.class, EntityDataSerializers.f_135028_);

    /** Swims when in the water, walks when beached. */
    private final WaterBoundPathNavigation waterNavigation;
    private final GroundPathNavigation groundNavigation;

    /** Lifetime trade experience; drives {@link #getMerfolkLevel() level}. */
    private int tradeXp;

    /** Countdown that holds the trident out while non-zero. */
    private int armedTicks;

    /** How long this merfolk has been out of the water. Not persisted. */
    private int dryTicks;

    /** Ticks until the next stock refresh. */
    private int restockCooldown;

    public MerfolkEntity(EntityType<? extends MerfolkEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.12f, 0.35f, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0f);
        this.waterNavigation = new WaterBoundPathNavigation(this, level);
        this.groundNavigation = new GroundPathNavigation(this, level);
        // Overwrites whatever navigation super() installed. From here on, the swap below only ever
        // alternates between these two stored instances and never builds new ones.
        this.f_21344_ = this.waterNavigation;

        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f); // never drops its trident
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractVillager.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    /** Spawn only where both the block and the one above it are water. */
    public static boolean checkMerfolkSpawnRules(EntityType<MerfolkEntity> type, ServerLevelAccessor level,
                                                 MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_);
    }

    @Override
    protected void m_8099_() {
        // Throwing comes first; melee is the close-quarters fallback.
        this.f_21345_.m_25352_(0, new MerfolkTridentAttackGoal(this, 1.0d, 40, 12.0F));

        this.f_21345_.m_25352_(1, new TryFindWaterGoal(this)); // back to sea if beached
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2d, true));
        this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, KrakenEntity.class, 8.0f, 1.5d, 1.7d));
        this.f_21345_.m_25352_(4, new RandomSwimmingGoal(this, 1.0d, 60));
        this.f_21345_.m_25352_(5, new LookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Fights back when struck.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Drowned.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SharkEntity.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractTrenchEntity.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_LEVEL, 1);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_5844_() {
        // The guard skips this block whenever f_46443_ is set. The same flag also gates dry-out
        // damage and opening the trade screen.
        if (!this.m_9236_().f_46443_) {
            if (this.m_21515_() && this.m_20069_()) {
                this.f_21344_ = this.waterNavigation;
                this.m_20282_(true);
            } else {
                this.f_21344_ = this.groundNavigation;
                this.m_20282_(false);
            }
        }
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Velocity is damped by 0.9 each tick, and an untargeted merfolk also gets a -0.005
            // sink. With no other input, vertical speed settles where v = 0.9v - 0.005, which is
            // -0.05 blocks per tick.
            this.m_20256_(this.m_20184_().m_82490_(0.9d));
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

    /**
     * After {@link #DRY_OUT_GRACE} ticks out of water, a merfolk takes damage
     * once a second.
     */
    @Override
    public void m_8107_() {
        if (!this.m_9236_().f_46443_) {
            // The counter resets only while m_20072_() holds; every other tick it grows by one.
            if (this.m_20072_()) {
                this.dryTicks = 0;
            } else if (++this.dryTicks > DRY_OUT_GRACE && this.dryTicks % 20 == 0) {
                this.m_6469_(this.m_269291_().m_269483_(), 1.0f);
            }
        }
        super.m_8107_();
    }

    /**
     * Keeps an idle merfolk near the sea bed: while it has no target and is in
     * water, it is nudged downward whenever it is more than
     * {@link #DEPTH_CEILING} blocks above the ocean floor.
     */
    private void holdDepth() {
        if (this.m_5448_() != null || !this.m_20069_()) {
            return;
        }
        // The floor is the OCEAN_FLOOR heightmap value for this block column. For example, with a
        // floor of 40 and a height of 48.2, the gap is 8.2 > 7, so the push applies.
        int floor = this.m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR, this.m_146903_(), this.m_146907_());
        if (this.m_20186_() - floor > DEPTH_CEILING) {
            // This adds to the -0.005 sink in the travel override. With 0.9 damping and about
            // -0.02 added per tick, descent settles near 0.2 blocks per tick.
            this.m_20256_(this.m_20184_().m_82520_(0.0d, -DEPTH_CORRECTION, 0.0d));
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        holdDepth();

        // While a living target is near, stay armed; once the threat passes,
        // wait out a grace window before lowering the weapon.
        LivingEntity target = this.m_5448_();
        // The timer is refreshed to 300 every tick the target is alive. Once it is gone, the timer
        // counts down to 0 and never below, so the weapon is lowered 300 ticks after the last
        // sighting.
        if (target != null && target.m_6084_()) {
            this.armedTicks = ARMED_DURATION;
        } else if (this.armedTicks > 0) {
            this.armedTicks--;
        }

        boolean wantsWeapon = this.armedTicks > 0;
        boolean hasWeapon = this.m_21205_().m_150930_(Items.f_42713_);
        // Equipment is written only when it disagrees with the timer, so no new trident stack is
        // created each tick.
        if (wantsWeapon != hasWeapon) {
            this.m_8061_(EquipmentSlot.MAINHAND,
                    wantsWeapon ? new ItemStack(Items.f_42713_) : ItemStack.f_41583_);
            if (wantsWeapon) this.m_7996_();
        }

        // Periodic stock refresh, like a village.
        if (this.restockCooldown > 0) {
            this.restockCooldown--;
        } else if (this.f_35261_ != null && !this.m_35306_()) {
            this.restock();
            this.restockCooldown = RESTOCK_INTERVAL;
        }
    }

    @Override
    public boolean m_7862_() {
        return true;
    }

    /** Refills every exhausted trade and plays the particle burst if any were. */
    private void restock() {
        boolean restocked = false;
        for (MerchantOffer offer : this.m_6616_()) {
            // Only exhausted offers are reset; partly used ones keep their remaining uses.
            if (offer.m_45382_()) {
                offer.m_45372_();
                restocked = true;
            }
        }
        // The level-up event id is reused, so clients show the same particle burst for a restock
        // as for a level-up. Nothing is sent when no offer was exhausted.
        if (restocked) {
            this.m_9236_().m_7605_(this, EVENT_LEVEL_UP);
        }
    }

    /** Whether the trident is currently held. */
    public boolean isArmed() {
        // This reads the held item rather than armedTicks, so any trident in the main hand blocks
        // trading.
        return this.m_21205_().m_150930_(Items.f_42713_);
    }

    // ---- Peaceful by default, but not pushovers ----

    /** SeaFolk never harm one another: damage caused by a SeaFolk is ignored. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A source with no causing entity fails the instanceof check and takes the normal damage
        // path.
        if (source.m_7639_() instanceof SeaFolk) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // A null target still reaches super, so clearing the target keeps working. Only SeaFolk
        // targets are dropped.
        if (target instanceof SeaFolk) return;
        super.m_6710_(target);
    }

    // ---- Ranged attack (trident), per RangedAttackMob ----

    /** Hurls a trident at {@code target}. */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        ThrownTrident trident = new ThrownTrident(this.m_9236_(), this, new ItemStack(Items.f_42713_));
        // Thrown tridents can never be picked up, so combat cannot farm them.
        trident.f_36705_ = AbstractArrow.Pickup.DISALLOWED;

        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333333333333333d) - trident.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Aim is raised by 0.2 per horizontal block to offset drop: a target 10 blocks away is
        // aimed 2 blocks higher. Spread is 14 minus 4 per unit of m_19028_(), so 0 gives 14 and 3
        // gives 2.
        trident.m_6686_(dx, dy + horizontal * 0.2d, dz, 1.6f, 14 - this.m_9236_().m_46791_().m_19028_() * 4);

        this.m_5496_(SoundEvents.f_11821_, 1.0f, 1.0f / (this.m_217043_().m_188501_() * 0.4f + 0.8f));
        this.m_9236_().m_7967_(trident);
    }

    // ---- Villager level / trades ----

    /** The merfolk's rank, {@code 1..}{@value #MAX_LEVEL}. */
    public int getMerfolkLevel() {
        return this.f_19804_.m_135370_(DATA_LEVEL);
    }

    private void setMerfolkLevel(int level) {
        // Out-of-range input is clamped rather than rejected: 0 becomes 1, and 9 becomes 5.
        this.f_19804_.m_135381_(DATA_LEVEL, Mth.m_14045_(level, 1, MAX_LEVEL));
    }

    /**
     * Brings this merfolk to a starting level: stamps the level, derives the trade XP
     * that would naturally reach it, and clears the offers so they are built afresh.
     */
    public void initialiseAtLevel(int level) {
        this.setMerfolkLevel(level);
        // Reads the level back after clamping, so the index stays in 0..4. Level 3, for example,
        // gives tradeXp 70.
        this.tradeXp = LEVEL_XP_THRESHOLDS[this.getMerfolkLevel() - 1];
        this.f_35261_ = null;
    }

    @Override
    protected void m_7604_() {
        // Rebuilds the tables for every level up to the current one, so level 3 builds levels 1, 2
        // and 3. tryLevelUp adds only the newly reached level.
        for (int lvl = 1; lvl <= this.getMerfolkLevel(); ++lvl) {
            this.addTradesForLevel(lvl);
        }
    }

    private void addTradesForLevel(int level) {
        VillagerTrades.ItemListing[] listings = MerfolkTrades.forLevel(level);
        // A level with no listings adds nothing.
        if (listings != null) {
            this.m_35277_(this.m_6616_(), listings, 2);
        }
    }

    /** Orbs on a rewarding trade; walks onward through every level threshold crossed. */
    @Override
    protected void m_8058_(MerchantOffer offer) {
        if (offer.m_45383_()) {
            // m_188503_(4) yields 0..3, so each rewarding trade drops an orb worth 3 to 6.
            int amount = 3 + this.f_19796_.m_188503_(4);
            this.m_9236_().m_7967_(
                    new ExperienceOrb(this.m_9236_(), this.m_20185_(), this.m_20186_() + 0.5d, this.m_20189_(), amount));
        }
        this.tradeXp += offer.m_45379_();
        this.tryLevelUp();
    }

    private void tryLevelUp() {
        int lvl = this.getMerfolkLevel();
        // LEVEL_XP_THRESHOLDS[lvl] is the XP needed for level lvl + 1. The loop can cross several
        // levels at once: at level 1, reaching 160 XP passes 10, 70 and 150 and stops at level 4
        // because 160 < 250. Stopping at MAX_LEVEL keeps the index at 4 or below.
        while (lvl < MAX_LEVEL && this.tradeXp >= LEVEL_XP_THRESHOLDS[lvl]) {
            this.setMerfolkLevel(++lvl);
            this.addTradesForLevel(lvl);
            this.m_5496_(SoundEvents.f_12504_, 1.0f, 1.0f);
            this.m_9236_().m_7605_(this, EVENT_LEVEL_UP);
        }
    }

    @Override
    public int m_7809_() {
        return this.tradeXp;
    }

    @Override
    public void m_6621_(int xp) {
        // Sets XP without calling tryLevelUp, so the level does not change here.
        this.tradeXp = xp;
    }

    // ---- Interaction ----

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.m_6084_() || this.m_35306_() || this.m_6162_()) {
            return super.m_6071_(player, hand);
        }
        // Sneaking players get the base behaviour instead of the trade screen.
        if (player.m_36341_()) {
            return super.m_6071_(player, hand);
        }
        if (!this.m_9236_().f_46443_) {
            if (this.isArmed()) {
                this.m_35319_(40); // won't trade while holding its weapon
                return InteractionResult.CONSUME;
            }
            if (this.m_6616_().isEmpty()) {
                this.m_35319_(40); // nothing to offer
                return InteractionResult.CONSUME;
            }
            this.m_7189_(player);
            this.m_45301_(player,
                    Component.m_237110_("ixnonex.trading.title",
                            this.m_7755_(), rankName(this.getMerfolkLevel())),
                    this.getMerfolkLevel());
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    /** Display rank name for a level. */
    public static Component rankName(int level) {
        // The translation key is clamped, so any int maps to rank.1 through rank.5.
        return Component.m_237115_("ixnonex.rank." + Mth.m_14045_(level, 1, MAX_LEVEL));
    }

    @Override
    @Nullable
    public AgeableMob m_142606_(ServerLevel level, AgeableMob parent) {
        return null; // not bred
    }

    // ---- Sounds & events ----

    @Override
    public void m_7822_(byte id) {
        // Only id 100 is handled here; every other event id goes to super.
        if (id == EVENT_LEVEL_UP) {
            this.m_35287_(ParticleTypes.f_123748_);
        } else {
            super.m_7822_(id);
        }
    }

    @Override protected SoundEvent m_7515_() { return this.m_20069_() ? SoundEvents.f_11800_ : SoundEvents.f_11799_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11804_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11802_; }
    @Override protected SoundEvent m_5501_() { return SoundEvents.f_11807_; }
    @Override public SoundEvent m_7596_() { return SoundEvents.f_12509_; }
    @Override protected SoundEvent m_6068_(boolean success) { return success ? SoundEvents.f_12509_ : SoundEvents.f_12507_; }

    // ---- Persistence ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("MerfolkLevel", this.getMerfolkLevel());
        tag.m_128405_("TradeXp", this.tradeXp);
        // dryTicks is not written, so drying-out progress is lost on reload.
        tag.m_128405_("ArmedTicks", this.armedTicks);
        tag.m_128405_("RestockCooldown", this.restockCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without this key, the level keeps its synced default of 1.
        if (tag.m_128441_("MerfolkLevel")) {
            this.setMerfolkLevel(tag.m_128451_("MerfolkLevel"));
        }
        // The remaining values are read with no presence check. Loading does not call tryLevelUp,
        // so the stored level and XP are taken as they stand.
        this.tradeXp = tag.m_128451_("TradeXp");
        this.armedTicks = tag.m_128451_("ArmedTicks");
        this.restockCooldown = tag.m_128451_("RestockCooldown");
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }
}
