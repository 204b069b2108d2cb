/*
 * A reef clam that switches between shut and open on a fixed timer, counted in phase and advanced
 * only on the server. Each switch flips the synced open flag, restarts the synced snap countdown
 * that the client uses in getGape, and swaps the armour base value. Shutting also hurts every
 * living thing in a box over the shell. A pearl flag set at spawn can be taken only while the clam
 * is open, and taking it forces the clam shut at once. The open flag, the pearl flag and the phase
 * are saved, and the armour is rebuilt from the open flag on load.
 */
package com.ixnonex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A reef bivalve that cycles between shut and open on its own. Shut, it
 * carries heavy armour, and clamping shut hurts anything caught in its mouth;
 * open, it has no armour at all. Now and then one holds a pearl, which can be
 * taken while it is open.
 */
public class GiantClamEntity extends WaterAnimal {

    /** Ticks spent open (the soft phase). */
    private static final int OPEN_TICKS = 7 * 20;
    /** Ticks spent shut (the hard, defended phase). */
    private static final int SHUT_TICKS = 5 * 20;
    /** Animation length of a snap, in ticks. */
    private static final int SNAP_TICKS = 8;
    /** Damage dealt to anything inside the shell as it clamps shut. */
    private static final float SNAP_DAMAGE = 9.0F;
    /** Armour while shut. */
    private static final double SHUT_ARMOUR = 24.0D;
    /**
     * Armour while open, written as the armour attribute's base value by setArmour.
     */
    private static final double OPEN_ARMOUR = 0.0D;

    /** One clam in this many is settled on a pearl. */
    private static final int PEARL_CHANCE = 4;

