/*
 * Defines a slow crawling water mob whose color variant is a NudibranchHue id stored in synced
 * entity data. m_6518_ rolls a weighted random hue when the mob is finalized, and save and load
 * write and read that id under "Hue". A loaded hue replaces the rolled one. On the client, m_8107_
 * reads the synced hue and gives off sparse particles only for the rare variant. Movement uses a
 * single stroll goal and wall-climbing navigation.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Small, slow bottom crawler with a synced color hue rolled on spawn. Rare hues give off an
 * occasional particle on the client.
 */
public class NudibranchEntity extends WaterAnimal {

    /**
     * Holds NudibranchHue.getId(), which is the enum ordinal, so it is read through
     * NudibranchHue.byId rather than used directly.
     */
    private static final EntityDataAccessor<Integer> DATA_HUE =
            SynchedEntityData.m_135353_(NudibranchEntity.class, EntityDataSerializers.f_135028_);

    public NudibranchEntity(EntityType<? extends NudibranchEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.09D);
    }

    /** Water resting on a non-water block, less than 22 blocks below sea level. */
    public static boolean checkNudibranchSpawnRules(
            EntityType<NudibranchEntity> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        // Eggs and spawners bypass the terrain checks.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        // The fluid below must not be water, so the mob spawns on the floor or a ledge. If m_5736_
        // reports 63, y must be above 41, so 42 or higher.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && !level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - 22;
    }

    @Override
    protected void m_8099_() {
        // The only goal is a stroll at 0.6 speed. The 240 sets how often it picks a new
        // destination, so the crawler spends long spells still.
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.6D, 240));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // SAPPHIRE is the value before any roll or load. Mobs that skip both keep it.
        this.f_19804_.m_135372_(DATA_HUE, NudibranchHue.SAPPHIRE.getId());
    }

    public NudibranchHue getHue() {
        return NudibranchHue.byId(this.f_19804_.m_135370_(DATA_HUE));
    }

    public void setHue(NudibranchHue hue) {
        this.f_19804_.m_135381_(DATA_HUE, hue.getId());
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The hue is rolled for every spawn reason, eggs and spawners included. m_7378_ later
        // overwrites it with the saved hue for loaded entities.
        this.setHue(NudibranchHue.random(level.m_213780_()));
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs only on the client, where the synced hue is available. The particle appears on
        // about 1 call in 40, only for GHOST, within 0.2 blocks of center on x and z and 0.2
        // above, drifting up at 0.01.
        if (this.m_9236_().f_46443_ && this.getHue().isRare() && this.f_19796_.m_188503_(40) == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                    this.m_20186_() + 0.2D,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                    0.0D, 0.01D, 0.0D);
        }
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Lets it creep up walls as well as along the floor.
        return new WallClimberNavigation(this, level);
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
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stores the ordinal id, so reordering NudibranchHue constants changes which hue saved
        // mobs load as.
        tag.m_128405_("Hue", this.getHue().getId());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The saved id goes through byId before it is set, and the same path is used for synced
        // reads.
        this.setHue(NudibranchHue.byId(tag.m_128451_("Hue")));
    }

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
        return 0.25F;
    }
}
