// Stand-in for Minecraft's Entity: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Entity implements ICapabilityProvider {
    public enum RemovalReason {
        KILLED, DISCARDED
    }

    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    private static int nextId = 1;
    private static final float DEG = (float) (Math.PI / 180.0);
    private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);

    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    private UUID uuid;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public float f_19789_;
    public double f_19790_, f_19791_, f_19792_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    public boolean f_19794_;
    public boolean f_19850_ = true;
    public boolean f_19812_;
    public boolean f_19862_, f_19863_;
    public boolean f_19864_;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private boolean onGround, wasInWater, inLava, noGravity, invisible, swimming;
    private float maxUpStep = 0.6F;
    private int remainingFireTicks;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_AIR_SUPPLY_ID, this.m_6062_());
        this.m_8097_();
        this.dimensions = type == null ? null : type.m_20680_();
        this.m_6034_(0, 0, 0);
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity and level
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public boolean m_7306_(Entity other) { return this == other; }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type == null ? "entity" : type.m_20675_());
    }
    public Component m_5446_() { return m_7755_(); }
    public void m_6593_(@Nullable Component name) { this.customName = name; }
    public boolean m_8077_() { return customName != null; }

    // ---- position, rotation, box
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public double m_20188_() { return y + m_20192_(); }
    public float m_20192_() { return dimensions == null ? 0 : dimensions.f_20378_ * 0.85F; }
    public double m_20208_(double scale) { return x + (2 * f_19796_.m_188500_() - 1) * m_20205_() * scale; }
    public double m_20187_() { return y + m_20206_() * f_19796_.m_188500_(); }
    public double m_20262_(double scale) { return z + (2 * f_19796_.m_188500_() - 1) * m_20205_() * scale; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20097_() { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y - 0.2), Mth.m_14107_(z)); }
    public BlockPos m_20183_() { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    public int m_146903_() { return Mth.m_14107_(x); }
    public int m_146904_() { return Mth.m_14107_(y); }
    public int m_146907_() { return Mth.m_14107_(z); }
    /**
     * Ignores the partial tick and returns the current eye position, where Minecraft interpolates
     * from the previous tick's position.
     */
    public Vec3 m_20299_(float partial) { return new Vec3(x, m_20188_(), z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /**
     * Stores any value, where Minecraft rejects a yaw that is not finite and keeps the old one.
     */
    public void m_146922_(float yaw) { this.yRot = yaw; }
    /**
     * Likewise stores a pitch that is not finite, which Minecraft refuses.
     */
    public void m_146926_(float pitch) { this.xRot = pitch; }
    public void m_19915_(float yaw, float pitch) { this.yRot = yaw; this.xRot = pitch; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBox(x, y, z);
    }

    private AABB makeBox(double x, double y, double z) {
        EntityDimensions d = dimensions == null ? EntityDimensions.m_20395_(0, 0) : dimensions;
        return d.m_20384_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        this.m_6034_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        this.m_19915_(yaw, pitch);
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;
    }

    public AABB m_20191_() { return bb; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public float m_20205_() { return dimensions == null ? 0 : dimensions.f_20377_; }
    public float m_20206_() { return dimensions == null ? 0 : dimensions.f_20378_; }
    /**
     * Always STANDING here, unlike Minecraft, which keeps the pose in synched data that can
     * change.
     */
    public Pose m_20089_() { return Pose.STANDING; }

    public void m_6210_() {
        EntityDimensions next = this.m_6972_(this.m_20089_());
        if (next != null) {
            this.dimensions = next;
            this.bb = makeBox(x, y, z);
        }
    }

    public Vec3 m_20154_() { return m_20171_(xRot, yRot); }
    /**
     * Ignores the partial tick, where Minecraft interpolates between the previous and current
     * rotation.
     */
    public Vec3 m_20252_(float partial) { return m_20154_(); }

    protected final Vec3 m_20171_(float pitch, float yaw) {
        float p = pitch * DEG;
        float w = -yaw * DEG;
        float cw = Mth.m_14089_(w), sw = Mth.m_14031_(w), cp = Mth.m_14089_(p), sp = Mth.m_14031_(p);
        return new Vec3(sw * cp, -sp, cw * cp);
    }

    /**
     * Unlike Minecraft, this leaves the previous-tick rotation and the head yaw unchanged after
     * turning.
     */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double dx = target.f_82479_ - x, dy = target.f_82480_ - (anchor == EntityAnchorArgument.Anchor.EYES ? m_20188_() : y), dz = target.f_82481_ - z;
        double flat = Math.sqrt(dx * dx + dz * dz);
        this.m_146926_(Mth.m_14177_((float) (-(Mth.m_14136_(dy, flat) * 180.0F / Math.PI))));
        this.m_146922_(Mth.m_14177_((float) (Mth.m_14136_(dz, dx) * 180.0F / Math.PI) - 90.0F));
    }

    // ---- distances
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public void m_20334_(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    public void m_5997_(double dx, double dy, double dz) { m_20334_(deltaMovement.f_82479_ + dx, deltaMovement.f_82480_ + dy, deltaMovement.f_82481_ + dz); f_19812_ = true; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_274367_(float step) { this.maxUpStep = step; }

    public void m_19920_(float speed, Vec3 input) {
        double len = input.f_82479_ * input.f_82479_ + input.f_82480_ * input.f_82480_ + input.f_82481_ * input.f_82481_;
        if (len < 1.0E-7) return;
        double scale = speed / Math.max(1.0, Math.sqrt(len));
        double ix = input.f_82479_ * scale, iy = input.f_82480_ * scale, iz = input.f_82481_ * scale;
        float s = Mth.m_14031_(yRot * DEG), c = Mth.m_14089_(yRot * DEG);
        m_20256_(deltaMovement.m_82520_(ix * c - iz * s, iy, iz * c + ix * s));
    }

    /** Moves by the given offset, stopping at solid blocks axis by axis (y, then x, then z), with a step up. */
    public void m_6478_(MoverType mover, Vec3 by) {
        if (f_19794_) {
            m_6034_(x + by.f_82479_, y + by.f_82480_, z + by.f_82481_);
            return;
        }
        // Only block shapes stop the box here, sampled by sweep in 0.05-block steps. Minecraft's
        // move also collides with solid entities and measures shape distances exactly, so results
        // near blocks that are not full can differ.
        double dx = by.f_82479_, dy = by.f_82480_, dz = by.f_82481_;
        AABB box = bb;
        double my = sweep(box, 1, dy);
        box = moved(box, 0, my, 0);
        double mx = sweep(box, 0, dx);
        box = moved(box, mx, 0, 0);
        double mz = sweep(box, 2, dz);
        box = moved(box, 0, 0, mz);
        boolean landed = dy < 0 && my != dy;
        if ((mx != dx || mz != dz) && (onGround || landed) && maxUpStep > 0) {
            AABB up = moved(bb, 0, maxUpStep, 0);
            if (sweep(bb, 1, maxUpStep) == maxUpStep) {
                double sx = sweep(up, 0, dx);
                AABB b2 = moved(up, sx, 0, 0);
                double sz = sweep(b2, 2, dz);
                b2 = moved(b2, 0, 0, sz);
                double down = sweep(b2, 1, -maxUpStep);
                if (sx * sx + sz * sz > mx * mx + mz * mz) {
                    box = moved(b2, 0, down, 0);
                    mx = sx;
                    mz = sz;
                    my = maxUpStep + down;
                }
            }
        }
        this.x = (box.f_82288_ + box.f_82291_) / 2.0;
        this.y = box.f_82289_;
        this.z = (box.f_82290_ + box.f_82293_) / 2.0;
        this.bb = box;
        this.f_19862_ = mx != dx || mz != dz;
        this.f_19863_ = my != dy;
        this.onGround = dy < 0 && my != dy || (onGround && my == 0 && dy == 0);
        if (mx != dx) deltaMovement = new Vec3(0, deltaMovement.f_82480_, deltaMovement.f_82481_);
        if (mz != dz) deltaMovement = new Vec3(deltaMovement.f_82479_, deltaMovement.f_82480_, 0);
        if (my != dy) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        if (onGround) {
            // Passes a null damage source, where Minecraft passes the fall damage source.
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, null);
            f_19789_ = 0;
        } else if (my < 0) {
            f_19789_ -= (float) my;
        }
        if (onGround && (mx != 0 || mz != 0) && (f_19797_ & 7) == 0) {
            BlockPos below = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y - 0.2), Mth.m_14107_(z));
            BlockState state = level.m_8055_(below);
            if (!state.m_60795_()) m_7355_(below, state);
        }
    }

    /** Distance along one axis (0 x, 1 y, 2 z) the box may move before touching a solid block. */
    private double sweep(AABB box, int axis, double d) {
        if (d == 0) return 0;
        double lo = 0, hi = d;
        if (!blocked(shift(box, axis, d))) return d;
        int steps = (int) Math.ceil(Math.abs(d) / 0.05);
        double best = 0;
        for (int i = 1; i <= steps; i++) {
            double t = d * i / steps;
            if (blocked(shift(box, axis, t))) break;
            best = t;
        }
        // Snap up to the block face when the blocking plane is an integer coordinate.
        double face = axis == 1 ? (d > 0 ? box.f_82292_ : box.f_82289_) : axis == 0 ? (d > 0 ? box.f_82291_ : box.f_82288_) : (d > 0 ? box.f_82293_ : box.f_82290_);
        double target = d > 0 ? Math.ceil(face + best - 1.0E-7) - face : Math.floor(face + best + 1.0E-7) - face;
        if (Math.abs(target) <= Math.abs(d) && Math.abs(target) >= Math.abs(best) && !blocked(shift(box, axis, target))) best = target;
        return Math.abs(best) < 1.0E-7 ? lo : (Math.abs(best) > Math.abs(hi) ? hi : best);
    }

    private static AABB shift(AABB box, int axis, double d) {
        return moved(box, axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
    }

    static AABB moved(AABB b, double dx, double dy, double dz) {
        return new AABB(b.f_82288_ + dx, b.f_82289_ + dy, b.f_82290_ + dz, b.f_82291_ + dx, b.f_82292_ + dy, b.f_82293_ + dz);
    }

    /** Whether the box moved by the offset meets no solid block. */
    protected boolean isFree(double dx, double dy, double dz) {
        return !blocked(moved(bb, dx, dy, dz));
    }

    private boolean blocked(AABB box) {
        int x0 = Mth.m_14107_(box.f_82288_ + 1.0E-7), x1 = Mth.m_14107_(box.f_82291_ - 1.0E-7);
        int y0 = Mth.m_14107_(box.f_82289_ + 1.0E-7), y1 = Mth.m_14107_(box.f_82292_ - 1.0E-7);
        int z0 = Mth.m_14107_(box.f_82290_ + 1.0E-7), z1 = Mth.m_14107_(box.f_82293_ - 1.0E-7);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    if (!level.m_8055_(p).m_60812_(level, p).m_83281_()) return true;
                }
        return false;
    }

    public boolean m_142535_(float distance, float multiplier, @Nullable DamageSource source) { return false; }

    // ---- fluids
    public boolean m_20069_() { return wasInWater; }
    public boolean m_20072_() { return wasInWater; }
    public boolean m_20077_() { return inLava; }
    public boolean m_204029_(TagKey<Fluid> tag) {
        BlockPos eye = BlockPos.m_274561_(x, m_20188_(), z);
        return level.m_6425_(eye).m_205070_(tag);
    }

    private boolean touching(TagKey<Fluid> tag) {
        AABB box = bb.m_82400_(-0.001);
        for (int bx = Mth.m_14107_(box.f_82288_); bx <= Mth.m_14107_(box.f_82291_); bx++)
            for (int by = Mth.m_14107_(box.f_82289_); by <= Mth.m_14107_(box.f_82292_); by++)
                for (int bz = Mth.m_14107_(box.f_82290_); bz <= Mth.m_14107_(box.f_82293_); bz++)
                    if (level.m_6425_(new BlockPos(bx, by, bz)).m_205070_(tag)) return true;
        return false;
    }

    protected void updateFluidState() {
        this.wasInWater = touching(FluidTags.f_13131_);
        this.inLava = touching(FluidTags.f_13132_);
        if (wasInWater) { f_19789_ = 0; remainingFireTicks = 0; }
    }

    public boolean m_6063_() { return true; }
    /**
     * Only ends swimming when out of water. Minecraft also requires sprinting and not riding, and
     * it starts swimming by itself.
     */
    public void m_5844_() { this.swimming = this.swimming && m_20069_(); }
    public boolean m_6069_() { return swimming; }
    public void m_20282_(boolean swimming) { this.swimming = swimming; }
    public int m_6062_() { return 300; }
    public int m_20146_() { return f_19804_.m_135370_(DATA_AIR_SUPPLY_ID); }
    public void m_20301_(int air) { f_19804_.m_135381_(DATA_AIR_SUPPLY_ID, air); }

    // ---- state flags
    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        this.removalReason = reason;
        this.m_20153_();
        if (vehicle != null) m_8127_();
        if (!level.f_46443_) trackPlayers();
        this.invalidateCaps();
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    private boolean capsValid = true;

    public void invalidateCaps() { capsValid = false; }
    public void reviveCaps() { capsValid = true; }
    /** Forge calls this when the level drops the entity. */
    public void onRemovedFromWorld() { }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public void m_20254_(int seconds) { if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_5825_() { return type != null && type.m_20672_(); }
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return false; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6072_() { return true; }
    public boolean m_142391_() { return true; }
    public boolean isMultipartEntity() { return false; }
    @Nullable public net.minecraftforge.entity.PartEntity<?>[] getParts() { return null; }
    /**
     * Always false here. Minecraft also refuses damage to removed entities, to entities flagged
     * invulnerable, and fire damage to fire-immune entities.
     */
    public boolean m_6673_(DamageSource source) { return false; }

    // ---- sound and effects
    protected SoundEvent m_5501_() { return null; }
    protected void m_7355_(BlockPos pos, BlockState state) { }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (sound != null) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.NEUTRAL; }
    public void m_7822_(byte id) { }
    public void m_6123_(Player player) { }
    public void m_6452_(ServerPlayer player) { }
    public void m_6457_(ServerPlayer player) { }
    public void m_7350_(EntityDataAccessor<?> key) { }
    /**
     * Returns null, where Minecraft builds the packet that spawns the entity on clients.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        // No pickup delay is set, unlike Minecraft, which gives the dropped item the default delay
        // and lets Forge capture drops.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    // ---- damage
    public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source); }

    // ---- ticking
    public void m_8119_() { this.m_6075_(); }

    public void m_6075_() {
        this.f_19790_ = this.f_19854_ = x;
        this.f_19791_ = this.f_19855_ = y;
        this.f_19792_ = this.f_19856_ = z;
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
        if (vehicle != null && vehicle.m_213877_()) m_8127_();
        updateFluidState();
        m_5844_();
        if (inLava && !m_5825_()) { m_20254_(15); m_6469_(m_269291_().m_269233_(), 4.0F); }
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !m_5825_()) m_6469_(m_269291_().m_269549_(), 1.0F);
            remainingFireTicks--;
        }
        // Fixed threshold, where Minecraft removes entities 64 blocks below the level's minimum
        // build height.
        if (y < -128) m_146870_();
        if (!level.f_46443_) trackPlayers();
        f_19797_++;
    }

    private final java.util.Set<ServerPlayer> seenBy = new java.util.HashSet<>();

    /** Server players within the type's tracking range start and stop seeing this entity. */
    private void trackPlayers() {
        double range = type == null ? 80 : Math.max(1, type.m_20681_()) * 16.0;
        java.util.Set<ServerPlayer> now = new java.util.HashSet<>();
        if (!m_213877_()) {
            for (Player p : level.m_6907_()) {
                if (p instanceof ServerPlayer sp && sp != this && !sp.m_213877_() && m_20280_(sp) <= range * range) now.add(sp);
            }
        }
        for (ServerPlayer sp : now) if (seenBy.add(sp)) m_6457_(sp);
        for (ServerPlayer sp : new ArrayList<>(seenBy)) if (!now.contains(sp)) { seenBy.remove(sp); m_6452_(sp); }
    }

    /** Called by the level once the entity is in it; posts Forge's join event. */
    public void onAddedToWorld() {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(this, level))) this.removalReason = RemovalReason.DISCARDED;
    }

    // ---- riding
    public List<Entity> m_20197_() { return passengers; }
    @Nullable public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    @Nullable public LivingEntity m_6688_() { return null; }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }

    public boolean m_20329_(Entity mount) {
        if (mount == this || mount.vehicle == this || !mount.m_7310_(this)) return false;
        if (vehicle != null) m_8127_();
        this.vehicle = mount;
        mount.m_20348_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.m_20351_(this);
            if (this instanceof LivingEntity living) {
                Vec3 at = old.m_7688_(living);
                m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            }
        }
    }

    public void m_20153_() {
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }

    protected void m_20348_(Entity passenger) { passengers.add(passenger); }
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }

    public void positionRider(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }

    public Entity m_20201_() {
        Entity root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (m_20363_(passenger)) callback.m_20372_(passenger, x, y + m_20206_() * 0.75, z);
    }

    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(x, bb.f_82292_, z); }

    /** A passenger's tick: no motion of its own, a normal tick, then the vehicle seats it. */
    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.positionRider(this);
    }

    // ---- saving
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128365_("Rotation", doubles(yRot, xRot));
        tag.m_128405_("Air", m_20146_());
        tag.m_128379_("OnGround", onGround);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        // Saves only the plain text, where Minecraft stores the name as JSON and keeps its
        // formatting.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (invisible) tag.m_128379_("Invisible", true);
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) caps.m_128365_(key.toString(), (net.minecraft.nbt.Tag) s.serializeNBT());
        });
        if (!caps.m_128456_()) tag.m_128365_("ForgeCaps", caps);
        this.m_7380_(tag);
        return tag;
    }


    private static net.minecraft.nbt.ListTag doubles(double... values) {
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        // Writes numbers as string tags, where Minecraft writes Pos and Motion as double tags and
        // Rotation as float tags.
        for (double v : values) list.add(net.minecraft.nbt.StringTag.m_129297_(Double.toString(v)));
        return list;
    }

    private static double[] readDoubles(CompoundTag tag, String key) {
        net.minecraft.nbt.ListTag list = tag.m_128437_(key, 8);
        double[] out = new double[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = Double.parseDouble(list.m_128778_(i));
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_20258_(CompoundTag tag) {
        double[] pos = readDoubles(tag, "Pos");
        if (pos.length == 3) m_7678_(pos[0], pos[1], pos[2], yRot, xRot);
        double[] motion = readDoubles(tag, "Motion");
        if (motion.length == 3) m_20334_(motion[0], motion[1], motion[2]);
        double[] rot = readDoubles(tag, "Rotation");
        if (rot.length == 2) { m_19915_((float) rot[0], (float) rot[1]); f_19859_ = yRot; }
        if (tag.m_128441_("Air")) m_20301_(tag.m_128451_("Air"));
        onGround = tag.m_128471_("OnGround");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        noGravity = tag.m_128471_("NoGravity");
        invisible = tag.m_128471_("Invisible");
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable s && caps.m_128441_(key.toString())) s.deserializeNBT(caps.m_128423_(key.toString()));
        });
        this.m_7378_(tag);
    }

    // ---- capabilities
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

}
