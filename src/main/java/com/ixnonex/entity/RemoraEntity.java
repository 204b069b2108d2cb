/*
 * Makes a small water mob latch onto a host by storing the host's UUID; while attached, cling
 * copies its position, motion and angles from the host. m_8107_ drives the state on the server: it
 * counts down the shaken cooldown, releases a host that died, left water or drifted beyond
 * GRIP_RANGE, and otherwise clings. When free and off cooldown it runs findHost, which attaches to
 * a close rideable entity or paths toward it. getHost resolves the UUID through a cached reference
 * or an entity search, so a saved host can be found again after loading. Damage, or the host
 * player interacting, releases it with a cooldown.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A small fish that latches onto a larger swimming creature, or a player in
 * water, and rides along with it.
 * <p>
 * Attachment is tracked by the host's UUID rather than as a passenger: while
 * attached, the remora is placed just behind the host every tick and takes
 * over its motion and body rotation. Being hurt, or being shaken off by the
 * host player, makes it let go and stay unattached for a while.
 */
public class RemoraEntity extends WaterAnimal {
    private static final double CRUISE = 3.0;
    private static final double SEARCH = 16.0;
    /**
     * Serves twice: it is how far getHost's UUID search box grows around the remora, and the
     * distance past which m_8107_ drops the host.
     */
    private static final double GRIP_RANGE = 24.0;
    /**
     * Cling offsets: behind the host by m_20205_ * 0.55 + 0.3, and up from the host's y by
     * m_20206_ * 0.15.
     */
    private static final double CLING_BEHIND = 0.55;
    private static final double CLING_UNDER = 0.15;
    /**
     * Counted down once per m_8107_ call on the server and saved, so a shaken remora stays free
     * for 400 calls.
     */
    private static final int SHAKEN_COOLDOWN = 400;
    private static final int MIN_SPAWN_DEPTH = 4;

    /**
     * The lasting link to the host, saved under "Host"; null means free.
     */
    @Nullable
    private UUID hostId;
    /**
     * A shortcut resolved from hostId and never saved; it is used only while alive and still
     * carrying that UUID.
     */
    @Nullable
    private LivingEntity cachedHost;
    private int shakenCooldown;

