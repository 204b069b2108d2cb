/*
 * Defines a swimming mob that trades, levels up through trade XP and fights other creatures with a
 * trident. The constructor builds a water and a ground navigator, and m_5844_ swaps between them
 * on the server according to whether the mob is in water. m_8024_ keeps idle mobs near the sea
 * floor, toggles the out-of-water speed penalty, draws or stows the trident and restocks offers on
 * a cooldown. Trades are pulled from AtlanteanTrades level by level, and tryLevelUp walks
 * LEVEL_XP_THRESHOLDS as tradeXp grows. The level lives in synced entity data so clients can read
 * it, and the level, XP, armed countdown and restock cooldown are written to and read back from
 * NBT.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.ConjuredTridentAttackGoal;
import com.ixnonex.trade.AtlanteanTrades;

import java.util.UUID;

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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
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
 * Atlantean - an aquatic, villager-like trader.
 *
 * <p>Levels up through trades, draws a trident while it has a target,
 * throws conjured tridents at range, and takes damage when kept out of
 * water for too long.
 */
public class AtlanteanEntity extends AbstractVillager implements RangedAttackMob, SeaFolk {

    /**
     * Upper bound for the level: setAtlanteanLevel and rankName bound values to 1..MAX_LEVEL, and
     * tryLevelUp stops here.
     */
    public static final int MAX_LEVEL = 5;

    /**
     * Entry i is the total trade XP at which level i+1 begins; tryLevelUp reads
     * LEVEL_XP_THRESHOLDS[level] to step from level to level+1, and initialiseAtLevel reads entry
     * level-1. Because the loop only runs while level < MAX_LEVEL, the highest index used is
     * MAX_LEVEL-1, so the array needs MAX_LEVEL entries.
     */
    private static final int[] LEVEL_XP_THRESHOLDS = { 0, 10, 70, 150, 250 };

    /** How long the trident stays drawn once no live target is present. */
    private static final int ARMED_DURATION = 300;
    /** Grace period outside water before dry-out damage sets in. */
    private static final int DRY_OUT_GRACE = 400;

    /**
     * Number of m_8024_ calls between restock attempts; restockCooldown counts down by one per
     * call.
     */
    private static final int RESTOCK_INTERVAL = 12000;

    /**
     * Entity event id broadcast after a level-up or a restock; m_7822_ turns it into particles and
     * passes every other id to the superclass.
     */
    private static final byte EVENT_LEVEL_UP = 100;

    /**
     * Height in blocks above the OCEAN_FLOOR heightmap beyond which holdDepth starts pushing an
     * idle mob down.
     */
    private static final double DEPTH_CEILING = 16.0;
    /**
     * Downward velocity added by holdDepth on each call while the mob is above the ceiling.
     */
    private static final double DEPTH_CORRECTION = 0.015;

    // --- Landed penalty ---------------------------------------------------
    // Halves movement speed while out of water.
    private static final UUID LANDED_ID = UUID.fromString("6d1c0a3e-8f47-4b2a-9c15-3e7d5b820f41");
    /**
     * MULTIPLY_TOTAL with -0.5 scales the final speed by 0.5, so the base 0.34 becomes 0.17; the
     * fixed UUID lets applyLandedPenalty detect and remove this same modifier.
     */
    private static final AttributeModifier LANDED_PENALTY = new AttributeModifier(LANDED_ID, "Out of water",
            -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);

    // --- Synced data ------------------------------------------------------

    private static final EntityDataAccessor<Integer> DATA_LEVEL = SynchedEntityData
            .m_135353_(AtlanteanEntity.class, EntityDataSerializers.f_135028_);

    // --- State ------------------------------------------------------------

    private final WaterBoundPathNavigation waterNavigation;
    /**
     * Paired with waterNavigation; both are built once in the constructor and m_5844_ stores one
     * of them in f_21344_.
     */
    private final GroundPathNavigation groundNavigation;

    /**
     * Trade XP accumulated across all trades, compared against LEVEL_XP_THRESHOLDS, saved as
     * TradeXp and exposed through m_7809_ and m_6621_.
     */
    private int tradeXp;

