/*
 * Implements a water-bound cuttlefish mob that flees sharks and close players, cruises, and from
 * time to time runs a display aimed at nearby players. The display is a countdown held in the
 * synced DATA_DISPLAY value. The m_8107_ override starts it when qualifying players are in range,
 * decrements it on each call, and while it runs gives effects to players looking at the
 * cuttlefish. A cooldown counter kept only on this instance blocks a new display after one ends.
 * getDisplayProgress turns the same countdown into a 0-to-1 fraction, interpolated by a partial
 * tick.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

public class CuttlefishEntity extends WaterAnimal {
    /**
     * Amount by which the bounding box is inflated when searching for players, both to start a
     * display and to pick whom it affects.
     */
    private static final double DISPLAY_RANGE = 7.0;
    /**
     * isWatching compares its look-to-cuttlefish result against this strictly, so a result of
     * exactly 0.64 does not count.
     */
    private static final double WATCHING_DOT = 0.64;
    private static final int DISPLAY_TICKS = 120;
    /**
     * Counts down only after DATA_DISPLAY reaches 0, so a 120-call display followed by these 160
     * calls puts the starts of two displays at least 281 calls apart.
     */
    private static final int DISPLAY_COOLDOWN = 160;
    private static final int DAZZLE_TICKS = 70;
    private static final EntityDataAccessor<Integer> DATA_DISPLAY = SynchedEntityData.m_135353_(CuttlefishEntity.class, EntityDataSerializers.f_135028_);

    private int cooldown;

    public CuttlefishEntity(EntityType<? extends CuttlefishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 60.0f, 18.0f, 2.0, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.7);
    }

    public static boolean checkCuttlefishSpawnRules(EntityType<CuttlefishEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawn eggs and spawners skip every placement check below.
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        // Natural spawns need the fluid at pos and at the block above to match FluidTags.f_13131_,
        // a height above m_5736_() minus 24 (if that returns 63, m_123342_() must be at least 40),
        // and random.m_188503_(3) to return 0.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - 24
                && random.m_188503_(3) == 0;
    }

    @Override
    protected void m_8099_() {
        // Both avoidance goals share priority 1, ahead of the cruise goal at 3.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 10.0f, 1.6, 2.0));
        // Besides the class filter, a player counts only while m_20280_ against this cuttlefish is
        // below 9.0, and it must also pass EntitySelector.f_20408_.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Player.class,
                candidate -> candidate.m_20280_(this) < 9.0, 5.0f, 1.2, 1.6, EntitySelector.f_20408_::test));
        this.f_21345_.m_25352_(3, new CruiseSwimGoal(this, 0.8, 4, 9, 80));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers the countdown at 0, so a new cuttlefish starts idle.
        this.f_19804_.m_135372_(DATA_DISPLAY, 0);
    }

    public boolean isDisplaying() {
        return this.f_19804_.m_135370_(DATA_DISPLAY) > 0;
    }

    /** 0 just after the chromatophore wave starts, 1 nearing the end. */
    public float getDisplayProgress(float partialTick) {
        int remaining = this.f_19804_.m_135370_(DATA_DISPLAY);
        if (remaining <= 0) {
            return 0.0f;
        }
        // Subtracting partialTick moves the fraction smoothly between decrements: with 60
        // remaining and partialTick 0.5 the result is 1 - 59.5/120 ≈ 0.504, and Math.max caps the
        // result at 1.
        return 1.0f - Math.max(0.0f, (remaining - partialTick) / DISPLAY_TICKS);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Where the level's f_46443_ flag is set, nothing past the superclass call runs, so the
        // countdown and cooldown change only where it is false.
        if (this.m_9236_().f_46443_) {
            return;
        }
        int remaining = this.f_19804_.m_135370_(DATA_DISPLAY);
        // While a display runs the countdown drops by one per call and watchers are affected, and
        // the cooldown is left untouched until the countdown reaches 0.
        if (remaining > 0) {
            this.f_19804_.m_135381_(DATA_DISPLAY, remaining - 1);
            dazzleWatchers();
            return;
        }
        if (this.cooldown > 0) {
            this.cooldown--;
            return;
        }
        // Starting a display sets both counters together and plays SoundEvents.f_12441_ once.
        if (!nearbyPlayers().isEmpty()) {
            this.f_19804_.m_135381_(DATA_DISPLAY, DISPLAY_TICKS);
            this.cooldown = DISPLAY_COOLDOWN;
            this.m_5496_(SoundEvents.f_12441_, 0.5f, 1.6f);
        }
    }

    private List<Player> nearbyPlayers() {
        // Players must fail m_5833_ and pass both m_6084_ and m_20069_, and this same filter
        // decides both when a display starts and who can be dazzled.
        return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(DISPLAY_RANGE),
                candidate -> !candidate.m_5833_() && candidate.m_6084_() && candidate.m_20069_());
    }

    private void dazzleWatchers() {
        // Both effects are applied again on every call while the display runs, each with a
        // duration of DAZZLE_TICKS.
        for (Player player : nearbyPlayers()) {
            if (!isWatching(player)) {
                continue;
            }
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DAZZLE_TICKS, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DAZZLE_TICKS, 0, false, false, true));
        }
    }

    private boolean isWatching(Player player) {
        Vec3 look = player.m_20252_(1.0F).m_82541_();
        Vec3 toward = new Vec3(this.m_20185_() - player.m_20185_(),
                this.m_20188_() - player.m_20188_(),
                this.m_20189_() - player.m_20189_());
        double distance = toward.m_82553_();
        // A player at practically the same point counts as watching, which also keeps the
        // 1/distance scale below from dividing by zero.
        if (distance < 1.0E-4) {
            return true;
        }
        return look.m_82526_(toward.m_82490_(1.0 / distance)) > WATCHING_DOT;
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // In water under the m_21515_ condition, motion is scaled by 0.9 after each move, so with
        // no new input it falls to about 0.35 of its size after ten calls; otherwise the
        // superclass moves the entity.
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), travelVector);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(travelVector);
        }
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
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12438_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12440_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12439_;
    }
}
