/*
 * A water-bound hostile mob that groups nearby orcas into a pod and shares one target and the end
 * of a hunt across it. Each member carries a synced slot index and pod size. A natural spawn
 * creates the pod at once, with the first orca of a spawn pack bringing two to four mates.
 * Choosing a new target later re-numbers whichever orcas are within POD_RANGE, with the chooser in
 * slot 0. Prey is picked only while the orca's own HuntCycle is hunting; that cycle advances in
 * the AI step and a killing blow ends it for every mate in range.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.PodHuntGoal;

import java.util.List;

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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The orca: a hostile predator that travels in pods and only picks prey while
 * its {@link HuntCycle} is hunting.
 *
 * <p>{@code PodHuntGoal} runs the pod's hunt, the {@code MeleeAttackGoal} only
 * strikes once this orca has committed to its target, the
 * {@link HurtByTargetGoal} retaliates and alerts other orcas, and
 * {@code CruiseSwimGoal} supplies travel in between.
 */
public class OrcaEntity extends Monster implements Feeder {

    private static final double CRUISE = 7.0;
    private static final float SCALE = 2.6F;
    /**
     * Full value of the breath counter. While the eyes are in water it drops by one per AI step,
     * so 780 steps bring it from 1000 to BREATH_URGENT, after which the orca is nudged upward
     * until the counter runs out and refills.
     */
    private static final int BREATH = 1000;
    private static final int BREATH_URGENT = 220;

    /**
     * Half-width added on every side of the bounding box that podMates searches. Both target
     * sharing and the kill that ends a hunt reach only orcas inside this box.
     */
    public static final double POD_RANGE = 32.0;
    private static final int MIN_SPAWN_DEPTH = 8;