    /**
     * Countdown set to ARMED_DURATION while a live target exists and lowered by one per m_8024_
     * call otherwise; the trident is held while it is above zero.
     */
    private int armedTicks;
    /**
     * Ticks spent out of water; reset on re-entry. {@link #m_8107_} deals
     * the dry-out damage once this passes {@link #DRY_OUT_GRACE}.
     */
    private int dryTicks;
    /**
     * Counts down to zero; at zero m_8024_ tries a restock and then resets it to RESTOCK_INTERVAL.
     */
    private int restockCooldown;

    /**
     * Whether {@link #applyLandedPenalty} last saw us out of water -
     * tracked so the penalty is only toggled on a water/land transition,
     * not re-applied every tick.
     */
    private boolean landed;

    /**
     * The mob starts on waterNavigation with zero path cost for water blocks; m_5844_ decides the
     * navigator after that.
     */
    public AtlanteanEntity(EntityType<? extends AtlanteanEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.14F, 0.4F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.waterNavigation = new WaterBoundPathNavigation(this, level);
        this.groundNavigation = new GroundPathNavigation(this, level);
        this.f_21344_ = this.waterNavigation;
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    // --- Attributes & spawning --------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        // The 0.34 value is set on the same attribute LANDED_PENALTY modifies, so out of water the
        // mob moves at 0.17.
        return AbstractVillager.m_21552_()
                .m_22268_(Attributes.f_22276_, 26.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Spawns only where both the block and the one above it are water.
     */
    public static boolean checkAtlanteanSpawnRules(EntityType<AtlanteanEntity> type, ServerLevelAccessor level,
                                                   MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_);
    }

    // --- AI goals ---------------------------------------------------------

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence in the selector, so the conjured-trident goal at 0 wins
        // over melee at 2 whenever both are able to run.
        this.f_21345_.m_25352_(0, new ConjuredTridentAttackGoal<>(this, 1.0D, 40, 12.0F));
        this.f_21345_.m_25352_(1, new TryFindWaterGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        // Flees krakens within 8 blocks, at 1.6 times speed, or 1.9 when they are close.
        this.f_21345_.m_25352_(3, new AvoidEntityGoal(this, KrakenEntity.class, 8.0F, 1.6D, 1.9D));
        this.f_21345_.m_25352_(4, new RandomSwimmingGoal(this, 1.0D, 60));
        this.f_21345_.m_25352_(5, new LookAtTradingPlayerGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // Target goals: retaliate first, then seek AbstractTrenchEntity, then Drowned.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractTrenchEntity.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Drowned.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Level starts at 1, the bottom of the clamp range, until NBT or initialiseAtLevel changes
        // it.
        this.f_19804_.m_135372_(DATA_LEVEL, 1);
    }

    // --- Dual pathfinding & movement --------------------------------------

    @Override
    protected PathNavigation m_6037_(Level level) {
        // The constructor replaces f_21344_ with waterNavigation and m_5844_ swaps it afterwards,
        // so the instance built here is neither of the two fields.
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_5844_() {
        // Navigation is chosen only on the server; when m_21515_ and m_20069_ both hold it uses
        // the water navigator and passes true to m_20282_, otherwise the ground navigator and
        // false.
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
        // In water the mob moves itself by its own speed and current velocity; everywhere else the
        // superclass movement applies.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Damping: velocity is multiplied by 0.9 per call, so with no new input 0.1 falls to
            // 0.09, then 0.081.
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
            if (this.m_5448_() == null) {
                // An idle mob sinks slowly by 0.005 per call; holdDepth adds a further pull when
                // it is far above the floor.
                this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.005D, 0.0D));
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

    // Not pushed around by flowing fluids.
    @Override
    public boolean m_6063_() {
        return false;
    }

    /**
     * Out of water for longer than {@link #DRY_OUT_GRACE} ticks, takes one
     * point of dry-out damage every second.
     */
    @Override
    public void m_8107_() {
        // Dry-out runs on the server only, and dryTicks is not written to NBT, so the grace period
        // starts over after loading.
        if (!this.m_9236_().f_46443_) {
            if (this.m_20072_()) {
                this.dryTicks = 0;
            } else {
                this.dryTicks++;
                // First damage comes at dryTicks 420, the first multiple of 20 above 400, then at
                // 440, 460 and so on.
                if (this.dryTicks > DRY_OUT_GRACE && this.dryTicks % 20 == 0) {
                    this.m_6469_(this.m_269291_().m_269483_(), 1.0F);
                }
            }
        }
        // The superclass update runs after the dry-out check, on both client and server.
        super.m_8107_();
    }

    /** Without a target, idle drift is pulled back down to within DEPTH_CEILING of the ocean floor. */
    private void holdDepth() {
        // Only idle drift in water is corrected; a mob chasing a target can rise freely.
        if (this.m_5448_() != null || !this.m_20069_()) {
            return;
        }
        // Height of the ocean floor in the mob's column.
        int floor = this.m_9236_().m_6924_(Heightmap.Types.OCEAN_FLOOR,
                this.m_146903_(), this.m_146907_());
        // Example: floor at 40 and mob at Y 60 gives 20 > 16, so 0.015 is taken off vertical
        // velocity; at Y 55 the gap is 15 and nothing changes.
        if (this.m_20186_() - floor > DEPTH_CEILING) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -DEPTH_CORRECTION, 0.0D));
        }
    }

