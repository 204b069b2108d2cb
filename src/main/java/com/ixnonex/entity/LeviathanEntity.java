/*
 * Runs a 24-segment sea serpent boss whose body is a chain of part entities placed along a
 * recorded history of the head's positions. Each update shifts the newest head position into the
 * trail and places every segment at a growing lag behind it. On the server the same update also
 * does the body-sweep attack, sets the synced coiling flag, counts idle time for regeneration and
 * refreshes the boss bar. Hits on a segment come back through hurtSegment, which scales the damage
 * by how far along the body that segment sits.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * A 24-segment sea serpent boss. Every segment is a part entity
 * ({@link SegmentedBody}) of this entity, so damage to any segment goes to
 * this entity and the boss bar. Segments follow the head along a history of
 * its positions.
 */
public class LeviathanEntity extends Monster implements SegmentedBody {
    /**
     * Also sets how many entity ids m_20234_ hands out after this entity's own id.
     */
    public static final int SEGMENTS = 24;
    /**
     * Spacing in blocks between neighbouring segments; divided by 0.275 it becomes a lag of about
     * 4.36 ticks per segment.
     */
    private static final double SEGMENT_GAP = 1.2;
    /** Segment width at the head. */
    private static final float RING = 1.6f;
    /**
     * Segment i keeps 1 - (i / 24) * 0.35 of RING, so the head segment is 1.6 wide and segment 23
     * about 1.06.
     */
    private static final float TAPER = 0.35f;  // fraction of width lost toward the tail
    public static final float SCALE = 3.2f;    // render scale
    /**
     * Lags are clamped to 199, although the last segment needs only 105.
     */
    private static final int HISTORY = 200;
    private static final double CRUISE = 5.5;
    /** Damage multipliers: head 1.6x, tail 0.5x. */
    private static final float HEAD_MULTIPLIER = 1.6f;
    private static final float TAIL_MULTIPLIER = 0.5f;
    private static final int REGEN_IDLE = 200;  // 10 s without a target
    private static final int REGEN_INTERVAL = 20;
    private static final float REGEN_AMOUNT = 3.0f;
    /**
     * The server sets this flag during the update and both sides read it through isCoiling.
     */
    private static final EntityDataAccessor<Boolean> DATA_COILING =
            SynchedEntityData.m_135353_(LeviathanEntity.class, EntityDataSerializers.f_135035_);

