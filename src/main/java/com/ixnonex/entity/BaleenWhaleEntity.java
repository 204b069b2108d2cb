/*
 * A large swimming water mob whose size, cruise speed, health, depth limit and behaviour all come
 * from the WhaleVariant given at construction. Every tick the head position is pushed into a
 * rolling trail, and each BodySegment is placed at an older sample of it, so the chain follows the
 * head's path. Hits on a segment come back through hurtSegment, weighted by where along the body
 * they land. On the server the same tick then counts down the spout timer and breach cooldown,
 * ends a finished breach, runs breathing, rolls for a new breach and lifts the whale when it is
 * below its depth floor. The blowing and breaching states are synced to clients, while breath and
 * breach cooldown are saved with the entity.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.GrazeKrillGoal;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Baleen whales: large, slow swimmers whose variant sets size, speed and
 * behaviour. Breathing variants surface to blow, some variants breach, and
 * the body is a chain of {@link BodySegment} colliders that follow a trail
 * of the head's past positions.
 */
public class BaleenWhaleEntity extends WaterAnimal implements SegmentedBody {
    /** Ticks a whale can hold its breath (2 min). */
    private static final int BREATH = 60 * 40;
    /** Below this air supply the whale must surface (20 s). */
    private static final int BREATH_URGENT = 20 * 20;
    /** Ticks a surfaced blow (spout) lasts. */
    private static final int BLOW_TICKS = 60;
    /** Spacing between body segments, scaled by the variant's size. */
    private static final double SEGMENT_GAP = 0.4;
    /** Rolling head-position history length. */
    private static final int HISTORY = 160;

    /**
     * Remaining spout ticks, kept as synced data so clients can show the blow. maybeBreach does
     * not touch it; breathe sets it to BLOW_TICKS on an exhale and m_8107_ counts it down by one
     * per server tick.
     */
    private static final EntityDataAccessor<Integer> DATA_BLOWING =
            SynchedEntityData.m_135353_(BaleenWhaleEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set true when maybeBreach launches a leap and cleared in m_8107_ once the whale is back
     * down. While it is true, holdDepth and the custom swim branch of m_7023_ stand aside.
     */
    private static final EntityDataAccessor<Boolean> DATA_BREACHING =
            SynchedEntityData.m_135353_(BaleenWhaleEntity.class, EntityDataSerializers.f_135035_);

    private final WhaleVariant variant;
    private final BodySegment[] parts;
    /**
     * Newest head position at index 0 and oldest at HISTORY - 1. Slots stay null until enough
     * ticks have been pushed.
     */
    private final Vec3[] trail = new Vec3[HISTORY];
    /**
     * Number of filled trail slots, capped at HISTORY. sampleTrail uses it to tell real history
     * from the empty start of the array.
     */
    private int trailFill;
    /**
     * Ticks of air left underwater. It counts down in breathe and is refilled whenever the whale
     * is out of the water-tag fluid.
     */
    private int breath = BREATH;
    private int breachCooldown;

    public BaleenWhaleEntity(EntityType<? extends BaleenWhaleEntity> type,
                             Level level, WhaleVariant variant) {
        super(type, level);
        this.variant = variant;
        this.f_21342_ = new SwimMoveControl(this, 35, 6, variant.getCruise(), 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 5);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);

        // Segments shrink from head to tail. taper runs from 1.0 down toward 0.45. With n = 8 and
        // scale 2, segment 0 is 1.6 wide, and segment 7 has taper 1 - 7/8 * 0.55 = 0.519, so it is
        // about 0.83 wide. along is i / (n - 1), which gives 0.0 for the first segment and 1.0 for
        // the last. Math.max(1, n - 1) keeps a single-segment body from dividing by zero.
        final int n = variant.getSegments();
        this.parts = new BodySegment[n];
        for (int i = 0; i < n; i++) {
            float taper = 1.0F - (float) i / n * 0.55F;
            float width = 0.8F * taper * variant.getScale();
            float height = 0.7F * taper * variant.getScale();
            this.parts[i] = new BodySegment(this, width, height, (float) i / Math.max(1, n - 1));
        }
    }

    public WhaleVariant getVariant() {
        return this.variant;
    }

