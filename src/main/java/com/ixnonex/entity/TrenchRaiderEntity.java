/*
 * Defines a melee trench mob: addCombatGoals gives it a priority-2 MeleeAttackGoal, spawn setup
 * puts an item in its main hand before the superclass spawn logic runs, and its attribute values
 * and sounds are fixed here.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A trench mob that fights in melee. */
public class TrenchRaiderEntity extends AbstractTrenchEntity {

    public TrenchRaiderEntity(EntityType<? extends TrenchRaiderEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, 28.0D);
    }

    @Override
    protected void addCombatGoals() {
        // Chases at 1.15 times its speed; the false argument means it does not keep pursuing a
        // target it can no longer see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.15D, false));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        // The item is placed before super.m_6518_ runs, and m_21409_ for the same slot is set to
        // 0.0F straight after.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Same ambient, hurt and death sounds as TrenchHarpoonerEntity.
        return SoundEvents.f_11816_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11820_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11818_;
    }
}
