/*
 * Runs a water animal that switches between relaxed and inverted, driven by a countdown kept where
 * the level flag f_46443_ is unset. On that side, the countdown is refreshed when a periodic scan
 * finds a monster or a qualifying player, or when the squid is hurt. Each tick it copies
 * "countdown above zero" into the synced DATA_INVERTED flag and broadcasts EVENT_INVERT each time
 * the flag rises. The flag gates the light, the halt, the heavier drag and the pricks, which all
 * share one cooldown. The other side only eases a display value toward the flag and spawns
 * particles for the event.
 */
package com.ixnonex.entity;

import java.util.List;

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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Deep-water vampire squid. It stays dark while it cruises. When a monster
 * or a player (not spectating, not in creative) comes near, it inverts:
 * it stops, gives off light, and pricks anything that touches or attacks it.
 */
public class VampireSquidEntity extends WaterAnimal {

    /**
     * Length of the countdown in ticks; each scan that finds a threat resets it to this, so
     * inversion lasts 120 ticks past the last such scan or hit.
     */
    private static final int INVERT_TICKS = 120;
    /** Range at which danger triggers inversion. */
    private static final double ALARM_RADIUS = 7.0;
    /**
     * Threats are checked only on ticks where f_19797_ is a multiple of this.
     */
    private static final int SCAN_INTERVAL = 10;
    /** Light level given off while inverted. */
    private static final int CLOAK_BRIGHTNESS = 9;
    /** Damage dealt by a prick. */
    private static final float SPINE_DAMAGE = 3.0f;
    /**
     * Ticks between pricks; one counter covers every victim, so two touching entities can't both
     * be pricked within 30 ticks.
     */
    private static final int SPINE_COOLDOWN = 30;
    /**
     * Blocks below m_5736_ a spawn must lie: with 63 there, Y must be under 39.
     */
    private static final int MIN_SPAWN_DEPTH = 24;

