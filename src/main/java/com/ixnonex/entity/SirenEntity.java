/*
 * Drives an underwater monster that, each server tick, gathers every living, non-creative,
 * non-spectator player in water inside a 24-block box that it has line of sight to, and pulls each
 * one toward itself until they are within 3 blocks. A synced singing flag, set on the server from
 * whether anyone was caught, is what the client reads to emit particles. Melee and cruise-swim
 * goals move it, while target goals pick retaliation, in-water players and merfolk. Navigation is
 * water-bound, and a custom travel step handles in-water motion.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Siren: a water monster that sits submerged and SINGS. The song has a range;
 * any player in the water within it that the siren can see is dragged steadily
 * toward it, until it gets CLOSE enough to strike.
 * <p>
 * The pull is a constant, gentle velocity nudge rather than an attribute
 * stack, so getting dragged is slow.
 */
public class SirenEntity extends Monster {
    /**
     * Used to inflate the bounding box on every side, so the catch area is a box rather than a
     * sphere and its corners reach farther than 24 blocks in a straight line.
     */
    private static final double SONG_RANGE = 24.0;
    /** Blocks/tick toward the siren — light, near-constant drift. */
    private static final double PULL = 0.022;
    /** Distance below which the pull stops. */
    private static final double MELEE_RANGE = 3.0;
    /** Forced look cadence, ticks. */
    private static final int LOOK_INTERVAL = 25;

    /**
     * Written only by the server each tick and read on the client to decide whether to spawn
     * particles.
     */
    private static final EntityDataAccessor<Boolean> DATA_SINGING =
        SynchedEntityData.m_135353_(SirenEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Counts server ticks forever, including ticks with nobody caught, and paces the sound (every
     * 40) and the forced look (every 25); it is not written to the saved tag, so it restarts at
     * zero after a reload.
     */
    private int songTick;

    public SirenEntity(EntityType<? extends SirenEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.12F, 0.4F, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22281_, 6.0)
            .m_22268_(Attributes.f_22277_, 24.0);
    }

    /**
     * Spawn placement: in water, well under sea level and dark. Spawn eggs and
     * spawners always pass.
     */
    public static boolean checkSirenSpawnRules(EntityType<SirenEntity> type, ServerLevelAccessor level,
                                               MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip the depth, light and random checks entirely.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // A natural spawn needs water at the position, a height more than 12 below sea level (sea
        // level 63 allows y 50 or lower), light of 7 or less, and then a 1-in-6 roll.
        boolean deep = level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
            && pos.m_123342_() < level.m_5736_() - 12
            && level.m_46803_(pos) <= 7;
        return deep && random.m_188503_(6) == 0;
    }

    protected void m_8099_() {
        // Lower numbers win, so attacking preempts cruising whenever a target exists.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0D, 5, 12, 80));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate limits player targets to those in water, matching who the song can catch.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
            living -> living.m_20069_()));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, MerfolkEntity.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SINGING, false);
    }

    public boolean isSinging() {
        return this.f_19804_.m_135370_(DATA_SINGING);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The client side only shows particles and returns, so the catch and pull logic runs on
        // the server alone.
        if (this.m_9236_().f_46443_) {
            if (isSinging()) {
                this.m_9236_().m_7106_(ParticleTypes.f_123758_, this.m_20208_(0.8), this.m_20186_() + 1.4,
                    this.m_20262_(0.8), this.f_19796_.m_188500_(), 0.0D, 0.0D);
            }
            return;
        }

        songTick++;
        List<Player> caught = this.m_9236_().m_6443_(Player.class,
            this.m_20191_().m_82400_(SONG_RANGE),
            player -> player.m_6084_() && !player.m_7500_() && !player.m_5833_()
                && player.m_20069_() && canReach(player));
        // Cleared whenever the list is empty, which stops the client particles as soon as nobody
        // qualifies.
        this.f_19804_.m_135381_(DATA_SINGING, !caught.isEmpty());
        if (caught.isEmpty()) {
            return;
        }

        if (songTick % 40 == 0) {
            this.m_5496_(SoundEvents.f_12649_, 2.0F, 1.4F);
        }
        for (Player player : caught) {
            drag(player);
        }
    }

    private void drag(Player player) {
        // Straight-line distance decides the cutoff: at 2.9 blocks the player is left alone for
        // melee, at 3.0 the pull still applies.
        double dist = player.m_20270_(this);
        if (dist < MELEE_RANGE) {
            return; // in striking range — stop pulling, let the attacks land
        }

        // Steady pull straight toward the siren.
        Vec3 toward = this.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(PULL);
        player.m_20256_(player.m_20184_().m_82549_(toward));
        // Flags the velocity change so the server-side nudge is sent to the player's client.
        player.f_19864_ = true;

        // Only server players are turned, and only on ticks divisible by 25, to face a point 1.2
        // blocks above the siren's position.
        if (songTick % LOOK_INTERVAL == 0 && player instanceof ServerPlayer sp) {
            sp.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_20182_().m_82520_(0.0D, 1.2D, 0.0D));
        }
    }

    private boolean canReach(Player player) {
        return this.m_21574_().m_148306_(player);
    }

    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 movementInput) {
        // In water it applies its own input, moves, then keeps 90% of its velocity each tick (1.0,
        // 0.9, 0.81 and so on); out of water the inherited movement runs unchanged.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), movementInput);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else {
            super.m_7023_(movementInput);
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

    public boolean m_6063_() {
        return false;
    }

    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12648_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11819_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11817_;
    }

    protected float m_6121_() {
        return 0.8F;
    }

    /**
     * Only the inherited data is saved; no siren state is added to the tag.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }
}
