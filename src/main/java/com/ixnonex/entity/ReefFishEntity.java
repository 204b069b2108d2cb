/*
 * Defines a schooling reef fish whose look is a ReefFishVariant id kept in synced entity data,
 * defaulting to clownfish. When spawned into a school led by a reef fish, it copies the leader's
 * variant; otherwise it draws a weighted random one. The id is saved under "ReefVariant" and read
 * back on load. Its goals add grass sheltering and fleeing from three predator classes, the same
 * ones isPredator tests. Its spawn check wants water at pos and at pos.m_7494_(), within
 * MAX_SPAWN_DEPTH of sea level.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.ShelterInGrassGoal;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.AbstractSchoolingFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Small schooling reef fish. They shelter in grass and flee from sharks,
 * krakens and trench creatures, and spawn in water no more than twenty
 * blocks below sea level. Each carries a {@link ReefFishVariant}, taken from
 * its school leader when spawned as part of a group.
 */
public class ReefFishEntity extends AbstractSchoolingFish {
    /**
     * The depth test is strict: for a sea level of 63, y must exceed 43, so y 44 passes and y 43
     * fails.
     */
    private static final int MAX_SPAWN_DEPTH = 20;

    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(ReefFishEntity.class, EntityDataSerializers.f_135028_);

    public ReefFishEntity(EntityType<? extends ReefFishEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_27495_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 3.0)
                .m_22268_(Attributes.f_22279_, 1.0);
    }

    /**
     * Spawn reason is ignored, so spawn eggs and spawners face the same water and depth tests as
     * natural spawns.
     */
    public static boolean checkReefFishSpawnRules(EntityType<ReefFishEntity> type, ServerLevelAccessor level,
                                                  MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Submerged, and no more than twenty blocks below sea level.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - MAX_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Shelter takes priority number 0, ahead of the three avoid goals that share 1. It is
        // given isPredator, so it reacts to the same classes those goals flee.
        this.f_21345_.m_25352_(0, new ShelterInGrassGoal(this, 1.6, ReefFishEntity::isPredator));
        // Krakens are noticed from farthest (12) and sharks from 10. Trench creatures are noticed
        // from 8 and fled with the slower 1.6 and 2.0 speed factors.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 10.0F, 1.8, 2.2));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, KrakenEntity.class, 12.0F, 1.8, 2.2));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, AbstractTrenchEntity.class, 8.0F, 1.6, 2.0));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Until setVariant runs, or when a save has no ReefVariant entry, the fish stays
        // clownfish.
        this.f_19804_.m_135372_(DATA_VARIANT, ReefFishVariant.CLOWNFISH.getId());
    }

    public ReefFishVariant getVariant() {
        // byId clamps, so an id outside the enum's range maps to its first or last variant instead
        // of throwing.
        return ReefFishVariant.byId(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    public void setVariant(ReefFishVariant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());
    }

    private static boolean isPredator(LivingEntity entity) {
        return entity instanceof SharkEntity || entity instanceof KrakenEntity
                || entity instanceof AbstractTrenchEntity;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        ReefFishVariant shoalVariant = null;
        // The leader is read before super runs, because spawnData is then replaced by super's
        // return. Example: a leader showing ANGELFISH makes this fish ANGELFISH too. No school
        // data, or a leader of another fish class, leaves shoalVariant null, so a random variant
        // is rolled.
        if (spawnData instanceof SchoolSpawnGroupData school && school.f_27551_ instanceof ReefFishEntity leader) {
            shoalVariant = leader.getVariant();
        }
        spawnData = super.m_6518_(level, difficulty, reason, spawnData, tag);
        this.setVariant(shoalVariant != null ? shoalVariant : ReefFishVariant.random(level.m_213780_()));
        return spawnData;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Every player and hand gets PASS, so the superclass interaction never runs for this fish.
        return InteractionResult.PASS;
    }

    public ItemStack m_28282_() {
        return ItemStack.f_41583_;
    }

    @Override
    public int m_6031_() {
        return 12;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12526_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12529_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12527_;
    }

    @Override
    protected SoundEvent m_5699_() {
        return SoundEvents.f_12528_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved as the ordinal, so reordering or inserting constants in ReefFishVariant changes
        // which variant an existing save loads.
        tag.m_128405_("ReefVariant", this.getVariant().getId());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key, the value already in the synced data is kept; a stored id outside the
        // range is clamped by byId.
        if (tag.m_128441_("ReefVariant")) {
            this.setVariant(ReefFishVariant.byId(tag.m_128451_("ReefVariant")));
        }
    }
}
