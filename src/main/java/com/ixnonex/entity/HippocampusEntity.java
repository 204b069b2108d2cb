/*
 * A sea mount that one player bonds to by using an Atlantean bridle on it. bridle sets ownerId and
 * the synced bridled flag together, after which acceptsRider admits only that owner on top of the
 * checks AbstractSeaMountEntity makes, and m_6785_ stops returning true. Steering, seat height and
 * ridden speed reach the base class through the seat overrides, and the constructor installs a
 * SwimMoveControl cruising at CRUISE. The flag and the owner UUID are both written to the save tag
 * and read back from it.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.registry.ModItems;

import java.util.UUID;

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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A rideable sea mount. It can be bridled with an Atlantean bridle, after
 * which only the player who bridled it may ride it. The bridled state is
 * synced, and both it and the owner UUID are saved.
 */
public class HippocampusEntity extends AbstractSeaMountEntity {
    /**
     * Cruise value handed to SwimMoveControl in the constructor while the mount moves on its own.
     */
    private static final double CRUISE = 6.0;
    /**
     * Higher cruise value given to the base class through riddenCruise while a rider steers.
     */
    private static final double RIDDEN_CRUISE = 9.0;
    private static final double RIDER_HEIGHT = 0.95;

    /**
     * Starts false in m_8097_; turned on only by bridle or by loading a tag whose Bridled entry is
     * true.
     */
    private static final EntityDataAccessor<Boolean> DATA_BRIDLED =
            SynchedEntityData.<Boolean>m_135353_(HippocampusEntity.class, EntityDataSerializers.f_135035_);

    /* The player who bridled this hippocampus. */
    @Nullable
    private UUID ownerId;

    public HippocampusEntity(EntityType<? extends HippocampusEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 55, 16, CRUISE, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 10);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 1.0)
                .m_22268_(Attributes.f_22277_, 20.0);
    }

    /**
     * Natural spawns need water at the position and two blocks above it, and a height more than 6
     * below m_5736_; with m_5736_ at 63, y must be 56 or lower.
     */
    public static boolean checkHippocampusSpawnRules(EntityType<HippocampusEntity> type, ServerLevelAccessor level,
                                                     MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        /* Spawn eggs and spawners bypass the water and depth checks. */
        if (spawnType == MobSpawnType.SPAWN_EGG || spawnType == MobSpawnType.SPAWNER) return true;
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_6630_(2)).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() < level.m_5736_() - 6;
    }

    @Override
    protected void m_8099_() {
        // Panic sits at priority 0, the three avoidance goals share priority 1, and cruising,
        // looking at players and looking around follow at 4, 6 and 7.
        this.f_21345_.m_25352_(0, new PanicGoal(this, 1.8));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, SharkEntity.class, 14.0F, 1.6, 2.0));
        // Krakens are fled from the farthest, 24 blocks against 14 for sharks and 12 for trench
        // entities.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, KrakenEntity.class, 24.0F, 1.7, 2.1));
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, AbstractTrenchEntity.class, 12.0F, 1.6, 2.0));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 1.0, 8, 18, 40));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_BRIDLED, false);
    }

    /** Whether this hippocampus has been bridled and can be ridden by its owner. */
    public boolean isBridled() {
        return this.f_19804_.<Boolean>m_135370_(DATA_BRIDLED);
    }

    public boolean isOwnedBy(Player player) {
        // With no owner recorded, no player counts as the owner, so an unbridled mount admits no
        // rider through acceptsRider.
        return this.ownerId != null && this.ownerId.equals(player.m_20148_());
    }

    /**
     * Reached only from m_6071_ on the server. The owner is stored before the synced flag is
     * raised, so the flag never reads true without an owner on this path.
     */
    private void bridle(Player owner) {
        this.ownerId = owner.m_20148_();
        this.f_19804_.m_135381_(DATA_BRIDLED, true);
        this.m_21530_();
        this.m_5496_(SoundEvents.f_12034_, 1.0F, 1.2F);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        /* Only an Atlantean bridle bonds a rider; mounting goes through
           AbstractSeaMountEntity otherwise. */
        if (!this.isBridled() && held.m_150930_(ModItems.ATLANTEAN_BRIDLE.get())) {
            // The client changes nothing here; it only returns the result below, while the server
            // binds the owner and takes one bridle.
            if (!this.m_9236_().f_46443_) {
                this.bridle(player);
                // The bridle is kept when the player's ability flag f_35937_ is set.
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
            }
            // Both sides take this branch, and the result passed to m_19078_ depends on which side
            // is running.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    /* ---------- Seat seam ---------- */

    @Override
    protected boolean acceptsRider(Player player) {
        // All three checks must pass: the base class's own test, the bridled flag, and a UUID
        // match with the stored owner.
        return super.acceptsRider(player) && this.isBridled() && this.isOwnedBy(player);
    }

    @Override
    protected boolean steerable() {
        return true;
    }

    @Override
    protected double riderHeight() {
        return RIDER_HEIGHT;
    }

    @Override
    protected double riddenCruise() {
        return RIDDEN_CRUISE;
    }

    /* Plays a sound when a rider mounts. */
    @Override
    protected void onMounted(Entity passenger) {
        this.m_5496_(SoundEvents.f_11971_, 0.6F, 1.4F);
    }

    /* Client-side particles while carrying a rider and moving. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Particles spawn only on the client, only with a rider aboard, and only while the motion
        // value exceeds 0.02, so a mount at rest emits none.
        if (this.m_9236_().f_46443_ && this.isCarrying() && this.m_20184_().m_82556_() > 0.02) {
            this.m_9236_().m_7106_(ParticleTypes.f_123795_,
                    this.m_20208_(0.6), this.m_20187_(), this.m_20262_(0.6), 0.0, 0.0, 0.0);
        }
    }

    /** A bridled hippocampus never despawns. */
    @Override
    public boolean m_6785_(double distance) {
        return !this.isBridled() && super.m_6785_(distance);
    }

    /* ---------- Sounds ---------- */

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11971_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11978_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11975_;
    }

    @Override
    protected float m_6121_() {
        return 0.5F;
    }

    public float m_6100_() {
        return 1.3F;
    }

    /* ---------- Persistence ---------- */

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The flag is always written; the owner is written only when one is set.
        tag.m_128379_("Bridled", this.isBridled());
        if (this.ownerId != null) {
            tag.m_128362_("Owner", this.ownerId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without a Bridled entry leaves the mount unbridled, and one without Owner clears
        // ownerId.
        this.f_19804_.m_135381_(DATA_BRIDLED, tag.m_128471_("Bridled"));
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}
