/*
 * Runs a small passive fish that stings whatever touches or hurts it. Contact from players, pushes
 * by other living mobs and successful hits all lead into sting. Sting acts only on the server and
 * shares one cooldown counter, which the update step counts down. Natural spawning needs water at
 * the spot and one block above, no more than 24 blocks below sea level.
 */
package com.ixnonex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Lionfish: a passive fish that stings anything touching or hurting it
 * (Poison II, 7 s). Spawns only within MAX_SPAWN_DEPTH blocks below sea
 * level. Two AI goals.
 */
public class LionfishEntity extends WaterAnimal {
    /**
     * Shared by every victim: at most one sting per 40 updates, whoever triggers it.
     */
    private static final int STING_COOLDOWN = 40;
    private static final int VENOM_TICKS = 140; // 7 s
    private static final int MAX_SPAWN_DEPTH = 24;
    private int stingCooldown;

    public LionfishEntity(EntityType<? extends LionfishEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 60, 6, 0.05f, 0.12f, false);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 6);
        m_21441_(BlockPathTypes.WATER, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.5);
    }

    public static boolean checkLionfishSpawnRules(EntityType<LionfishEntity> type, ServerLevelAccessor level,
                                                  MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // With sea level 63, y must be above 39, and both this block and the one above must hold
        // water.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - MAX_SPAWN_DEPTH;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new RandomSwimmingGoal(this, 0.6, 80));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Counts down once per update until the next sting is allowed.
        if (stingCooldown > 0) stingCooldown--;
    }

    @Override
    public void m_6123_(Player player) {
        sting(player);
    }

    @Override
    protected void m_7324_(Entity entity) {
        super.m_7324_(entity);
        // Another lionfish is excluded here, and again in sting.
        if (entity instanceof LivingEntity living && !(entity instanceof LionfishEntity)) {
            sting(living);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Only a hit that landed triggers a counter-sting, and only when the source has a living
        // entity behind it.
        if (hurt && !this.m_9236_().f_46443_ && source.m_7640_() instanceof LivingEntity attacker) {
            sting(attacker);
        }
        return hurt;
    }

    private void sting(LivingEntity victim) {
        // Returns early on the client, during cooldown, for another lionfish or for a dead victim,
        // and in each case the cooldown stays unchanged.
        if (this.m_9236_().f_46443_ || stingCooldown > 0 || victim instanceof LionfishEntity || !victim.m_6084_()) return;
        // The cooldown is set before the damage, so it already holds while the victim's hurt
        // handling runs.
        stingCooldown = STING_COOLDOWN;
        victim.m_6469_(m_269291_().m_269333_(this), 1.0f);
        // Amplifier 1 gives Poison II; 140 ticks is 7 seconds.
        victim.m_147207_(new MobEffectInstance(MobEffects.f_19614_, VENOM_TICKS, 1), this);
        m_5496_(SoundEvents.f_12295_, 1.0f, 1.0f);
    }

    // ---- medium ----

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (m_21515_() && m_20069_()) {
            m_19920_(m_6113_(), travelVector);
            m_6478_(MoverType.SELF, this.m_20184_());
            // Keeps 88% of velocity each update, slightly more drag than the leviathan's 90%.
            m_20256_(this.m_20184_().m_82490_(0.88));
        } else {
            super.m_7023_(travelVector);
        }
    }

    @Override public boolean m_6040_() { return true; }
    @Override public MobType m_6336_() { return MobType.f_21644_; }
    @Override public boolean m_6063_() { return false; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12526_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12529_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12527_; }
}
