/*
 * Models a schooling fish whose variant, stored as a synced integer, decides its size, maximum
 * health and school size. On spawn, a follower copies its leader's variant, while others roll one
 * at random. The variant then sets base health, and the fish is healed to that maximum. A variant
 * change also triggers a size refresh. The variant is written to and read back from the entity's
 * tag.
 */
package com.ixnonex.entity;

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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.AbstractSchoolingFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A schooling open-water fish that flees sharks and krakens. Its variant sets its size,
 * health and school size.
 */
public class OpenWaterFishEntity extends AbstractSchoolingFish {
    /** Minimum depth below sea level, in blocks, for natural spawns. */
    private static final int MIN_DEPTH = 6;
    /**
     * Holds the variant's id so both sides agree on size; read through OpenWaterFishVariant.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(OpenWaterFishEntity.class, EntityDataSerializers.f_135028_);

    public OpenWaterFishEntity(EntityType<? extends OpenWaterFishEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_27495_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 6.0)
                .m_22268_(Attributes.f_22279_, 1.5);
    }

    /** Only spawns in water at least two blocks tall, more than MIN_DEPTH below sea level. */
    public static boolean checkOpenWaterSpawnRules(
            EntityType<OpenWaterFishEntity> type, ServerLevelAccessor level, MobSpawnType spawnType,
            BlockPos pos, RandomSource random) {
        // The fish's block and the one above must both be water. The height must be strictly more
        // than MIN_DEPTH below sea level, so with sea level 63, y 56 passes and y 57 fails.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Both avoidance goals share priority 1 and flee at speed modifiers 2.0 and 2.4; sharks
        // are noticed at 12 blocks and krakens at 14.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 12.0F, 2.0, 2.4));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, KrakenEntity.class, 14.0F, 2.0, 2.4));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every fish starts as TUNA until spawn setup or loading sets its real variant.
        this.f_19804_.m_135372_(DATA_VARIANT, OpenWaterFishVariant.TUNA.getId());
    }

    public OpenWaterFishVariant getVariant() {
        return OpenWaterFishVariant.byId(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    public void setVariant(OpenWaterFishVariant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());

        // Only the base value changes; current health is not raised to match, which is why
        // spawning heals afterwards.
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) health.m_22100_(variant.getHealth());
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Recomputes the hitbox so it follows the new variant's scale from m_6134_.
        if (DATA_VARIANT.equals(key)) this.m_6210_();

        super.m_7350_(key);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The leader is read from the incoming group data before the inherited call, whose
        // returned data is what this method hands back.
        OpenWaterFishVariant variant = null;

        // Followers take the variant of their school's leader.
        if (spawnData instanceof AbstractSchoolingFish.SchoolSpawnGroupData school
                && school.f_27551_ instanceof OpenWaterFishEntity leader) {
            variant = leader.getVariant();
        }

        spawnData = super.m_6518_(level, difficulty, spawnType, spawnData, tag);
        this.setVariant(variant != null ? variant : OpenWaterFishVariant.random(level.m_213780_()));
        // Heals to the maximum just set, for example 8 for a mahi-mahi instead of the starting 6.
        this.m_21153_(this.m_21233_());

        return spawnData;
    }

    @Override
    public float m_6134_() {
        return this.getVariant().getScale();
    }

    @Override
    public int m_6031_() {
        return this.getVariant().getSchoolSize();
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Returning PASS skips the inherited interaction handling, so using an item on this fish
        // does nothing.
        return InteractionResult.PASS;
    }

    @Override
    public ItemStack m_28282_() {
        // Supplies an empty stack as this fish's bucket item.
        return ItemStack.f_41583_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11758_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_11761_;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11759_;
    }

    @Override
    protected SoundEvent m_5699_() {
        return SoundEvents.f_11760_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("OpenWaterVariant", this.getVariant().getId());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Tags without the key leave the variant from data setup, TUNA.
        if (tag.m_128441_("OpenWaterVariant")) {
            this.setVariant(OpenWaterFishVariant.byId(tag.m_128451_("OpenWaterVariant")));
        }

        // The variant is set before the inherited load, so values read from the tag afterwards are
        // applied over the variant's base health.
        super.m_7378_(tag);
    }
}