    /**
     * Health comes from the variant. Attack damage is raised to at least 1.0 even when the
     * variant's damage is lower, and the other four attributes are the same for every variant.
     */
    public static AttributeSupplier.Builder createAttributes(WhaleVariant variant) {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, variant.getHealth())
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22281_, Math.max(1.0, variant.getDamage()))
                .m_22268_(Attributes.f_22284_, 8.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    /** Whales spawn naturally only in deep open water, away from other whales. */
    public static SpawnPlacements.SpawnPredicate<BaleenWhaleEntity> spawnRules(WhaleVariant variant) {
        // Spawn eggs and spawners skip every check. Other spawns need water at the position, 4
        // blocks above it and 3 blocks below it. The position must also be at least 14 blocks
        // under sea level, so with sea level 63 only y of 48 or lower passes. Finally, no whale
        // may be inside the position's box grown by 160 on each side.
        return (type, level, spawnType, pos, random) -> {
            if (spawnType != MobSpawnType.SPAWN_EGG && spawnType != MobSpawnType.SPAWNER) {
                if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                        || !level.m_6425_(pos.m_6630_(4)).m_205070_(FluidTags.f_13131_)
                        || !level.m_6425_(pos.m_6625_(3)).m_205070_(FluidTags.f_13131_)) {
                    return false;
                }
                // deep enough that the whale body has room
                if (pos.m_123342_() >= level.m_5736_() - 14) {
                    return false;
                }
                // no whale clusters
                return level.m_6018_().m_45976_(BaleenWhaleEntity.class, new AABB(pos).m_82400_(160)).isEmpty();
            }
            return true;
        };
    }

    @Override
    protected void m_8099_() {
        // Melee and retaliation only for variants that fight back.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true) {
            @Override
            public boolean m_8036_() {
                return variant.retaliates() && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(3, new GrazeKrillGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new CruiseSwimGoal(this, 1.0, 20, 40, 60));

        // Variants that hunt krakens target them on sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]) {
            @Override
            public boolean m_8036_() {
                return variant.retaliates() && super.m_8036_();
            }
        });
        // The filter ignores the candidate entity and only asks the variant, so a whale either
        // targets every kraken in range or none at all.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this, KrakenEntity.class, 10, true, false, e -> this.variant.huntsKrakens()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_BLOWING, 0);
        this.f_19804_.m_135372_(DATA_BREACHING, false);
    }

    /** Whether the spout is showing (client-visible, for the blow effect). */
    public boolean isBlowing() {
        return this.f_19804_.m_135370_(DATA_BLOWING) > 0;
    }

    /** Whether a breach leap is under way (client-visible, for the leap pose). */
    public boolean isBreaching() {
        return this.f_19804_.m_135370_(DATA_BREACHING);
    }

    // Body segments --------------------------------------------------

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return this.parts;
    }

    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        // Segments take the ids right after the head's.
        for (int i = 0; i < this.parts.length; i++) {
            this.parts[i].m_20234_(id + i + 1);
        }
    }

    @Override
    public boolean hurtSegment(BodySegment segment, DamageSource source, float amount) {
        float dmg = segment.along < 0.4F ? amount * 1.5F : amount * 0.75F;
        return super.m_6469_(source, dmg);
    }

    private void positionParts() {
        // The current position is recorded before any segment is placed, so trail[0] is always
        // this tick's head position.
        pushTrail(this.m_20182_());
        for (int i = 0; i < this.parts.length; i++) {
            BodySegment part = this.parts[i];
            // Lag in *ticks* = metres behind / metres travelled per tick,
            // in trail samples; while the history fills, fall back to the
            // deterministic trailing extrapolation.
            int lag = (int) Math.round((i + 1) * SEGMENT_GAP * this.variant.getScale()
                    / Math.max(0.5, this.variant.getCruise() / 20.0));
            Vec3 pos = sampleTrail(Math.min(lag, HISTORY - 1));
            part.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // The segment's f_19854_, f_19855_ and f_19856_ get the same coordinates just placed,
            // so those fields never hold a stale earlier position.
            part.f_19854_ = pos.f_82479_;
            part.f_19855_ = pos.f_82480_;
            part.f_19856_ = pos.f_82481_;
        }
    }

    private void pushTrail(Vec3 pos) {
        // The array is shifted one slot toward the old end, and the oldest sample drops off.
        // System.arraycopy handles the overlapping copy correctly. Each push copies HISTORY - 1
        // references.
        System.arraycopy(this.trail, 0, this.trail, 1, HISTORY - 1);
        this.trail[0] = pos;
        this.trailFill = Math.min(this.trailFill + 1, HISTORY);
    }

    private Vec3 sampleTrail(int back) {
        if (back < this.trailFill && this.trail[back] != null) {
            return this.trail[back];
        }
        // not enough history yet (spawn) — trail straight behind the heading
        double dist = back * (this.variant.getCruise() / 20.0);
        float yaw = this.f_20883_ * 0.017453292F;
        return this.m_20182_().m_82520_(Mth.m_14031_(yaw) * dist, 0.0, -Mth.m_14089_(yaw) * dist);
    }

    // AI / lifecycle -------------------------------------------------

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Segments are placed on both client and server before the client returns, so both sides
        // see the same colliders. Everything after the return is server-only.
        positionParts();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // spout timer
        int blow = this.f_19804_.m_135370_(DATA_BLOWING);
        if (blow > 0) {
            this.f_19804_.m_135381_(DATA_BLOWING, blow - 1);
        }
        if (this.breachCooldown > 0) {
            this.breachCooldown--;
        }
        // end a breach once the arc has splashed back down
        if (this.isBreaching() && this.m_20069_() && this.m_20184_().f_82480_ <= 0.0) {
            this.f_19804_.m_135381_(DATA_BREACHING, false);
        }
        breathe();
        maybeBreach();
        holdDepth();
    }

    /**
     * Only breathing variants do anything here. Out of the water-tag fluid, a whale that used any
     * air starts a 60-tick spout with sound, and breath is then refilled. The refill means the
     * spout fires once per surfacing, not every tick. Underwater, breath falls by one per tick. At
     * 400 or less, 0.028 upward velocity is added each tick. When breath reaches zero it is reset
     * to BREATH, which stops the rise until it drops to 400 again.
     */
    private void breathe() {
        if (!this.variant.breathes()) {
            return;
        }
        if (!this.m_204029_(FluidTags.f_13131_)) {
            if (this.breath < BREATH) {
                // the big exhale after a surface: the classic spout
                this.f_19804_.m_135381_(DATA_BLOWING, BLOW_TICKS);
                this.m_5496_(SoundEvents.f_11799_, 3.0F, 0.35F);
            }
            this.breath = BREATH;
            return;
        }
        this.breath--;
        if (this.breath > BREATH_URGENT) {
            return;
        }
        // low on air: rise toward the surface
        this.m_20256_(this.m_20184_().m_82520_(0.0, 0.028, 0.0));
        if (this.breath <= 0) {
            this.breath = BREATH;
        }
    }

    /**
     * Breaching variants without a target and without cooldown get a 1-in-1200 roll each tick. The
     * whale must also be within 6 blocks below sea level and m_20069_ must hold. A launch sets a
     * 2400-tick cooldown and replaces velocity with 1.05 upward plus 0.35 horizontally, derived
     * from body yaw. It also sets f_19812_ and plays a sound.
     */
    private void maybeBreach() {
        if (!this.variant.breaches() || this.breachCooldown > 0 || this.m_5448_() != null) {
            return;
        }
        if (this.f_19796_.m_188503_(20 * 60) != 0) {
            return; // ~once a minute on average
        }
        if (this.m_20186_() < this.m_9236_().m_5736_() - 6 || !this.m_20069_()) {
            return;
        }
        this.breachCooldown = 20 * 120;
        this.f_19804_.m_135381_(DATA_BREACHING, true);
        float yaw = this.f_20883_ * 0.017453292F;
        this.m_20334_(-Mth.m_14031_(yaw) * 0.35, 1.05, Mth.m_14089_(yaw) * 0.35);
        this.f_19812_ = true;
        this.m_5496_(SoundEvents.f_11805_, 4.0F, 0.4F);
    }

    private void holdDepth() {
        if (this.isBreaching() || !this.m_20069_()) {
            return;
        }
        // The floor is sea level minus the variant's maximum depth. For example, with sea level 63
        // and max depth 40 the floor is 23, and below it 0.02 is added upward each tick. Nothing
        // happens during a breach or when m_20069_ is false.
        int floor = this.m_9236_().m_5736_() - this.variant.getMaxDepth();
        if (this.m_20186_() < floor) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, 0.02, 0.0));
        }
    }

    // Leviathan rules ------------------------------------------------

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
        // touching entities are not pushed
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 input) {
        if (this.m_21515_() && this.m_20069_() && !this.isBreaching()) {
            this.m_19920_(this.m_6113_(), input);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(input);
        }
    }

    @Override
    public float m_6134_() {
        return this.variant.getScale();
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
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    // Sounds ---------------------------------------------------------

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11800_;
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
        return 2.0F;
    }

    @Override
    public float m_6100_() {
        return 0.35F;
    }

    // Persistence ----------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Breath", this.breath);
        tag.m_128405_("BreachCooldown", this.breachCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without a Breath key gives full breath instead of whatever a missing key would
        // read as.
        this.breath = tag.m_128441_("Breath") ? tag.m_128451_("Breath") : BREATH;
        this.breachCooldown = tag.m_128451_("BreachCooldown");
    }
}