    /**
     * Halve movement speed out of water, restore it on re-entry, via a
     * single shared {@link #LANDED_PENALTY} instance. Called every tick;
     * only touches the modifier on an actual transition.
     */
    private void applyLandedPenalty() {
        // Uses m_20072_, the same check as dry-out, while navigation and travel use m_20069_.
        boolean beached = !this.m_20072_();
        // landed starts false, so the first call in water does nothing and the first call on land
        // adds the modifier.
        if (beached == this.landed) {
            return;
        }
        this.landed = beached;
        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        // landed has already been updated here, so if the attribute is missing nothing is tried
        // again until the next water/land change.
        if (speed == null) {
            return;
        }
        if (beached) {
            // Adding only when the modifier is absent keeps the same UUID from being added twice.
            if (!speed.m_22109_(LANDED_PENALTY)) {
                speed.m_22118_(LANDED_PENALTY);
            }
        } else {
            speed.m_22130_(LANDED_PENALTY);
        }
    }

    // --- Combat -----------------------------------------------------------

    /** Shows the trade-level progress bar. */
    @Override
    public boolean m_7862_() {
        return true;
    }

    @Override
    protected void m_8024_() {
        // The superclass step runs first, then depth holding and the speed penalty, then weapon
        // and restock handling.
        super.m_8024_();
        holdDepth();
        applyLandedPenalty();

        // Arm stance tracks combat: live target present -> draw and hold
        // the trident; cleared -> put it away after a cooldown.
        LivingEntity target = this.m_5448_();
        // After the target dies or clears, the trident stays drawn for 300 more calls before being
        // stowed.
        if (target != null && target.m_6084_()) {
            this.armedTicks = ARMED_DURATION;
        } else if (this.armedTicks > 0) {
            this.armedTicks--;
        }
        boolean wantsWeapon = this.armedTicks > 0;
        boolean hasWeapon = this.m_21205_().m_150930_(Items.f_42713_);
        // The slot is only written on a mismatch, so a held trident is not replaced on each call.
        if (wantsWeapon != hasWeapon) {
            this.m_8061_(EquipmentSlot.MAINHAND,
                    wantsWeapon ? new ItemStack(Items.f_42713_) : ItemStack.f_41583_);
            if (wantsWeapon) {
                this.m_7996_();
            }
        }

        // If no restock is possible at zero, the cooldown stays at zero and the check repeats on
        // the next call.
        if (this.restockCooldown > 0) {
            this.restockCooldown--;
        } else if (this.f_35261_ != null && !this.m_35306_()) {
            this.restock();
            this.restockCooldown = RESTOCK_INTERVAL;
        }
    }

