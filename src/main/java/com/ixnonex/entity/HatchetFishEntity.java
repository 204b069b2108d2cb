/*
 * A schooling fish that keeps a synced lit flag and switches it off while a monster or a player is
 * near. On the server, m_8107_ runs threatNearby only when the counter f_19797_ is a multiple of
 * SCAN_INTERVAL; a hit refills the darkFor countdown, other calls lower it by one, and the flag is
 * derived from the countdown and written only when it differs. The spawn rule, avoidance goals and
 * sound overrides share no state with this cycle.
 */
package com.ixnonex.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.AbstractSchoolingFish;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;

/**
 * A schooling deep-water fish with a synced "lit" state. It goes dark when a
 * monster or a player is within {@link #ALARM_RADIUS} and lights up again
 * {@link #ALARM_TICKS} ticks after the last threat was seen, so a threat
 * passing through doesn't make the light flicker.
 */
public class HatchetFishEntity extends AbstractSchoolingFish {
    /* Blocks below sea level a natural spawn must be. */
    private static final int MIN_SPAWN_DEPTH = 22;

    /**
     * Half-size of the search box around the fish's bounds, and the distance passed to the
     * nearest-player lookup.
     */
    private static final double ALARM_RADIUS = 10.0;
    private static final int ALARM_TICKS = 80;
    /**
     * Threats are searched for only on every tenth counter value, so one can go unseen for up to
     * nine calls; ALARM_TICKS being far larger keeps the light off between scans while a threat
     * stays.
     */
    private static final int SCAN_INTERVAL = 10;

    /**
     * Starts true in m_8097_, so a new fish is lit until its first threat scan finds something.
     */
    private static final EntityDataAccessor<Boolean> DATA_LIT =
            SynchedEntityData.<Boolean>m_135353_(HatchetFishEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Server-side countdown; the fish is lit once it reaches zero. It refills to ALARM_TICKS on
     * each scan that finds a threat.
     */
    private int darkFor;

    public HatchetFishEntity(EntityType<? extends HatchetFishEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_27495_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 3.0)
                .m_22268_(Attributes.f_22279_, 1.1);
    }

    /**
     * Needs water at the position, a height below m_5736_ minus MIN_SPAWN_DEPTH, and an m_46803_
     * value of 5 or less. With m_5736_ at 63, y must be 40 or lower.
     */
    public static boolean checkHatchetFishSpawnRules(EntityType<HatchetFishEntity> type, ServerLevelAccessor level,
                                                     MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        /* Water only, well below sea level, and in dim light. */
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - MIN_SPAWN_DEPTH
                && level.m_46803_(pos) <= 5;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        /* Flee monsters from further off than players. */
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Monster.class, 10.0F, 1.6, 2.2));
        // Players are fled from a shorter distance (7) than monsters (10), at slightly lower
        // speeds.
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 7.0F, 1.4, 2.0));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_LIT, true);
    }

    public boolean isLit() {
        return this.f_19804_.<Boolean>m_135370_(DATA_LIT);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The countdown and the flag are driven only on the server; clients read the synced flag
        // through isLit.
        if (this.m_9236_().f_46443_) return;

        // The modulo test comes first, so the entity searches run only on scan ticks. A threat
        // seen at counter 100 sets darkFor to 80; with no threat at 110, 120 and so on, it falls
        // to 0 at 180 and the fish lights again.
        if (this.f_19797_ % SCAN_INTERVAL == 0 && this.threatNearby()) {
            this.darkFor = ALARM_TICKS;
        } else if (this.darkFor > 0) {
            this.darkFor--;
        }

        // Zero or below means lit; the synced value is written only on a change.
        boolean lit = this.darkFor <= 0;
        if (lit != this.isLit()) {
            this.f_19804_.m_135381_(DATA_LIT, lit);
        }
    }

    private boolean threatNearby() {
        AABB range = this.m_20191_().m_82400_(ALARM_RADIUS);
        /* Any monster counts as a threat; players only when neither
           spectating nor in creative. */
        List<Monster> predators = this.m_9236_().m_45976_(Monster.class, range);
        // Any monster in the box ends the search before players are looked up.
        if (!predators.isEmpty()) return true;
        Player player = this.m_9236_().m_45930_(this, ALARM_RADIUS);
        // No player within range, or one for whom m_5833_ or m_7500_ is true, counts as no threat.
        return player != null && !player.m_5833_() && !player.m_7500_();
    }

    @Override
    public int m_6031_() {
        return 8;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public ItemStack m_28282_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12526_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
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
}
