/*
 * A stationary aquatic mob with no goals, whose travel step only zeroes its velocity, and which
 * has 2 health. Natural spawns need water at the position, a specific block beneath it, and a y
 * more than 20 below sea level. Spawn eggs and spawners skip those checks.
 */
package com.ixnonex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * A motionless water mob with no goals that never moves, spawning on a
 * specific floor block deep below sea level.
 */
public class BoneWormEntity extends WaterAnimal {
    public BoneWormEntity(EntityType<? extends BoneWormEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    /** Natural spawns need water above the floor block, at least 20 blocks below sea level. */
    public static boolean checkBoneWormSpawnRules(EntityType<BoneWormEntity> type, ServerLevelAccessor level,
                                                  MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50453_)
                && pos.m_123342_() < level.m_5736_() - 20;
    }

    @Override
    protected void m_8099_() {
        // deliberately empty
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        this.m_20256_(Vec3.f_82478_);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_6138_() {
        // does not push nearby entities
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
    public boolean m_6914_(LevelReader levelReader) {
        return levelReader.m_45784_(this);
    }

    // Sounds ---------------------------------------------------------

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12468_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12467_;
    }

    @Override
    protected float m_6121_() {
        return 0.2F;
    }
}