    private final BodySegment[] parts = new BodySegment[SEGMENTS];
    /**
     * Newest head position sits at index 0; trailFill counts how many slots hold recorded
     * positions.
     */
    private final Vec3[] trail = new Vec3[HISTORY];
    private int trailFill;
    private int idleTicks;
    private int regenTimer;

    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.ixnonex.leviathan"),
            BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);

    public LeviathanEntity(EntityType<? extends LeviathanEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 45, 5, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        m_21441_(BlockPathTypes.WATER, 0.0f);
        // Experience dropped on death.
        this.f_21364_ = 200;
        // along runs from 0 for segment 0 to 1 for segment 23, and hurtSegment uses it to pick the
        // damage multiplier.
        for (int i = 0; i < SEGMENTS; i++) {
            float w = 1.0f - (i / (float) SEGMENTS) * TAPER;
            parts[i] = new BodySegment(this, RING * w, RING * w, i / (float) (SEGMENTS - 1));
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 600.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22281_, 24.0)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(5, new CruiseSwimGoal(this, 1.0, 20, 40, 20));
        // Retaliation comes first, then krakens, then players, with sharks and trench creatures
        // sharing priority 4.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, KrakenEntity.class, 10, true, false, null));
        // A player is only chosen when it passes m_20069_, the same check travel applies to this
        // entity.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, Entity::m_20069_));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, SharkEntity.class, 10, true, false, null));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractTrenchEntity.class, 10, true, false, null));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_COILING, false);
    }

    public boolean isCoiling() {
        return this.f_19804_.m_135370_(DATA_COILING);
    }

    // ---- multipart ----

    @Override
    public boolean isMultipartEntity() { return true; }

    @Override
    public PartEntity<?>[] getParts() { return parts; }

    @Override
    public void m_20234_(int id) {
        // The parent id is set first, then segments get id+1 to id+24; with id 100, segment 23
        // gets 124.
        super.m_20234_(id);
        // Parts take the ids directly after this entity's.
        for (int i = 0; i < parts.length; i++) {
            parts[i].m_20234_(id + i + 1);
        }
    }

    @Override
    public boolean hurtSegment(BodySegment segment, DamageSource source, float amount) {
        // Hits near the head count for more, near the tail for less.
        float m = Mth.m_14179_(segment.along, HEAD_MULTIPLIER, TAIL_MULTIPLIER);
        return super.m_6469_(source, amount * m);
    }

    /** Each segment trails the head by its slot: segment i samples the
     *  position history at a lag proportional to i + 1. */
    private void positionParts() {
        // Shifting by one slot makes each index equal to how many updates ago that position was
        // recorded; the oldest entry drops off the end.
        System.arraycopy(trail, 0, trail, 1, HISTORY - 1);
        trail[0] = m_20182_();
        trailFill = Math.min(trailFill + 1, HISTORY);

        // Ticks of history between neighbouring segments.
        double speed = Math.max(0.25, 0.275);
        double slot = SEGMENT_GAP / speed;
        for (int i = 0; i < parts.length; i++) {
            // Segment 0 lags round(4.36) = 4 ticks and segment 23 lags round(104.7) = 105 ticks.
            int lag = (int) Math.round((i + 1) * slot);
            Vec3 p = sampleTrail(Math.min(lag, HISTORY - 1));
            BodySegment part = parts[i];
            part.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
            // Setting the previous position equal to the new one leaves the segment no movement
            // from its old spot.
            part.f_19854_ = p.f_82479_; part.f_19855_ = p.f_82480_; part.f_19856_ = p.f_82481_;
        }
    }

    private Vec3 sampleTrail(int ticksBack) {
        // A slot is only read once the history has reached it, so a fresh spawn never reads an
        // empty or stale entry.
        if (ticksBack < trailFill && trail[ticksBack] != null) return trail[ticksBack];
        // Before the history fills (fresh spawn): place the body straight
        // behind the facing direction.
        double back = ticksBack * 0.275;
        // Converts the body yaw from degrees to radians for the sine and cosine below.
        float yaw = this.f_20883_ * 0.017453292f;
        return m_20182_().m_82520_(Mth.m_14031_(yaw) * back, 0, -Mth.m_14089_(yaw) * back);
    }

    /** Every 20 ticks, the first segment touching the target hits it for half
     *  the attack damage and shoves it away. */
    private void sweepWithBody() {
        LivingEntity target = m_5448_();
        // Runs only when the tick count is a multiple of 20 and the target is alive.
        if (target == null || !target.m_6084_() || this.f_19797_ % 20 != 0) return;
        for (BodySegment part : parts) {
            // Each segment's box grows by 0.6 before the overlap test, and only the first
            // overlapping segment strikes.
            if (part.m_20191_().m_82400_(0.6).m_82381_(target.m_20191_())) {
                // With the attack damage of 24 from createAttributes, this deals 12.
                target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_) * 0.5f);
                Vec3 away = target.m_20182_().m_82546_(part.m_20182_()).m_82541_().m_82490_(0.8);
                // The push is 0.8 horizontally away from the touching segment plus 0.3 upward,
                // added to the target's current motion.
                target.m_20256_(target.m_20184_().m_82520_(away.f_82479_, 0.3, away.f_82481_));
                target.f_19864_ = true;
                break;
            }
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Placed before the side check so segments move on both sides.
        positionParts();
        if (this.m_9236_().f_46443_) return;

        sweepWithBody();

        // Coil when turning hard.
        float turn = Math.abs(Mth.m_14177_(this.m_146908_() - this.f_19859_));
        // A yaw change of more than 2.5 degrees since the last update counts as coiling; wrapping
        // keeps a turn across ±180 small.
        this.f_19804_.m_135381_(DATA_COILING, turn > 2.5f);

        // Regenerate slowly after a while without a target.
        if (m_5448_() == null) idleTicks++;
        else idleTicks = 0;
        // After more than 200 updates without a target, every 20th further update heals 3 health.
        if (idleTicks > REGEN_IDLE && ++regenTimer >= REGEN_INTERVAL) {
            regenTimer = 0;
            m_5634_(REGEN_AMOUNT);
        }

        // Health over max health gives the bar a fill between 0 and 1.
        bossEvent.m_142711_(m_21223_() / m_21233_());
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Players join the boss bar as this hook runs for them.
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // The matching removal keeps the bar's player list in step with the hook above.
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Particles along the whole body.
        if (!this.m_9236_().f_46443_) {
            // Three particles per segment, 72 in all; the server-side check above guarantees the
            // ServerLevel cast holds.
            for (BodySegment part : parts) {
                for (int i = 0; i < 3; i++) {
                    ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123774_, part.m_20185_(), part.m_20186_(), part.m_20189_(), 0, 0, 0.1, 0, 1.0);
                }
            }
        }
    }

    // ---- movement ----

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // When this side runs the AI and the entity is in water, it moves by its own velocity and
        // keeps 90% of it each update; otherwise default travel applies.
        if (m_21515_() && m_20069_()) {
            m_19920_(m_6113_(), travelVector);
            m_6478_(MoverType.SELF, this.m_20184_());
            m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
    }

    // ---- monster, not fish ----

    @Override public float m_6134_() { return SCALE; }
    @Override public boolean m_6040_() { return true; }
    @Override public MobType m_6336_() { return MobType.f_21644_; }
    @Override public boolean m_6063_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_7324_(Entity e) { }
    /**
     * Distance never causes removal.
     */
    @Override public boolean m_6785_(double distance) { return false; }
    @Override public boolean m_6914_(LevelReader level) {
        // Spawning needs the entity's box to be unobstructed in the level.
        return level.m_45784_(this);
    }
    @Override protected void m_7355_(BlockPos pos, BlockState state) { }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_11878_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11884_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11881_; }
    @Override protected float m_6121_() { return 2.5f; }
    @Override public float m_6100_() { return 0.4f; }

    // ---- persistence ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The trail is not saved, so after loading, positionParts lays the body out straight until
        // the history fills again.
        tag.m_128405_("IdleTicks", idleTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        idleTicks = tag.m_128451_("IdleTicks");
        // A custom name replaces the boss bar's title.
        if (m_8077_()) bossEvent.m_6456_(m_5446_());
    }
}
