package com.ixnonex.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

/**
 * A swarm of krill — a {@link WaterAnimal} with no goals that only drifts gently in the water.
 * Its {@linkplain #getDensity density} is the fraction of its health that remains.
 */
public class KrillSwarmEntity extends WaterAnimal {

    /** Max health of a swarm. */
    private static final double SWARM_MASS = 40.0D;

    /** Gentle whole-swarm drift speed. */
    private static final double DRIFT = 0.004D;

    public KrillSwarmEntity(EntityType<? extends KrillSwarmEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = false; // keeps block collision
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, SWARM_MASS)
                .m_22268_(Attributes.f_22279_, 0.0D); // drift is hand-rolled, not pathfinder speed
    }

    /** Natural spawns need water at the position and above it, within 20 blocks below sea level. */
    public static boolean checkKrillSpawnRules(net.minecraft.world.entity.EntityType<KrillSwarmEntity> type,
                                               net.minecraft.world.level.ServerLevelAccessor level,
                                               net.minecraft.world.entity.MobSpawnType spawnType,
                                               net.minecraft.core.BlockPos pos,
                                               net.minecraft.util.RandomSource random) {
        // Spawn eggs and spawners skip the checks.
        if (spawnType != net.minecraft.world.entity.MobSpawnType.SPAWN_EGG
                && spawnType != net.minecraft.world.entity.MobSpawnType.SPAWNER) {
            // Needs water at the position and the block above, with y strictly between sea level −
            // 20 and sea level. With sea level 63, that allows y 44 to 62.
            return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                    && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                    && pos.m_123342_() > level.m_5736_() - 20
                    && pos.m_123342_() < level.m_5736_();
        }
        return true;
    }

    @Override
    protected void m_8099_() {
        // No goals.
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The drift runs only on the server and only while the swarm is in water.
        if (!this.m_9236_().f_46443_ && this.m_20069_()) {
            // A slow, undirected drift, phased by entity id so neighbouring swarms don't move in lockstep.
            float t = this.f_19797_ * 0.01F + this.m_19879_();
            // Velocity is set, not added: at most 0.004 per tick horizontally and 0.002
            // vertically. The three axes use different frequencies, so the path does not close
            // into a simple loop.
            this.m_20334_(Mth.m_14031_(t) * DRIFT,
                          Mth.m_14031_(t * 0.6F) * DRIFT * 0.5D,
                          Mth.m_14089_(t * 0.8F) * DRIFT);
        }
    }

    /**
     * Fullness in {@code [0,1]} — the fraction of health left. 1 = a dense, whole swarm.
     */
    public float getDensity() {
        // For example, 20 of 40 health gives 0.5.
        return Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0.0F, 1.0F);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // The inherited travel is skipped entirely, so each tick the swarm moves by exactly its
        // current velocity.
        this.m_6478_(MoverType.SELF, this.m_20184_()); // plain water drift — nothing to walk on or swim with
    }

    @Override
    public boolean m_6094_() {
        return false; // cannot be pushed
    }

    @Override
    protected void m_6138_() {
        // Pushes nothing.
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6063_() {
        return false; // not pushed by currents
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11918_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11918_;
    }

    @Override
    protected float m_6121_() {
        return 0.2F; // quiet
    }
}
