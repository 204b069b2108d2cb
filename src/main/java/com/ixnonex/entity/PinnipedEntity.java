/*
 * A marine mob whose stats, scale and aggression come from the PinnipedVariant fixed at
 * construction. It keeps one water-bound and one ground navigation and swaps between them on the
 * server, depending on whether it is in water, setting the swimming flag to match. The target
 * goals consult the variant's temperament: only retaliating variants fight back when hurt, and
 * only hunting variants seek fish or players who are in water. A synced resting flag, a breath
 * counter that lifts it after long submersion, and placement rules for water or shore spawns
 * complete it.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.HaulOutGoal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/** A pinniped of one of the {@link PinnipedVariant variants}, switching between water and ground navigation. */
public class PinnipedEntity extends PathfinderMob {

    /**
     * Full breath value. With the eyes in water, 700 steps bring it to BREATH_URGENT, after which
     * each step adds upward speed until the counter hits 0 and refills.
     */
    private static final int BREATH = 900;
    private static final int BREATH_URGENT = 200;

    /**
     * Synced resting flag, false at first, read and written through isResting and setResting.
     */
    private static final EntityDataAccessor<Boolean> DATA_RESTING =
            SynchedEntityData.m_135353_(PinnipedEntity.class, EntityDataSerializers.f_135035_);

    private int breath = BREATH;
    private final PinnipedVariant variant;
    /**
     * Both navigations are built once in the constructor and swapped into the active navigation by
     * m_5844_.
     */
    private final WaterBoundPathNavigation waterNavigation;
    private final GroundPathNavigation groundNavigation;

    public PinnipedEntity(EntityType<? extends PinnipedEntity> type, Level level, PinnipedVariant variant) {
        super(type, level);
        this.variant = variant;
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.1F, 0.3F, true);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.waterNavigation = new WaterBoundPathNavigation(this, level);
        this.groundNavigation = new GroundPathNavigation(this, level);
        // Gives water and water-border blocks a 0.0 path cost, so the ground navigation does not
        // steer around the shoreline.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
        this.m_274367_(1.0F);
    }

    public PinnipedVariant getVariant() { return variant; }

    public static AttributeSupplier.Builder createAttributes(PinnipedVariant variant) {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, variant.getHealth())
                .m_22268_(Attributes.f_22279_, variant.getSpeed())
                .m_22268_(Attributes.f_22281_, Math.max(1.0, variant.getDamage()))
                .m_22268_(Attributes.f_22284_, variant.getArmour())
                .m_22268_(Attributes.f_22278_, variant == PinnipedVariant.WALRUS ? 0.8 : 0.2)
                .m_22268_(Attributes.f_22277_, 20.0);
    }

    /** Spawns in water, or on a solid block at or above sea level. */
    public static SpawnPlacements.SpawnPredicate<PinnipedEntity> spawnRules() {
        return (type, level, reason, pos, random) -> {
            // Spawn eggs and spawners skip the placement checks.
            if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) return true;
            // Any water position is accepted, at any depth.
            if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) return true;
            // On land, the block below must pass the solid check and pos itself must be air. The
            // height limit accepts one block below sea level, so with sea level 63 a y of 62
            // passes.
            return level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())
                    && level.m_8055_(pos).m_60795_()
                    && pos.m_123342_() >= level.m_5736_() - 1;
        };
    }

    @Override
    protected void m_8099_() {
        // Melee runs ahead of every movement goal and strikes whatever target the target goals
        // picked.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new HaulOutGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new RandomSwimmingGoal(this, 1.0, 40));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8, 60));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // HARMLESS variants never fight back; the other two temperaments use the usual hurt-by
        // check.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() { return variant.retaliates() && super.m_8036_(); }
        });
        // Players are targeted only by hunting variants, and only while the player is in water.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false,
                candidate -> variant.hunts() && candidate.m_20069_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<AbstractFish>(this, AbstractFish.class, 10,
                true, false, candidate -> variant.hunts()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_RESTING, false);
    }

    public boolean isResting() { return this.f_19804_.m_135370_(DATA_RESTING); }
    public void setResting(boolean resting) { this.f_19804_.m_135381_(DATA_RESTING, resting); }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The breath counter runs only on the server.
        if (this.m_9236_().f_46443_) return;
        if (!this.m_204029_(FluidTags.f_13131_)) {
            breath = BREATH;
            return;
        }
        // Same countdown as the orca, but with 700 steps before the push and 200 steps of push
        // before the refill.
        if (--breath > BREATH_URGENT) return;
        this.m_20256_(this.m_20184_().m_82520_(0, 0.02, 0));
        if (breath <= 0) breath = BREATH;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Breath", breath);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A save without Breath starts with full breath.
        breath = tag.m_128441_("Breath") ? tag.m_128451_("Breath") : BREATH;
    }

    @Override
    public void m_5844_() {
        // Navigation is chosen only on the server; clients keep whatever navigation they already
        // have.
        if (this.m_9236_().f_46443_) return;
        // In water it uses the water-bound navigation and sets the swimming flag; otherwise it
        // uses the ground navigation and clears the flag.
        if (this.m_21515_() && this.m_20069_()) {
            this.f_21344_ = waterNavigation;
            this.m_20282_(true);
        } else {
            this.f_21344_ = groundNavigation;
            this.m_20282_(false);
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    @Override
    public int m_6062_() { return BREATH; }

    @Override
    public boolean m_6040_() { return true; }

    /**
     * The variant's scale sets the size, for example 2.45 for ELEPHANT_SEAL and 1.0 for
     * RINGED_SEAL.
     */
    @Override
    public float m_6134_() { return variant.getScale(); }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    public boolean m_6063_() { return false; }

    @Override
    public boolean m_6914_(LevelReader level) { return level.m_45784_(this); }

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_11799_; }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11804_; }

    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_11802_; }

    @Override
    protected float m_6121_() { return 0.6F; }
}
