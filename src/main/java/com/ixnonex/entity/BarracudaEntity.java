/*
 * An aggressive swimming monster that targets players in the water wearing or holding any item
 * from a fixed list, and small fish only while its HuntCycle reports hunting. Each server tick the
 * hunt cycle is advanced first; a player target then starts a hunt, and a blow that kills a living
 * target ends it. The hunt cycle is saved and loaded with the entity and exposed through Feeder.
 * Spawn rules require water at and above the position and a minimum depth, and natural spawns must
 * also be clear of other barracuda.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The barracuda: an aggressive fish that attacks players in the water who
 * carry glinting equipment, and hunts small fish while its hunt cycle is
 * active.
 */
public class BarracudaEntity extends Monster implements Feeder {
    private static final double GLINT_RANGE = 32.0;
    /** Minimum depth below sea level for natural spawns. */
    private static final int MIN_SPAWN_DEPTH = 4;
    /**
     * Radius added on every side of the spawn position's box when natural spawns look for other
     * barracuda.
     */
    private static final double TERRITORY = 24.0;

    /**
     * Each barracuda owns its own hunt cycle. Both the fish-target filter and the attack hook read
     * and change it.
     */
    private final HuntCycle huntCycle = new HuntCycle();

    public BarracudaEntity(EntityType<? extends BarracudaEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 85, 16, 7.5, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 1.05)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    public static boolean checkBarracudaSpawnRules(EntityType<BarracudaEntity> type, ServerLevelAccessor level,
                                                   MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) {
            return true;
        }
        if (!level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                || !level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        if (pos.m_123342_() >= level.m_5736_() - MIN_SPAWN_DEPTH) {
            return false;
        }
        // natural spawns keep their distance from other barracuda
        return spawnType != MobSpawnType.NATURAL
                || level.m_6018_().m_45976_(BarracudaEntity.class, new AABB(pos).m_82400_(TERRITORY)).isEmpty();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, true));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0, 8, 18, 20));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // players in the water carrying glinting gear
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false,
                p -> p.m_20069_() && carriesMetal(p)));
        // small fish, only while hunting
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<AbstractFish>(this, AbstractFish.class, 20, true,
                false, e -> this.huntCycle.isHunting() && e.m_20205_() < 0.8F));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.huntCycle.tick(this.m_9236_(), this.f_19796_);
        // chasing a player counts as a hunt
        if (this.m_5448_() instanceof Player) {
            this.huntCycle.begin();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The hunt ends only on the server, only when the hit landed, and only when the target is
        // a LivingEntity for which m_6084_ is now false. Hits on non-living targets leave the
        // cycle alone.
        boolean hit = super.m_7327_(target);
        if (hit && !this.m_9236_().f_46443_
                && target instanceof LivingEntity livingTarget && !livingTarget.m_6084_()) {
            this.huntCycle.end(); // the kill ends the hunt
        }
        return hit;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.huntCycle.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.huntCycle.load(tag);
    }

    /**
     * Checks every EquipmentSlot in order and returns at the first one that holds a listed item.
     */
    private static boolean carriesMetal(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (glints(entity.m_6844_(slot))) {
                return true;
            }
        }
        return false;
    }

    private static boolean glints(ItemStack stack) {
        // Empty stacks are rejected first. After that, the stack matches if it is any one of
        // fourteen fixed items.
        if (stack.m_41619_()) {
            return false;
        }
        return stack.m_150930_(Items.f_42476_) || stack.m_150930_(Items.f_42477_)
                || stack.m_150930_(Items.f_42478_) || stack.m_150930_(Items.f_42479_)
                || stack.m_150930_(Items.f_42472_) || stack.m_150930_(Items.f_42473_)
                || stack.m_150930_(Items.f_42474_) || stack.m_150930_(Items.f_42475_)
                || stack.m_150930_(Items.f_42417_) || stack.m_150930_(Items.f_41912_)
                || stack.m_150930_(Items.f_42415_) || stack.m_150930_(Items.f_41959_)
                || stack.m_150930_(Items.f_42430_) || stack.m_150930_(Items.f_42388_);
    }

    // Aquatic rules --------------------------------------------------

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void m_7023_(Vec3 input) {
        if (this.m_21515_() && this.m_20069_()) {
            this.m_19920_(this.m_6113_(), input);
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(input);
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
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    // Sounds ---------------------------------------------------------

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11758_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11761_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11759_;
    }

    // Feeder ---------------------------------------------------------

    @Override
    public HuntCycle huntCycle() {
        return this.huntCycle;
    }
}