    /**
     * Synced state of the countdown; written only where f_46443_ is unset, and the only inversion
     * input the other side reads.
     */
    private static final EntityDataAccessor<Boolean> DATA_INVERTED =
            SynchedEntityData.m_135353_(VampireSquidEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Sent through m_7605_ on each switch to inverted and matched in m_7822_ to spawn particles.
     */
    private static final byte EVENT_INVERT = 107;

    private final DynamicLight cloak = new DynamicLight(CLOAK_BRIGHTNESS);
    /**
     * Ticks of inversion left; DATA_INVERTED follows this value.
     */
    private int invertedFor;
    private int spineCooldown;
    /**
     * Display value and its previous-tick copy, changed only on the f_46443_ side and never saved.
     */
    private float inversion;
    private float inversionLast;

    public VampireSquidEntity(EntityType<? extends VampireSquidEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 60, 6, 0.05F, 0.12F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.45)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 10.0);
    }

    /** Spawns only in water well below sea level and in dim light. */
    public static boolean checkVampireSquidSpawnRules(EntityType<VampireSquidEntity> type, ServerLevelAccessor level,
                                                      MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Needs water at pos, pos below the line set by MIN_SPAWN_DEPTH, and brightness of at most
        // 5; unlike the viper fish, no spawn type is exempt.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_46803_(pos) <= 5;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new RandomSwimmingGoal(this, 0.6, 60));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registered as false, so a new squid starts relaxed until its countdown is first set.
        this.f_19804_.m_135372_(DATA_INVERTED, false);
    }

    public boolean isInverted() {
        return this.f_19804_.m_135370_(DATA_INVERTED);
    }

    /** 0 (relaxed) to 1 (fully inverted) - tracks the display animation. */
    public float getInversion(float partialTick) {
        return Mth.m_14179_(partialTick, this.inversionLast, this.inversion);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            this.inversionLast = this.inversion;
            // Rises by 0.14 and falls by 0.07 per tick within 0..1: from 0, full inversion takes 8
            // ticks, and relaxing from 1 takes 15.
            this.inversion = Mth.m_14036_(this.inversion + (this.isInverted() ? 0.14f : -0.07f), 0.0f, 1.0f);
            // Returning here keeps the countdown, cooldown and light on the side where f_46443_ is
            // unset.
            return;
        }
        if (this.spineCooldown > 0) {
            this.spineCooldown--;
        }

        // On a scan tick with no threat, the else branch still runs, so the countdown drops on
        // every tick it is not refreshed.
        if (this.f_19797_ % SCAN_INTERVAL == 0 && this.threatNearby()) {
            this.invert();
        } else if (this.invertedFor > 0) {
            this.invertedFor--;
        }

        boolean inverted = this.invertedFor > 0;
        // The flag is written only when it differs, so the event and sound fire once per rise, not
        // every tick.
        if (inverted != this.isInverted()) {
            this.f_19804_.m_135381_(DATA_INVERTED, inverted);
            if (inverted) {
                this.m_9236_().m_7605_(this, EVENT_INVERT);
                this.m_5496_(SoundEvents.f_144162_, 0.6f, 1.4f);
            }
        }

        if (inverted) {
            this.m_21573_().m_26573_(); // hold position while alarmed
            this.cloak.update(this);
        } else {
            this.cloak.clear(this.m_9236_());
        }
    }

    /** Does anything within range register as a threat worth inverting over? */
    private boolean threatNearby() {
        // Any monster in the box built from ALARM_RADIUS is enough, and players are looked up only
        // when there is none.
        AABB range = this.m_20191_().m_82400_(ALARM_RADIUS);
        List<Monster> predators = this.m_9236_().m_45976_(Monster.class, range);
        if (!predators.isEmpty()) {
            return true;
        }
        Player player = this.m_9236_().m_45930_(this, ALARM_RADIUS);
        // A null player means none in range; spectators and creative players, as the class note
        // says, do not count.
        return player != null && !player.m_5833_() && !player.m_7500_();
    }

    private void invert() {
        this.invertedFor = INVERT_TICKS;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        this.cloak.clear(this.m_9236_());
        super.m_142687_(reason);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !this.m_9236_().f_46443_) {
            // wasInverted is read before the flag is forced on, so the first hit only inverts the
            // squid and only later hits prick back.
            boolean wasInverted = this.isInverted();
            this.invert();
            // Set now, not on the next tick, so the per-tick comparison sees no change and does
            // not repeat the event and sound.
            this.f_19804_.m_135381_(DATA_INVERTED, true);
            if (!wasInverted) {
                this.m_9236_().m_7605_(this, EVENT_INVERT);
                this.m_5496_(SoundEvents.f_144162_, 0.6f, 1.4f);
            }
            // A squid that was already inverted pricks its attacker back.
            if (wasInverted && source.m_7640_() instanceof LivingEntity attacker) {
                this.prick(attacker);
            }
        }
        return hurt;
    }

    /** Touching an inverted squid gets you pricked too. */
    @Override
    public void m_6123_(Player player) {
        if (this.isInverted()) {
            this.prick(player);
        }
    }

    @Override
    protected void m_7324_(Entity other) {
        super.m_7324_(other);
        // Other vampire squids are skipped, so inverted squids pushing each other never trade
        // pricks.
        if (this.isInverted() && other instanceof LivingEntity living && !(other instanceof VampireSquidEntity)) {
            this.prick(living);
        }
    }

    private void prick(LivingEntity victim) {
        // Returns early during cooldown, where f_46443_ is set, or when the victim is the squid
        // itself.
        if (this.spineCooldown > 0 || this.m_9236_().f_46443_ || victim == this) {
            return;
        }
        // The cooldown is set before dealing damage, so any prick triggered again during that
        // damage call returns early.
        this.spineCooldown = SPINE_COOLDOWN;
        victim.m_6469_(this.m_269291_().m_269333_(this), SPINE_DAMAGE);
    }

    @Override
    public void m_7822_(byte id) {
        if (id == EVENT_INVERT) {
            for (int i = 0; i < 16; i++) {
                // Sixteen particles; each velocity axis is (r - 0.5) * 0.2, so r of 0.75 gives
                // 0.05.
                this.m_9236_().m_7106_(ParticleTypes.f_175827_,
                        this.m_20208_(0.8), this.m_20187_(), this.m_20262_(0.8),
                        (this.f_19796_.m_188500_() - 0.5) * 0.2,
                        (this.f_19796_.m_188500_() - 0.5) * 0.2,
                        (this.f_19796_.m_188500_() - 0.5) * 0.2);
            }
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    /** Smooth swimming; an inverted squid slows down more. */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Drag per tick: with no push, a speed of 1.0 falls to 0.216 after three ticks when
            // inverted and to 0.729 when relaxed.
            this.m_20256_(this.m_20184_().m_82490_(this.isInverted() ? 0.6 : 0.9));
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

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_144159_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144161_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144160_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the countdown is stored; spineCooldown and the display values start at zero after
        // loading.
        tag.m_128405_("InvertedFor", this.invertedFor);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.invertedFor = tag.m_128451_("InvertedFor");
        // The flag is set from the loaded countdown, so the first per-tick comparison finds the
        // two equal and does not replay the event.
        this.f_19804_.m_135381_(DATA_INVERTED, this.invertedFor > 0);
    }
}