    /**
     * Resets each offer whose m_45382_ check passes, and broadcasts EVENT_LEVEL_UP only if at
     * least one was reset, so clients show the same particles as on a level-up.
     */
    private void restock() {
        boolean restocked = false;
        for (MerchantOffer offer : this.m_6616_()) {
            if (offer.m_45382_()) {
                offer.m_45372_();
                restocked = true;
            }
        }
        if (restocked) {
            this.m_9236_().m_7605_(this, EVENT_LEVEL_UP);
        }
    }

    /** True while holding a trident. */
    public boolean isArmed() {
        // Same test m_8024_ uses for hasWeapon; m_6071_ refuses to trade while this is true.
        return this.m_21205_().m_150930_(Items.f_42713_);
    }

    /**
     * Ignores damage caused by other sea folk.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Checks the entity behind the damage source, so hits from any SeaFolk are dropped before
        // the superclass sees them.
        if (source.m_7639_() instanceof SeaFolk) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // SeaFolk targets are ignored without changing the current target; null still reaches the
        // superclass.
        if (target instanceof SeaFolk) {
            return;
        }
        super.m_6710_(target);
    }

    // --- Ranged attack (RangedAttackMob) -----------------------------------

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        ThrownTrident trident = new ThrownTrident(this.m_9236_(), this, new ItemStack(Items.f_42713_));
        // Conjured tridents cannot be picked up from where they land.
        trident.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        double dx = target.m_20185_() - this.m_20185_();
        // dy is measured from the trident's own start height, not from the thrower.
        double dy = target.m_20227_(0.3333333333333333D) - trident.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Aim is raised by a fifth of the horizontal distance to allow for drop, e.g. 10 blocks
        // away adds 2; the last argument falls by 4 per step of the difficulty value, e.g. 2 gives
        // 6.
        trident.m_6686_(dx, dy + horizontal * 0.2D, dz, 1.6F, 14 - this.m_9236_().m_46791_().m_19028_() * 4);
        this.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(trident);
    }

    // --- Trading & progression ----------------------------------------------

    public int getAtlanteanLevel() {
        return this.f_19804_.m_135370_(DATA_LEVEL);
    }

    private void setAtlanteanLevel(int value) {
        // Out-of-range values are bounded before syncing: 0 becomes 1 and 9 becomes 5.
        this.f_19804_.m_135381_(DATA_LEVEL, Mth.m_14045_(value, 1, MAX_LEVEL));
    }

    /**
     * Sets the level and the matching trade XP, and clears the offers so
     * they are rebuilt for the new level.
     */
    public void initialiseAtLevel(int level) {
        // The level is read back after being bounded, so initialiseAtLevel(7) gives level 5 and
        // tradeXp 250 with no out-of-range index.
        this.setAtlanteanLevel(level);
        this.tradeXp = LEVEL_XP_THRESHOLDS[this.getAtlanteanLevel() - 1];
        // With the offers cleared, m_7604_ rebuilds them from level 1 up to the new level.
        this.f_35261_ = null;
    }

    @Override
    protected void m_7604_() {
        // Trades accumulate: at level 3 the offers from levels 1, 2 and 3 are all added.
        for (int level = 1; level <= this.getAtlanteanLevel(); level++) {
            this.addTradesForLevel(level);
        }
    }

    private void addTradesForLevel(int level) {
        // Levels with no listings add no offers.
        VillagerTrades.ItemListing[] listings = AtlanteanTrades.forLevel(level);
        if (listings != null) {
            this.m_35277_(this.m_6616_(), listings, 2);
        }
    }