    /**
     * Synced, so the client's getGape and the hurt sound follow the open state that the server
     * sets.
     */
    private static final EntityDataAccessor<Boolean> DATA_OPEN =
            SynchedEntityData.m_135353_(GiantClamEntity.class, EntityDataSerializers.f_135035_);
    /** Remaining snap ticks; > 0 is "snapping now". */
    private static final EntityDataAccessor<Integer> DATA_SNAP =
            SynchedEntityData.m_135353_(GiantClamEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set once when the clam is spawned and cleared when the pearl is taken. It is synced so that
     * hasPearl gives the same answer on both sides during interaction.
     */
    private static final EntityDataAccessor<Boolean> DATA_PEARL =
            SynchedEntityData.m_135353_(GiantClamEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Ticks spent in the current state, reset to 0 at each switch. It is only changed on the
     * server and is saved as "Phase".
     */
    private int phase;

    public GiantClamEntity(EntityType<? extends GiantClamEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    /**
     * The armour base starts at SHUT_ARMOUR to match the open flag's initial value of false.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22284_, SHUT_ARMOUR)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /** Seabed: water here and above, no water below, not too deep, and only one try in four. */
    public static boolean checkClamSpawnRules(
            EntityType<GiantClamEntity> type,
            ServerLevelAccessor level,
            MobSpawnType reason,
            BlockPos pos,
            RandomSource random) {
        // Spawn eggs and spawners skip every placement check.
        if (reason == MobSpawnType.SPAWN_EGG || reason == MobSpawnType.SPAWNER) {
            return true;
        }
        // Water at the block and above it, no water below it, and y above sea level minus 26. With
        // sea level 63, y must be 38 or more. Only then does the one-in-four roll count.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)
                && !level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - 26
                && random.m_188503_(4) == 0;
    }

    @Override
    protected void m_8099_() {
        // Nothing: the clam has no goals.
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts shut, which agrees with the shut armour given in createAttributes.
        this.f_19804_.m_135372_(DATA_OPEN, false);
        this.f_19804_.m_135372_(DATA_SNAP, 0);
        this.f_19804_.m_135372_(DATA_PEARL, false);
    }

    public boolean isOpen() {
        return this.f_19804_.m_135370_(DATA_OPEN);
    }

    public boolean hasPearl() {
        return this.f_19804_.m_135370_(DATA_PEARL);
    }

    /** 0 = clamped shut, 1 = wide open, tweened over a snap. */
    public float getGape(float partialTick) {
        int snap = this.f_19804_.m_135370_(DATA_SNAP);
        // Snap counts down from SNAP_TICKS. Just after opening, with snap 8 and partialTick 0.5,
        // travel is (8 - 0.5) / 8 = 0.9375, so the gape is 0.0625 and widens as snap falls. At
        // snap 0 the gape is exactly 1 when open and 0 when shut.
        float travel = snap <= 0 ? 0.0F : Math.max(0.0F, (snap - partialTick) / SNAP_TICKS);
        return this.isOpen() ? 1.0F - travel : travel;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The client only reads the synced data; every state change happens on the server.
        if (this.m_9236_().f_46443_) {
            return;
        }
        int snap = this.f_19804_.m_135370_(DATA_SNAP);
        // The snap countdown runs on its own, whatever the phase is.
        if (snap > 0) {
            this.f_19804_.m_135381_(DATA_SNAP, snap - 1);
        }

        // Pre-increment: after a reset, the 140th call while open (OPEN_TICKS) or the 100th call
        // while shut (SHUT_TICKS) reaches the limit and flips the state.
        if (++this.phase < (this.isOpen() ? OPEN_TICKS : SHUT_TICKS)) {
            return;
        }
        this.phase = 0;
        if (this.isOpen()) {
            shut();
        } else {
            open();
        }
    }

    private void open() {
        this.f_19804_.m_135381_(DATA_OPEN, true);
        // Restarting the snap makes getGape animate from shut to open over 8 ticks.
        this.f_19804_.m_135381_(DATA_SNAP, SNAP_TICKS);
        this.setArmour(OPEN_ARMOUR);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144132_,
                SoundSource.NEUTRAL, 0.7F, 0.6F);
    }

    private void shut() {
        this.f_19804_.m_135381_(DATA_OPEN, false);
        this.f_19804_.m_135381_(DATA_SNAP, SNAP_TICKS);
        this.setArmour(SHUT_ARMOUR);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12412_,
                SoundSource.NEUTRAL, 1.1F, 0.5F);

        // The valves meeting is the damage.
        AABB gape = this.m_20191_().m_82377_(-0.15D, 0.0D, -0.15D)
                .m_82363_(0.0D, 0.6D, 0.0D);
        // Each living entity in the box except the clam itself takes SNAP_DAMAGE, keeps 5% of its
        // velocity, and gets a 60-tick effect at amplifier 3.
        for (LivingEntity victim : this.m_9236_().m_6443_(LivingEntity.class, gape,
                living -> living != this && living.m_6084_())) {
            victim.m_6469_(this.m_269291_().m_269333_(this), SNAP_DAMAGE);
            victim.m_20256_(victim.m_20184_().m_82490_(0.05D));
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 3 * 20, 3));
            victim.f_19864_ = true;
        }
    }

    /**
     * Guarded in case the armour attribute instance is absent, so the open and shut changes never
     * dereference null.
     */
    private void setArmour(double value) {
        if (this.m_21051_(Attributes.f_22284_) != null) {
            this.m_21051_(Attributes.f_22284_).m_22100_(value);
        }
    }

    /**
     * Take the pearl: only possible while the valves are apart.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Both flags are checked on either side, so the client and the server agree that the
        // interaction is consumed. The returned result depends on which side runs it.
        if (this.hasPearl() && this.isOpen()) {
            if (!this.m_9236_().f_46443_) {
                this.f_19804_.m_135381_(DATA_PEARL, false);
                this.m_19983_(new ItemStack(Items.f_42716_));
                // Resetting phase first gives the clam the full SHUT_TICKS before it reopens,
                // rather than whatever was left of the open timer.
                this.phase = 0;
                this.shut(); // and it promptly snaps shut
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            SpawnGroupData groupData,
            CompoundTag tag) {
        // nextInt(PEARL_CHANCE) == 0 gives a pearl to one clam in four. This runs for every spawn
        // reason that reaches this method, spawn eggs included.
        this.f_19804_.m_135381_(DATA_PEARL, level.m_213780_().m_188503_(PEARL_CHANCE) == 0);
        // Stagger, so a reef of them is not all gaping at once.
        this.phase = level.m_213780_().m_188503_(SHUT_TICKS);
        return super.m_6518_(level, difficulty, reason, groupData, tag);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Zeroing the motion on every travel call keeps the clam fixed in place whatever pushes
        // it.
        this.m_20256_(Vec3.f_82478_);
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21644_;
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The snap countdown is not saved, so a reloaded clam shows no snap animation until its
        // next switch.
        tag.m_128379_("Open", this.isOpen());
        tag.m_128379_("Pearl", this.hasPearl());
        tag.m_128405_("Phase", this.phase);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_OPEN, tag.m_128471_("Open"));
        this.f_19804_.m_135381_(DATA_PEARL, tag.m_128471_("Pearl"));
        this.phase = tag.m_128451_("Phase");
        // The armour is reapplied from the loaded open flag so the armour and the open state agree
        // after loading.
        this.setArmour(this.isOpen() ? OPEN_ARMOUR : SHUT_ARMOUR);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // Open and shut clams give different hurt sounds.
        return this.isOpen() ? SoundEvents.f_12533_ : SoundEvents.f_12415_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12533_;
    }

    @Override
    protected float m_6121_() {
        return 0.7F;
    }
}
