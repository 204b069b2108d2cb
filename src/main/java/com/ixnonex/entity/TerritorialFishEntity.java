/*
 * Runs a swimming mob that picks a random TerritorialFishVariant at spawn, takes its scale, health
 * and damage from it, and records its spawn block as a nest. Player targeting is limited to
 * players inside a circle of the variant's territory radius around that nest, and every m_8024_
 * step drops any target outside it, including one chosen by HurtByTargetGoal. The variant lives in
 * synced data so both sides read the same scale, and both the variant id and the nest go into and
 * come back from the entity's saved tag.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.TerritorialChargeGoal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * A fish that settles a nest where it spawns and attacks players who come
 * within its territory, dropping targets that leave it.
 */
public class TerritorialFishEntity extends PathfinderMob {

    /**
     * Natural spawns must lie strictly above m_5736_() minus this many blocks; with 63 the lowest
     * allowed y is 38.
     */
    private static final int MAX_SPAWN_DEPTH = 26;
    /**
     * Synced variant id; getVariant passes it through byId, which clamps an out-of-range value to
     * the first or last variant.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(TerritorialFishEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Block the territory is measured from; null until m_6518_ runs or a saved Nest key is read,
     * and while null isInsideTerritory is false for every candidate.
     */
    @Nullable
    private BlockPos nest;

    public TerritorialFishEntity(EntityType<? extends TerritorialFishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 70, 20, 5.0D, 0.9D);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 1.0D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, 12.0D);
    }

    public static boolean checkTerritorialSpawnRules(EntityType<TerritorialFishEntity> type,
                                                     ServerLevelAccessor level, MobSpawnType spawnType,
                                                     BlockPos pos, RandomSource random) {
        // No spawn-type exception and no cover requirement: only water at pos and above plus the
        // depth limit.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - MAX_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        // TerritorialChargeGoal at priority 1 ranks ahead of CruiseSwimGoal at 3.
        this.f_21345_.m_25352_(1, new TerritorialChargeGoal(this, 1.5D));
        this.f_21345_.m_25352_(3, new CruiseSwimGoal(this, 0.8D, 4, 9, 60));
        // Retaliation targeting ranks first; the player search only accepts players that pass
        // isInsideTerritory.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, this::isInsideTerritory));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default id is KELP_BASS until setVariant replaces it at spawn or on load.
        this.f_19804_.m_135372_(DATA_VARIANT, TerritorialFishVariant.KELP_BASS.getId());
    }

    public TerritorialFishVariant getVariant() {
        return TerritorialFishVariant.byId(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    /**
     * Writing the synced id alone would not change stats, so the attribute values are applied in
     * the same call.
     */
    public void setVariant(TerritorialFishVariant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());
        applyVariant(variant);
    }

    private void applyVariant(TerritorialFishVariant variant) {
        // Each attribute is updated only if this mob has it; both attribute fields used here are
        // registered in createAttributes.
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(variant.getHealth());
        }
        AttributeInstance damage = this.m_21051_(Attributes.f_22281_);
        if (damage != null) {
            damage.m_22100_(variant.getDamage());
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Scale depends on the variant through m_6134_, so a change to DATA_VARIANT triggers
        // m_6210_ before the superclass handling.
        if (DATA_VARIANT.equals(key)) {
            this.m_6210_();
        }
        super.m_7350_(key);
    }

    /** Whether a target is close enough to this fish's anchored nest to be chased. */
    public boolean isInsideTerritory(LivingEntity candidate) {
        // Without a nest there is no territory, so no player is picked by the territory filter and
        // m_8024_ clears any current target.
        if (nest == null) {
            return false;
        }
        double radius = getVariant().getTerritory();
        // Compares squared distance to the nest block's centre with the squared radius; for
        // KELP_BASS (radius 7, so 49) a target 6 blocks away (36) is inside while one exactly 7
        // away (49) is not, since the test is strict.
        return candidate.m_20275_(nest.m_123341_() + 0.5D, nest.m_123342_() + 0.5D, nest.m_123343_() + 0.5D)
                < radius * radius;
    }

    @Nullable
    public BlockPos getNest() {
        return nest;
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // The variant is set first so the heal on the next line fills the new maximum, e.g. 12
        // health for GARIBALDI rather than the base 10 from createAttributes.
        setVariant(TerritorialFishVariant.random(level.m_213780_()));
        this.m_21153_(this.m_21233_());
        // The nest is wherever the fish stands at spawn, changed afterwards only by a saved Nest
        // tag on load.
        this.nest = this.m_20183_();
        return super.m_6518_(level, difficulty, spawnType, data, tag);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Runs after the superclass step so a target picked by either target goal is checked and
        // cleared in the same step once it is outside the territory.
        LivingEntity target = this.m_5448_();
        if (target != null && !isInsideTerritory(target)) {
            this.m_6710_(null);
        }
    }

    @Override
    public float m_6134_() {
        return getVariant().getScale();
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            // Keeps 90% of velocity per call: 0.1 becomes 0.09, then 0.081.
            this.m_20256_(this.m_20184_().m_82490_(0.9D));
        } else {
            super.m_7023_(travelVector);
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

    @Override
    public boolean m_6063_() {
        return false;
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
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Variant is saved as its ordinal id, so reordering the enum constants would remap the
        // variant of saved fish.
        tag.m_128405_("TerritorialVariant", getVariant().getId());
        // Nest is omitted when null, and a missing key on load leaves nest unchanged.
        if (nest != null) {
            tag.m_128365_("Nest", NbtUtils.m_129224_(nest));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Variant is restored before super.m_7378_ reads the rest of the tag; without the key the
        // current variant, KELP_BASS by default, is kept.
        if (tag.m_128441_("TerritorialVariant")) {
            setVariant(TerritorialFishVariant.byId(tag.m_128451_("TerritorialVariant")));
        }
        super.m_7378_(tag);
        if (tag.m_128441_("Nest")) {
            nest = NbtUtils.m_129239_(tag.m_128469_("Nest"));
        }
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }
}
