package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.GrazeKrillGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Manta ray: a gentle rideable sea mount ({@link AbstractSeaMountEntity}).
 * It is not steered by the rider. Wild rays spawn at least MIN_SPAWN_DEPTH
 * blocks below sea level.
 */
public class MantaRayEntity extends AbstractSeaMountEntity {
    private static final double CRUISE = 6.0;
    private static final double RIDER_HEIGHT = 0.35;
    private static final int MIN_SPAWN_DEPTH = 10;
    /** Amplitude of the idle bob. */
    private static final double BAND = 0.008;

    public MantaRayEntity(EntityType<? extends MantaRayEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 40, 8, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.6)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    /** Spawn eggs and spawners always succeed; natural spawns need water at
     *  the spot and three blocks above, deep enough below sea level. */
    public static boolean checkMantaSpawnRules(EntityType<MantaRayEntity> type, ServerLevelAccessor level,
                                               MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Egg and spawner placements skip the water and depth checks entirely.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // Needs water at pos and 3 blocks up, and y strictly below sea level minus 10. With sea
        // level 63, y 52 and lower qualify.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_6630_(3)).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // A lower number wins, so panic and avoiding krakens take over from grazing and cruising.
        this.f_21345_.m_25352_(0, new PanicGoal(this, 1.4));
        // Flees krakens within 20 blocks at 1.5x speed, and at 1.8x when closer.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, KrakenEntity.class, 20.0f, 1.5, 1.8));
        this.f_21345_.m_25352_(3, new GrazeKrillGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0, 16, 30, 20));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 10.0f));
    }

    // ---- riding ----

    @Override protected boolean steerable() { return false; }
    @Override protected double riderHeight() { return RIDER_HEIGHT; }
    /**
     * Equal to the wild cruise speed, so a ridden ray moves no faster.
     */
    @Override protected double riddenCruise() { return CRUISE; }

    /** Riders must be in the water and no more than a block below the ray. */
    @Override
    protected boolean acceptsRider(Player player) {
        // The base check runs first, and the water and height checks only narrow it.
        return super.acceptsRider(player) && player.m_20069_()
                && player.m_20186_() > m_20186_() - 1.0;
    }

    @Override
    protected void onMounted(Entity passenger) {
        m_5496_(SoundEvents.f_11805_, 0.6f, 0.7f);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below changes velocity on the server only.
        if (this.m_9236_().f_46443_) return;
        if (isCarrying()) {
            // While carrying, damp vertical motion and skip the idle bob.
            this.m_20256_(this.m_20184_().m_82542_(1.0, 0.6, 1.0));
            return;
        }
        // Idle bob: slow, phase-offset by entity id so rays don't bob in sync.
        float phase = (this.f_19797_ + this.m_19879_() * 37) * 0.02f;
        // The phase step of 0.02 radians per tick gives a period of about 314 ticks (about 16 s),
        // and each id shifts it by 0.74 rad. The result is at most ±0.008 per tick.
        double vy = Mth.m_14031_(phase) * BAND;
        // The bob is added on top of the existing velocity rather than replacing it.
        this.m_20256_(this.m_20184_().m_82520_(0, vy, 0));
    }

    // ---- not a fish ----

    @Override public float m_6134_() { return 1.0f; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_11800_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11804_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_11802_; }
    @Override protected float m_6121_() { return 0.5f; }

    // ---- persistence ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }
}
