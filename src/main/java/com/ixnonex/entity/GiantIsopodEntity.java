/*
 * Runs a slow mob that curls into a ball for a countdown after it senses a nearby monster or a
 * qualifying player, or after it is hit. The server side keeps the countdown in curlFor and
 * rescans for threats at intervals. It mirrors curlFor > 0 into the synced DATA_CURLED flag and,
 * on each change, adds or removes two additive attribute modifiers. While curled it also halts
 * navigation, and m_6107_ reports true. The other side only reads that flag and eases curlAmount
 * toward 0 or 1 for the model.
 */
package com.ixnonex.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;

/**
 * A slow bottom-walking isopod that curls into an armoured ball when a
 * monster or player comes close, or when it is hurt.
 */
public class GiantIsopodEntity extends PathfinderMob {

    /**
     * Length of the curl countdown in m_8107_ calls. A threat or a hit resets curlFor to this
     * value, and with no further trigger it reaches 0 after exactly 100 more calls, since it drops
     * by one on every call, scanning or not.
     */
    private static final int CURL_TICKS = 100;
    /**
     * Used both to inflate the bounding box for monsters and as the search distance for players in
     * threatNearby.
     */
    private static final double ALARM_RADIUS = 6.0;
    /**
     * Scans happen only on calls where f_19797_ is a multiple of 10, so a threat that stays in
     * range keeps curlFor between 91 and 100.
     */
    private static final int SCAN_INTERVAL = 10;
    /** Minimum depth below sea level for natural spawns. */
    private static final int MIN_SPAWN_DEPTH = 20;

    /** Stable attribute-modifier ids so repeat curl toggles never stack. */
    private static final UUID CURL_ARMOUR_ID =
            UUID.fromString("b41f8d72-6c03-4a19-95e7-2d0a7f31c6b8");
    private static final UUID CURL_ANCHOR_ID =
            UUID.fromString("7e25c9a4-1b60-4f83-88d1-3ca50e79b214");

    /**
     * With ADDITION on the attribute whose base is 6.0 in createAttributes, curling raises it to
     * 20.0 before any other modifiers. Both modifiers share a name but differ by UUID.
     */
    private static final AttributeModifier CURL_ARMOUR = new AttributeModifier(
            CURL_ARMOUR_ID, "Conglobation", 14.0, AttributeModifier.Operation.ADDITION);
    /**
     * Adds 1.0 to the attribute whose base is 0.2, giving 1.2 while curled.
     */
    private static final AttributeModifier CURL_ANCHOR = new AttributeModifier(
            CURL_ANCHOR_ID, "Conglobation", 1.0, AttributeModifier.Operation.ADDITION);

    /**
     * Written only in the server branch of m_8107_ and in m_7378_. The other side reads it through
     * isCurled to drive curlAmount.
     */
    private static final EntityDataAccessor<Boolean> DATA_CURLED =
            SynchedEntityData.m_135353_(GiantIsopodEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Remaining curl countdown, changed only on the server side. It is saved as CurlFor so a
     * reload resumes mid-curl.
     */
    private int curlFor;
    /**
     * Animation state, updated only in the branch where f_46443_ is set and never saved. The
     * previous value is kept so getCurlAmount can interpolate between calls.
     */
    private float curlAmount;
    private float curlAmountLast;

    public GiantIsopodEntity(EntityType<? extends GiantIsopodEntity> type, Level level) {
        super(type, level);
        // Both water path types get 0.0F, so paths through water are not weighted against.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
    }

    /** 16 HP, slow, some base armour; curling adds armour and knockback resistance on top. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 16.0)
                .m_22268_(Attributes.f_22279_, 0.14)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 0.2)
                .m_22268_(Attributes.f_22277_, 12.0);
    }

    /** Spawn only in deep water on a solid floor. */
    public static boolean checkGiantIsopodSpawnRules(EntityType<GiantIsopodEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // All three checks must hold, with no bypass for any MobSpawnType. The fluid at pos must
        // be in the tagged set, y must be strictly below m_5736_() minus 20 (if that returns 63, y
        // must be at most 42), and the block below must offer a solid upward face.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts uncurled, matching curlFor's initial 0, so the first server pass sees no
        // mismatch.
        this.f_19804_.m_135372_(DATA_CURLED, false);
    }

    public boolean isCurled() {
        return this.f_19804_.m_135370_(DATA_CURLED);
    }

    /** Smoothed curl lerp for the model — 0 uncurled, 1 fully balled. */
    public float getCurlAmount(float partialTick) {
        // Linear blend by partialTick. With curlAmountLast 0.24, curlAmount 0.36 and partialTick
        // 0.5, it returns 0.30.
        return Mth.m_14179_(partialTick, this.curlAmountLast, this.curlAmount);
    }

    // ---- curl: a multi-tick choice ---------------------------------------

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (this.m_9236_().f_46443_) {
            // No threat queries client-side — drive the curl animation
            // from the server-synced flag.
            this.curlAmountLast = this.curlAmount;
            // Curling moves 0.12 per call and reaches 1 on the ninth call (1.08 clamped).
            // Uncurling moves 0.09 and needs 12 calls from 1, so the ball opens more slowly than
            // it closes.
            this.curlAmount = Mth.m_14036_(this.curlAmount + (this.isCurled() ? 0.12F : -0.09F), 0.0F, 1.0F);
            return;
        }

        // Threat scan is coarse — every SCAN_INTERVAL ticks, not per tick.
        if (this.f_19797_ % SCAN_INTERVAL == 0) {
            // A threat seen on a scan call restores the full countdown rather than adding to it,
            // so curlFor never exceeds CURL_TICKS.
            if (this.threatNearby()) {
                this.curlFor = CURL_TICKS;
            } else if (this.curlFor > 0) {
                this.curlFor--;
            }
        } else if (this.curlFor > 0) {
            this.curlFor--;
        }

        boolean wantCurl = this.curlFor > 0;
        // Only a change of state writes the flag and touches modifiers, so steady curled or
        // uncurled calls do no attribute work.
        if (wantCurl != this.isCurled()) {
            this.f_19804_.m_135381_(DATA_CURLED, wantCurl);
            this.applyCurlModifiers(wantCurl);
        }
        if (wantCurl) {
            // Issued on every curled call, not only at the moment of curling.
            this.m_21573_().m_26573_();
        }
    }