    public RemoraEntity(EntityType<? extends RemoraEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 40, 20, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 4.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22277_, SEARCH);
    }

    public static boolean checkRemoraSpawnRules(EntityType<RemoraEntity> type, ServerLevelAccessor level,
                                                MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip the checks. Otherwise pos must be water and y strictly
        // below sea level minus 4, e.g. under 59 for a sea level of 63.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        // Naturally only in water more than four blocks below sea level.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // Only this goal is added and the superclass version is not called, so host seeking lives
        // in m_8107_, not in goals.
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0, 5, 12, 60));
    }

    // --- attachment ---

    @Nullable
    public LivingEntity getHost() {
        if (this.hostId == null) {
            return null;
        }
        // A stale or mismatched cache is dropped, and the first entity with hostId in the remora's
        // box grown by GRIP_RANGE is taken. When none is found it returns null but keeps hostId,
        // so a host out of range or not yet loaded can be found on a later call.
        if (this.cachedHost != null && this.cachedHost.m_6084_()
                && this.cachedHost.m_20148_().equals(this.hostId)) {
            return this.cachedHost;
        }
        this.cachedHost = null;
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(GRIP_RANGE),
                e -> e.m_20148_().equals(this.hostId))) {
            this.cachedHost = living;
            break;
        }
        return this.cachedHost;
    }

    public boolean isAttached() {
        return this.getHost() != null;
    }

    private void attachTo(LivingEntity host) {
        this.hostId = host.m_20148_();
        this.cachedHost = host;
        this.m_21573_().m_26573_();
        this.m_5496_(SoundEvents.f_12384_, 0.3F, 1.9F);
    }

    /** Lets go of the host; if shaken off, it won't look for a new host for a while. */
    public void release(boolean shaken) {
        // Clearing both fields makes getHost return null at once; release(false) leaves a running
        // cooldown untouched.
        this.hostId = null;
        this.cachedHost = null;
        if (shaken) {
            this.shakenCooldown = SHAKEN_COOLDOWN;
        }
    }

    private static boolean rideable(LivingEntity entity) {
        // Other remoras are excluded so they can't latch onto each other; non-players must be in
        // water with m_20205_ at least 1.2.
        if (entity instanceof RemoraEntity) {
            return false;
        }
        if (entity instanceof Player player) {
            // Only players in water that are neither spectating nor in creative.
            return player.m_20069_()
                    && !player.m_5833_() && !player.m_7500_();
        }
        return entity.m_20069_() && entity.m_20205_() >= 1.2F;
    }

    // --- ticking ---

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Clients return after the superclass step, so host, cooldown and search state change only
        // on the server.
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.shakenCooldown > 0) {
            this.shakenCooldown--;
        }

        LivingEntity host = this.getHost();
        if (host != null) {
            // A host that died, left water or is beyond GRIP_RANGE is released without a cooldown,
            // so the remora may search again on the next call.
            if (!host.m_6084_() || !host.m_20069_()
                    || this.m_20270_(host) > GRIP_RANGE) {
                this.release(false);
                return;
            }
            this.cling(host);
            return;
        }
        if (this.shakenCooldown <= 0 && this.m_20069_()) {
            this.findHost();
        }
    }

    private void cling(LivingEntity host) {
        // Example: with f_20883_ 0 and m_20205_ 0.6, the horizontal offset is 0.6 * 0.55 + 0.3 =
        // 0.63, split between x and z by the two Mth calls on yawRad.
        float yawRad = host.f_20883_ * 0.017453292F;
        double sx = host.m_20185_() + Mth.m_14031_(yawRad) * (host.m_20205_() * CLING_BEHIND + 0.3);
        double sz = host.m_20189_() - Mth.m_14089_(yawRad) * (host.m_20205_() * CLING_BEHIND + 0.3);
        double sy = host.m_20186_() + host.m_20206_() * CLING_UNDER;
        this.m_6034_(sx, sy, sz);
        // Taking the host's motion and angles, with pitch 0 and navigation stopped, keeps the
        // remora facing and moving with the host between placements.
        this.m_20256_(host.m_20184_());
        this.m_146922_(host.f_20883_);
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
        this.m_146926_(0.0F);
        this.m_21573_().m_26573_();
        this.f_19789_ = 0.0F;
    }

    private void findHost() {
        // Takes the rideable candidate with the smallest m_20280_ value. Under 4.0 it attaches
        // now; otherwise navigation heads for it at 1.2, and attachment waits for a later call
        // that finds it closer.
        List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(SEARCH), RemoraEntity::rideable);
        candidates.stream().min(Comparator.comparingDouble(this::m_20280_))
                .ifPresent(host -> {
                    if (this.m_20280_(host) < 4.0) {
                        this.attachTo(host);
                    } else {
                        this.m_21573_().m_5624_(host, 1.2);
                    }
                });
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Released only when super reports the damage applied, and only on the server; the shaken
        // release starts the 400-call cooldown.
        if (hurt && !this.m_9236_().f_46443_) {
            this.release(true); // shaken off
        }
        return hurt;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the current host player can shake it off. Only the server releases it and sets its
        // motion from the player's m_20154_ vector; both sides return the m_19078_ result for
        // their own side flag.
        if (this.isAttached() && this.getHost() == player) {
            if (!this.m_9236_().f_46443_) {
                this.release(true);
                this.m_20256_(player.m_20154_().m_82490_(-0.4));
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    // --- movement ---

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.isAttached()) {
            return; // riding along via code, not by moving of its own
        }
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
    }

    // --- misc ---

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public boolean m_6094_() {
        // This and the override below both turn off while attached, and each runs a host lookup.
        return !this.isAttached();
    }

    @Override
    protected void m_7324_(Entity entity) {
        if (!this.isAttached()) {
            super.m_7324_(entity);
        }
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
        return 0.2F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.hostId != null) {
            tag.m_128362_("Host", this.hostId);
        }
        tag.m_128405_("Shaken", this.shakenCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing Host entry clears hostId; getHost ignores any cache whose UUID differs, so the
        // loaded id takes effect.
        this.hostId = tag.m_128403_("Host") ? tag.m_128342_("Host") : null;
        this.shakenCooldown = tag.m_128451_("Shaken");
    }
}
