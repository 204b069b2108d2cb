package com.ixnonex.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * Shared behaviour for the rideable sea mounts. Every mount swims and carries a single rider; this
 * base owns the common water-locomotion and single-rider bookkeeping and exposes a small set of hooks
 * for the per-mount differences:
 *
 * <ul>
 *   <li>{@link #steerable()} — whether a player can drive it.</li>
 *   <li>{@link #suppliesAir()} — whether the mount tops up the rider's air each tick.</li>
 *   <li>{@link #ridersMayDismount()} — whether a crouching rider slips off; when not, a crouching
 *       rider is passed to {@link #holdRider}.</li>
 * </ul>
 */
public abstract class AbstractSeaMountEntity extends PathfinderMob {
    /**
     * Synced so that clients can read isCarrying(). The passenger add and remove hooks set it.
     */
    private static final EntityDataAccessor<Boolean> DATA_CARRYING =
            SynchedEntityData.m_135353_(AbstractSeaMountEntity.class, EntityDataSerializers.f_135035_);

    protected AbstractSeaMountEntity(EntityType<? extends AbstractSeaMountEntity> type, Level level) {
        super(type, level);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The accessor must be defined here before isCarrying() or the passenger hooks read or
        // write it.
        this.f_19804_.m_135372_(DATA_CARRYING, false);
    }

    // --- per-mount hooks ---------------------------------------------------

    /** Whether a player can drive this mount. */
    protected abstract boolean steerable();

    /** Whether the mount tops up the rider's air each tick. */
    protected boolean suppliesAir() {
        return true;
    }

    /** Whether a crouching rider may slip off. */
    protected boolean ridersMayDismount() {
        return true;
    }

    /** Whether a player may board: only an empty mount, and not while the player uses secondary action. */
    protected boolean acceptsRider(Player player) {
        return !this.m_20160_() && !player.m_36341_();
    }

    /** Height of the seat above this entity's origin, used when parenting the rider. */
    protected abstract double riderHeight();

    /** Cruise speed the mount swims at while ridden. */
    protected abstract double riddenCruise();

    // --- interactions ------------------------------------------------------

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client only predicts the outcome, and boarding happens in the branch below. Both
        // sides ask acceptsRider, so they agree.
        if (this.m_9236_().f_46443_) {
            return this.acceptsRider(player) ? InteractionResult.SUCCESS : InteractionResult.PASS;
        }

        if (this.acceptsRider(player)) {
            player.m_20329_(this);
            return InteractionResult.CONSUME;
        }
        // Players the mount refuses fall through to the parent's handling.
        return super.m_6071_(player, hand);
    }

    @Override
    protected void m_20348_(Entity passenger) {
        super.m_20348_(passenger);
        // The flag is set before onMounted, so a hook reading isCarrying() sees the new state.
        this.f_19804_.m_135381_(DATA_CARRYING, true);
        this.onMounted(passenger);
    }

    @Override
    protected void m_20351_(Entity passenger) {
        super.m_20351_(passenger);
        // The flag is cleared before onDismounted, so the hook sees the mount as empty.
        this.f_19804_.m_135381_(DATA_CARRYING, false);
        this.onDismounted(passenger);
    }

    /** Called after a passenger has boarded. No-op by default. */
    protected void onMounted(Entity passenger) {}

    /** Called after a passenger has left. No-op by default. */
    protected void onDismounted(Entity passenger) {}

    // --- saddle passengers -------------------------------------------------

    public boolean isCarrying() {
        return this.f_19804_.m_135370_(DATA_CARRYING);
    }

    @Nullable
    public Player getRider() {
        List<Entity> passengers = this.m_20197_();
        if (passengers.isEmpty()) return null;
        // Only the first passenger counts, and only when it is a Player; any other entity yields
        // null.
        return passengers.get(0) instanceof Player player ? player : null;
    }

    @Nullable
    public LivingEntity m_6688_() {
        // A mount that is not steerable reports no controller even with a rider, so m_7023_ never
        // takes the steering path.
        if (!this.steerable()) return null;
        return this.getRider();
    }

    public boolean shouldRiderSit() {
        return true;
    }

    /**
     * Seats the rider {@link #riderHeight()} above the mount, shifted along the body's facing by
     * {@link #riderForwardOffset()}.
     */
    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (!this.m_20363_(passenger)) return;

        // Converts f_20883_ from degrees to radians. With riderForwardOffset() at its default 0.0,
        // the seat sits straight above the origin.
        float yaw = this.f_20883_ * ((float) Math.PI / 180F);
        double forward = this.riderForwardOffset();
        double x = this.m_20185_() - Mth.m_14031_(yaw) * forward;
        double z = this.m_20189_() + Mth.m_14089_(yaw) * forward;
        callback.m_20372_(passenger, x, this.m_20186_() + this.riderHeight(), z);
    }

    /** Forward offset applied when parenting the rider. */
    protected double riderForwardOffset() {
        return 0.0;
    }

    /** Riders who may not dismount are kept at the mount's position. */
    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        if (!this.ridersMayDismount()) {
            // Such riders are placed back at the mount's own position instead of where the parent
            // would put them.
            return this.m_20182_();
        }
        return super.m_7688_(passenger);
    }

    /** Called each server tick while a rider who may not dismount is crouching. No-op by default. */
    protected void holdRider(Player rider) {}

    /** Only ever one rider. */
    protected boolean m_7310_(Entity passenger) {
        // A passenger is accepted only while the list is empty, which keeps the mount to at most
        // one rider.
        return this.m_20197_().isEmpty();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The air top-up and the crouch hold run only on the server.
        if (this.m_9236_().f_46443_) return;

        Player rider = this.getRider();
        if (rider == null) return;

        if (this.suppliesAir()) {
            // Air is reset to the rider's own m_6062_() every tick, so it does not run down while
            // riding.
            rider.m_20301_(rider.m_6062_());
        }

        // Mounts that must not be left hand a crouching rider to holdRider.
        if (!this.ridersMayDismount() && rider.m_6144_()) {
            holdRider(rider);
        }
    }

    // --- steering ----------------------------------------------------------

    @Override
    public void m_7023_(Vec3 travelVector) {
        // When m_6084_() is false, steering is skipped and the parent handles movement.
        if (!this.m_6084_()) {
            super.m_7023_(travelVector);
            return;
        }

        LivingEntity pilot = this.m_6688_();
        // Rider input only steers in water. Out of water, even a ridden mount uses the parent's
        // travel.
        if (pilot != null && this.m_20069_()) {
            this.steerWith(pilot);
            // Sideways input is halved, while the other two components pass through unchanged.
            this.swim(new Vec3(pilot.f_20900_ * 0.5, pilot.f_20901_, pilot.f_20902_));
            return;
        }

        if (this.m_21515_() && this.m_20069_()) {
            this.swim(travelVector);
            return;
        }

        super.m_7023_(travelVector);
    }

    /** Turns with the rider and, while the rider moves forward, drives along the pitch. */
    private void steerWith(LivingEntity pilot) {
        this.m_146922_(pilot.m_146908_());
        this.f_19859_ = this.m_146908_();
        // Pitch is half the rider's, so the mount tilts less steeply than the view.
        this.m_146926_(pilot.m_146909_() * 0.5F);
        this.m_19915_(this.m_146908_(), this.m_146909_());
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.f_20883_;

        // For example, a cruise of 10 gives 10 / 20 × 0.1 = 0.05.
        float moveSpeed = (float) (this.riddenCruise() / 20.0 * 0.1);
        this.m_7910_(moveSpeed);
        // The vertical push applies only while forward input is non-zero. It is 4 × moveSpeed times
        // the negated pitch term, so 0.05 gives a factor of 0.2.
        if (pilot.f_20902_ != 0.0F) {
            float pitchRad = this.m_146909_() * ((float) Math.PI / 180F);
            this.m_20256_(this.m_20184_()
                    .m_82520_(0.0, -Mth.m_14031_(pitchRad) * moveSpeed * 4.0, 0.0));
        }
    }

    /** Water-column drift along the target vector. */
    private void swim(Vec3 travelVector) {
        this.m_19920_(this.m_6113_(), travelVector);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Velocity keeps 90% each tick, so without input 1.0 decays to 0.9, then 0.81.
        this.m_20256_(this.m_20184_().m_82490_(0.9D));
    }

    // --- movement ----------------------------------------------------------

    protected PathNavigation m_6037_(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    public boolean m_6063_() {
        return false;
    }

    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    protected boolean inOpenWater() {
        return this.m_9236_().m_6425_(this.m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    protected void m_7355_(BlockPos pos, BlockState state) {}

    // --- persistence -------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }
}