    @Override
    protected void m_8058_(MerchantOffer offer) {
        // When m_45383_ holds, an orb worth 3 plus a random bonus spawns half a block above the
        // mob.
        if (offer.m_45383_()) {
            int experienceValue = 3 + this.f_19796_.m_188503_(4);
            this.m_9236_().m_7967_(new ExperienceOrb(
                    this.m_9236_(), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), experienceValue));
        }
        // The offer's XP is added before tryLevelUp, so one trade can cross several thresholds.
        this.tradeXp += offer.m_45379_();
        this.tryLevelUp();
    }

    private void tryLevelUp() {
        int level = this.getAtlanteanLevel();
        // Example: level 1 and tradeXp 80 passes 10 and 70 to reach level 3, then stops at 150;
        // levels 2 and 3 each add trades, play the sound and send the event.
        while (level < MAX_LEVEL && this.tradeXp >= LEVEL_XP_THRESHOLDS[level]) {
            level++;
            this.setAtlanteanLevel(level);
            this.addTradesForLevel(level);
            this.m_5496_(SoundEvents.f_12504_, 1.0F, 1.0F);
            this.m_9236_().m_7605_(this, EVENT_LEVEL_UP);
        }
    }

    @Override
    public int m_7809_() {
        // Reports the raw accumulated trade XP, not progress within the current level.
        return this.tradeXp;
    }

    @Override
    public void m_6621_(int xp) {
        // Setting XP here does not run tryLevelUp, so the level only catches up after the next
        // trade.
        this.tradeXp = xp;
    }

    /**
     * Opens the trading screen; while armed or without offers it only
     * shakes its head.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // When any of these four checks hits, the superclass handles the interaction.
        if (!this.m_6084_() || this.m_35306_() || this.m_6162_() || player.m_36341_()) {
            return super.m_6071_(player, hand);
        }
        if (!this.m_9236_().f_46443_) {
            // An armed mob, or one with no offers, only gets m_35319_(40), and the click is
            // consumed without opening trading.
            if (this.isArmed() || this.m_6616_().isEmpty()) {
                this.m_35319_(40);
                return InteractionResult.CONSUME;
            }
            // The title includes the mob's name and its rank text for the current level.
            this.m_7189_(player);
            this.m_45301_(player,
                    Component.m_237110_("ixnonex.trading.title", this.m_7755_(), rankName(this.getAtlanteanLevel())),
                    this.getAtlanteanLevel());
        }
        // Tells the caller whether this ran on the client, since the screen is only opened on the
        // server.
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    public static Component rankName(int level) {
        // The level is bounded first, so any int maps to one of five keys, e.g. 0 uses the key
        // ending in .1.
        return Component.m_237115_("ixnonex.atlantean_rank." + Mth.m_14045_(level, 1, MAX_LEVEL));
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob parent) {
        // Returns null, so breeding never produces offspring.
        return null;
    }

    @Override
    public void m_7822_(byte id) {
        // Client side of the event sent by restock and tryLevelUp.
        if (id == EVENT_LEVEL_UP) {
            this.m_35287_(ParticleTypes.f_123748_);
        } else {
            super.m_7822_(id);
        }
    }

    // --- Sounds -------------------------------------------------------------

    @Override
    protected SoundEvent m_7515_() {
        // Ambient sound depends on m_20069_, the same water check travel uses.
        return this.m_20069_() ? SoundEvents.f_11800_ : SoundEvents.f_11799_;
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

    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_12509_;
    }

    @Override
    protected SoundEvent m_6068_(boolean success) {
        return success ? SoundEvents.f_12509_ : SoundEvents.f_12507_;
    }

    // --- Persistence ----------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        // dryTicks and landed are not saved, so both start fresh after loading.
        super.m_7380_(tag);
        tag.m_128405_("AtlanteanLevel", this.getAtlanteanLevel());
        tag.m_128405_("TradeXp", this.tradeXp);
        tag.m_128405_("ArmedTicks", this.armedTicks);
        tag.m_128405_("RestockCooldown", this.restockCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The level is read only when its key exists, so older tags keep the default of 1; the
        // other three read as 0 when absent.
        if (tag.m_128441_("AtlanteanLevel")) {
            this.setAtlanteanLevel(tag.m_128451_("AtlanteanLevel"));
        }
        this.tradeXp = tag.m_128451_("TradeXp");
        this.armedTicks = tag.m_128451_("ArmedTicks");
        this.restockCooldown = tag.m_128451_("RestockCooldown");
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }
}