    private boolean threatNearby() {
        // Inflating by 6.0 on every axis gives a box, not a sphere, so a monster near a corner
        // still counts up to about 10.4 blocks diagonally from the box edge.
        AABB range = this.m_20191_().m_82400_(ALARM_RADIUS);
        List<Monster> predators = this.m_9236_().m_45976_(Monster.class, range);
        // Any Monster in the box counts, with no further filter.
        if (!predators.isEmpty()) {
            return true;
        }
        Player player = this.m_9236_().m_45930_(this, ALARM_RADIUS);
        // A player counts only when both m_5833_ and m_7500_ are false. A null result means no
        // player was found within range.
        return player != null && !player.m_5833_() && !player.m_7500_();
    }

    /** Hang or drop the balled defences as modifiers, applying immediately when curling. */
    private void applyCurlModifiers(boolean curled) {
        // Both lookups are null-checked, so an entity lacking either attribute simply skips that
        // modifier.
        AttributeInstance armour = this.m_21051_(Attributes.f_22284_);
        AttributeInstance anchor = this.m_21051_(Attributes.f_22278_);
        if (armour != null) {
            // m_22130_ runs on every call and m_22118_ only when curled. An uncurl call does just
            // the first step, and a curl call always does both in that order.
            armour.m_22130_(CURL_ARMOUR);
            if (curled) {
                armour.m_22118_(CURL_ARMOUR);
            }
        }
        if (anchor != null) {
            anchor.m_22130_(CURL_ANCHOR);
            if (curled) {
                anchor.m_22118_(CURL_ANCHOR);
            }
        }
    }

    // ---- defences ---------------------------------------------------------

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Hurt: clamp shut for the full curl time.
        if (!this.m_9236_().f_46443_) {
            // Set before the super call and whatever it returns, so the mob curls on the next
            // server m_8107_ even when the hit reports false. The flag and modifiers change there,
            // not here.
            this.curlFor = CURL_TICKS;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Keeps the inherited result and only adds curled on top, never turning an existing true into
     * false.
     */
    @Override
    protected boolean m_6107_() {
        // A balled isopod doesn't walk anywhere.
        return super.m_6107_() || this.isCurled();
    }

    // ---- ocean shells -----------------------------------------------------

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21642_;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12536_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12531_;
    }

    @Override
    protected float m_6121_() {
        return 0.4F;
    }

    // ---- NBT --------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only curlFor is stored, because DATA_CURLED and the modifiers are rebuilt from it on
        // load.
        tag.m_128405_("CurlFor", this.curlFor);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.curlFor = tag.m_128451_("CurlFor");
        // Restore a mid-curl isopod already rolled up, modifiers and all.
        boolean curled = this.curlFor > 0;
        // Setting the flag and modifiers here makes the loaded mob curled at once. The first
        // m_8107_ then finds them matching and does not reapply.
        this.f_19804_.m_135381_(DATA_CURLED, curled);
        this.applyCurlModifiers(curled);
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        // Delegates entirely to level.m_45784_ for this entity.
        return level.m_45784_(this);
    }
}
