/*
 * Defines a ranged trench mob that spawns holding a trident item and, through a priority-2
 * RangedAttackGoal, throws a new ThrownTrident at its target on each attack. The throw aims at a
 * third of the target's height with extra lift for distance, scatters more at lower difficulty
 * ids, and cannot be picked up. A flag is raised while an item is in use and cleared when use
 * stops.
 */
package com.ixnonex.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A trench mob that keeps its distance and throws harpoons. */
public class TrenchHarpoonerEntity extends AbstractTrenchEntity implements RangedAttackMob {

    public TrenchHarpoonerEntity(EntityType<? extends TrenchHarpoonerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void addCombatGoals() {
        // Moves at 0.9 speed and attacks at most every 45 ticks within 14 blocks.
        this.f_21345_.m_25352_(2, new RangedAttackGoal(this, 0.9D, 45, 14.0F));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        // Main hand holds the same item that each thrown harpoon carries.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42713_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        ThrownTrident harpoon = new ThrownTrident(this.m_9236_(), this, new ItemStack(Items.f_42713_));
        // Thrown harpoons cannot be collected, so throws never hand tridents to players.
        harpoon.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        double dx = target.m_20185_() - this.m_20185_();
        // Vertical aim runs from the harpoon's spawn height to a point a third of the way up the
        // target.
        double dy = target.m_20227_(0.3333333333333333D) - harpoon.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // Lift of 0.2 per horizontal block offsets drop: at 10 blocks away dy grows by 2. Scatter
        // is 14 minus 4 per difficulty id, so ids 0 to 3 give 14, 10, 6 and 2.
        harpoon.m_6686_(dx, dy + horiz * 0.2D, dz, 1.5F,
                14 - this.m_9236_().m_46791_().m_19028_() * 4);
        // Pitch is 1 divided by a value between 0.8 and 1.2 for a draw in [0,1), so roughly 0.83
        // to 1.25.
        this.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(harpoon);
    }

    @Override
    public void m_6672_(InteractionHand hand) {
        super.m_6672_(hand);
        // Raised after the superclass starts item use; the m_5810_ override below clears it when
        // use stops.
        this.m_21561_(true);
    }

    @Override
    public void m_5810_() {
        super.m_5810_();
        this.m_21561_(false);
    }

    @Override
    protected SoundEvent m_7515_() {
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