    /**
     * Slot of this orca within its pod, synced to clients; it starts at 0 and changes through
     * assignPodSlot.
     */
    private static final EntityDataAccessor<Integer> DATA_POD_INDEX =
            SynchedEntityData.m_135353_(OrcaEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Member count of the pod, synced to clients; it starts at 1 and getPodSize never reports less
     * than 1.
     */
    private static final EntityDataAccessor<Integer> DATA_POD_SIZE =
            SynchedEntityData.m_135353_(OrcaEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Hunt state owned by this orca: it is ticked in the AI step, gates the prey target goals, is
     * saved with the entity and is exposed through huntCycle().
     */
    private final HuntCycle huntCycle = new HuntCycle();
    private int breath = BREATH;
    /** Whether this orca has committed to attacking its current target. */
    private boolean committed;

    public OrcaEntity(EntityType<? extends OrcaEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 50, 11, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        // Gives BlockPathTypes.WATER a path cost of 0.0.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 70.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22281_, 9.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    public static boolean checkOrcaSpawnRules(EntityType<OrcaEntity> type, ServerLevelAccessor level,
            MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip every placement check.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) return true;
        // Natural placement needs water at pos and two blocks above it, and a y more than
        // MIN_SPAWN_DEPTH below sea level (sea level 63 allows y 54 or lower). No other orca may
        // lie in a box reaching 64 blocks from pos on each side, which keeps separate pods apart.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_6018_().m_45976_(OrcaEntity.class, new AABB(pos).m_82400_(64)).isEmpty();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new PodHuntGoal(this));
        // The melee goal may start or continue only while committed is true. Each target change
        // through m_6710_ or adoptPodTarget resets it, so a fresh target is not struck until
        // setCommitted(true) is called.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, true) {
            @Override public boolean m_8036_() { return isCommitted() && super.m_8036_(); }
            @Override public boolean m_8045_() { return isCommitted() && super.m_8045_(); }
        });
        this.f_21345_.m_25352_(5, new CruiseSwimGoal(this, 1.0, 14, 28, 30));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(OrcaEntity.class));
        // Each prey predicate ignores the candidate and checks only the hunt state, so outside a
        // hunt no prey is picked. Pinnipeds and sharks share priority 2, ahead of squid at 4 and
        // fish at 5.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, PinnipedEntity.class, 10, true, false,
                candidate -> huntCycle.isHunting()));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, SharkEntity.class, 10, true, false,
                candidate -> huntCycle.isHunting()));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Squid.class, 10, true, false,
                candidate -> huntCycle.isHunting()));
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, AbstractFish.class, 10, true, false,
                candidate -> huntCycle.isHunting()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_POD_INDEX, 0);
        this.f_19804_.m_135372_(DATA_POD_SIZE, 1);
    }

    public int getPodIndex() { return this.f_19804_.m_135370_(DATA_POD_INDEX); }
    /**
     * Floors the size at 1, so callers can divide by or loop over it without a zero case.
     */
    public int getPodSize() { return Math.max(1, this.f_19804_.m_135370_(DATA_POD_SIZE)); }

    /**
     * Callers pass the pod's member count as size and an index from 0 to size - 1.
     */
    public void assignPodSlot(int index, int size) {
        this.f_19804_.m_135381_(DATA_POD_INDEX, index);
        this.f_19804_.m_135381_(DATA_POD_SIZE, size);
    }

    /** Other living orcas within {@link #POD_RANGE}. */
    public List<OrcaEntity> podMates() {
        // The inflated box is a cuboid rather than a sphere, so a mate near a corner can lie more
        // than 32 blocks away. The list leaves out this orca and any dead orca.
        return this.m_9236_().m_6443_(OrcaEntity.class,
                this.m_20191_().m_82400_(POD_RANGE), other -> other != this && other.m_6084_());
    }

    public boolean isCommitted() { return committed; }
    public void setCommitted(boolean committed) { this.committed = committed; }

    /**
     * When a new non-orca target is chosen on the server, this orca takes pod
     * slot 0, the nearby mates take the following slots, and every mate that
     * had not already chosen that target adopts it.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Read before the superclass call so that a change of target can be detected afterwards.
        LivingEntity previous = this.m_5448_();
        super.m_6710_(target);
        // Setting the same target again changes nothing, commitment included.
        if (target == previous) return;
        // Any real change, including clearing to null, drops commitment.
        committed = false;
        // Only non-null, non-orca targets chosen on the server are shared with the pod.
        if (target == null || this.m_9236_().f_46443_ || target instanceof OrcaEntity) return;
        List<OrcaEntity> mates = podMates();
        // Example: three mates in range give size 4, with this orca in slot 0 and the mates in
        // slots 1 to 3 in list order.
        int size = mates.size() + 1;
        this.assignPodSlot(0, size);
        for (int i = 0; i < mates.size(); i++) {
            OrcaEntity mate = mates.get(i);
            mate.assignPodSlot(i + 1, size);
            // adoptPodTarget calls the superclass setter directly, so a mate does not rerun this
            // method and re-slot the pod around itself.
            if (mate.m_5448_() != target) mate.adoptPodTarget(target);
        }
    }

    /**
     * Takes a target shared by a pod mate without running the pod logic, but still clears
     * commitment so the adopted target waits like any other.
     */
    void adoptPodTarget(LivingEntity target) {
        super.m_6710_(target);
        this.committed = false;
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Only a natural spawn that arrives without group data builds a pod here.
        if (reason == MobSpawnType.NATURAL && data == null) {
            // extra is 2 to 4, so the pod has 3 to 5 orcas. With extra 3, the mates take slots 1,
            // 2 and 3 and this orca takes slot 0 of size 4.
            int extra = 2 + level.m_213780_().m_188503_(3);
            for (int i = 0; i < extra; i++) {
                // If create gives no orca, null included, no further mates are added.
                if (!(this.m_6095_().m_20615_(level.m_6018_()) instanceof OrcaEntity mate)) break;
                // Mates land within 4 blocks horizontally and 2 blocks vertically of this orca,
                // each facing a random yaw.
                mate.m_7678_(this.m_20185_() + this.f_19796_.m_188503_(9) - 4, this.m_20186_() + this.f_19796_.m_188503_(5) - 2,
                        this.m_20189_() + this.f_19796_.m_188503_(9) - 4, this.f_19796_.m_188501_() * 360.0F, 0.0F);
                mate.assignPodSlot(i + 1, extra + 1);
                level.m_7967_(mate);
            }
            this.assignPodSlot(0, extra + 1);
            // Handed on to the rest of the spawn pack, so only its first orca brings a pod.
            data = new SpawnGroupData() {};
        }
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Advances this orca's hunt state once per AI step, using the level and the entity's
        // random source.
        huntCycle.tick(this.m_9236_(), this.f_19796_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Only a hit that lands on a LivingEntity which is dead afterwards counts as a kill.
        boolean hit = super.m_7327_(target);
        // A kill ends the hunt for the whole pod.
        if (hit && !this.m_9236_().f_46443_ && target instanceof LivingEntity prey && !prey.m_6084_()) {
            huntCycle.end();
            // Each mate in range also drops its target, which through m_6710_ resets its
            // commitment; this orca's own target is not cleared here.
            for (OrcaEntity mate : podMates()) {
                mate.huntCycle.end();
                mate.m_6710_(null);
            }
        }
        return hit;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;
        // Once the eyes leave water, the breath counter refills at once.
        if (!this.m_204029_(FluidTags.f_13131_)) {
            breath = BREATH;
            return;
        }
        // Decrements before comparing. Starting from 1000, it takes 780 steps to reach 220, and
        // from then on each step adds 0.02 to the upward velocity.
        if (--breath > BREATH_URGENT) return;
        this.m_20256_(this.m_20184_().m_82520_(0, 0.02, 0));
        // Refilling at 0 limits the push to 220 steps, whether or not the orca has surfaced.
        if (breath <= 0) breath = BREATH;
    }

    @Override
    public float m_6134_() { return SCALE; }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water, applies the travel input at this mob's speed, moves by the velocity, then
        // keeps 90% of it. Without input, a velocity of 1.0 falls to 0.9 and then 0.81. Otherwise
        // the superclass movement runs.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override
    public boolean m_6040_() { return true; }
    @Override
    public MobType m_6336_() { return MobType.f_21644_; }
    @Override
    public boolean m_6063_() { return false; }
    /**
     * Tests only that nothing blocks the entity's box, with no fluid test, so a spawn position
     * inside water can pass.
     */
    @Override
    public boolean m_6914_(LevelReader level) { return level.m_45784_(this); }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {}

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_11800_; }
    @Override
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11804_; }
    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_11802_; }
    @Override
    protected float m_6121_() { return 0.9F; }
    @Override
    public float m_6100_() { return 0.7F; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Pod slot, breath and hunt state are stored under their own keys so that a reload keeps
        // the pod numbering and the countdowns.
        tag.m_128405_("PodIndex", getPodIndex());
        tag.m_128405_("PodSize", getPodSize());
        tag.m_128405_("Breath", breath);
        huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key reads as 0, so the index falls back to slot 0 and the size is raised to 1.
        assignPodSlot(tag.m_128451_("PodIndex"), Math.max(1, tag.m_128451_("PodSize")));
        // A save without Breath starts with full breath.
        breath = tag.m_128441_("Breath") ? tag.m_128451_("Breath") : BREATH;
        huntCycle.load(tag);
    }

    @Override
    public HuntCycle huntCycle() { return huntCycle; }
}
