package com.ixnonex.entity;

import com.ixnonex.entity.goal.CruiseSwimGoal;
import com.ixnonex.entity.goal.OctopusStealGoal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

/**
 * The octopus — a small creature that camouflages against the ground below it and
 * steals items into its main hand.
 *
 * <p>Its hue is synced data ({@link #DATA_HUE}) so clients can read it for tinting.
 * It <em>inks</em> when struck: a cloud of ink particles plus a Blindness effect on
 * nearby creatures, and it flees from players while alarmed.
 * {@link #updateCamouflage()} re-evaluates the hue at a fixed interval.
 */
public class OctopusEntity extends WaterAnimal {

    /** Ticks to stay in full alarm colouring after being struck. */
    private static final int ALARM_TICKS = 200;
    /** Minimum ticks between ink clouds. */
    private static final int INK_COOLDOWN = 300;
    /** Interval for cheap camouflage re-evaluation. */
    private static final int HUE_INTERVAL = 20;

    private static final double INK_RADIUS = 5.0;

    private static final EntityDataAccessor<Integer> DATA_HUE =
            SynchedEntityData.m_135353_(OctopusEntity.class, EntityDataSerializers.f_135028_);

    private int alarmTicks;
    private int inkCooldown;
    private int hueTimer;

    public OctopusEntity(EntityType<? extends OctopusEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new SwimMoveControl(this, 70, 18, 3.5, 0.9);
        this.f_21365_ = new SmoothSwimmingLookControl(this, 8);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21553_(true);
        this.m_21409_(EquipmentSlot.MAINHAND, 2.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.9);
    }

    public static boolean checkOctopusSpawnRules(EntityType<OctopusEntity> type, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // There is no SPAWN_EGG or SPAWNER exemption here, so every spawn type must pass all three
        // checks. If m_5736_() is 63, only 34 or higher passes.
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
                && pos.m_123342_() > level.m_5736_() - 30
                && random.m_188503_(3) == 0;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new OctopusStealGoal(this, 1.3));
        // only flee players while alarmed (struck)
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class,
                p -> this.isAlarmed(), 10.0F, 1.4, 1.9, EntitySelector.f_20408_::test));
        this.f_21345_.m_25352_(4, new CruiseSwimGoal(this, 0.7, 5, 11, 70));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The synced value starts as the STONE id until the first updateCamouflage call overwrites
        // it.
        this.f_19804_.m_135372_(DATA_HUE, OctopusHue.STONE.getId());
    }

    /** @return the current camouflage hue, synced to clients for tinting. */
    public OctopusHue getHue() {
        return OctopusHue.byId(this.f_19804_.m_135370_(DATA_HUE));
    }

    private void setHue(OctopusHue hue) {
        this.f_19804_.m_135381_(DATA_HUE, hue.getId());
    }

    public boolean isAlarmed() {
        return this.alarmTicks > 0;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Timers only count down when f_46443_ is false, and the hue is set only there.
        if (this.m_9236_().f_46443_) {
            return;
        }
        // The guards keep alarmTicks and inkCooldown from going below 0.
        if (this.alarmTicks > 0) {
            this.alarmTicks--;
        }
        if (this.inkCooldown > 0) {
            this.inkCooldown--;
        }
        // hueTimer starts at 0, so the first call re-evaluates at once. After that it re-evaluates
        // every HUE_INTERVAL (20) calls.
        if (--this.hueTimer <= 0) {
            this.hueTimer = HUE_INTERVAL;
            this.updateCamouflage();
        }
    }

    /** Picks an alarm hue, or a sand, stone, coral or weed hue from the first solid block below. */
    private void updateCamouflage() {
        // ALARM overrides any ground match for as long as alarmTicks is above 0.
        if (this.isAlarmed()) {
            this.setHue(OctopusHue.ALARM);
            return;
        }
        BlockPos origin = this.m_20183_();
        // Checks at most four positions, i = 0 to 3. The first that fails m_60795_() and is
        // not a plain water block sets the hue. If none match, the hue falls back to STONE.
        for (int i = 0; i < 4; i++) {
            BlockPos p = origin.m_6625_(i);
            if (!this.m_9236_().m_8055_(p).m_60795_()
                    && !this.m_9236_().m_8055_(p).m_60713_(Blocks.f_49990_)) {
                this.setHue(OctopusHue.forGround(this.m_9236_().m_8055_(p)));
                return;
            }
        }
        this.setHue(OctopusHue.STONE);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hit = super.m_6469_(source, amount);
        // Only a hit that super accepted counts, and only when f_46443_ is false.
        if (hit && !this.m_9236_().f_46443_) {
            // Every accepted hit restarts the alarm at ALARM_TICKS (200), even while ink is on
            // cooldown.
            this.alarmTicks = ALARM_TICKS;
            // Set now instead of waiting up to HUE_INTERVAL calls for updateCamouflage.
            this.setHue(OctopusHue.ALARM);
            if (this.inkCooldown <= 0) {
                this.ink();
            }
        }
        return hit;
    }

    /** Sprays a cloud of ink and blinds any creatures standing in it. */
    private void ink() {
        // The cooldown is set first, so a second hit within INK_COOLDOWN (300) countdown calls
        // alarms without inking again.
        this.inkCooldown = INK_COOLDOWN;
        this.m_5496_(SoundEvents.f_12441_, 1.0F, 1.0F);
        // Particles are sent only when the level is a ServerLevel. The sound and effect run either
        // way.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    40, 0.6, 0.6, 0.6, 0.05);
        }
        // Excludes itself and every other OctopusEntity, so octopuses never ink each other.
        List<LivingEntity> inRange = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(INK_RADIUS),
                e -> e != this && !(e instanceof OctopusEntity));
        for (LivingEntity e : inRange) {
            // Duration 80, amplifier 0. Each creature in range gets its own instance.
            e.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 80, 0), this);
        }
    }

    /** Only holds or picks up an item while its main hand is empty. */
    @Override
    public boolean m_7252_(ItemStack stack) {
        return this.m_21205_().m_41619_();
    }

    /**
     * Same empty-main-hand rule as m_7252_, so an item already held is never replaced.
     */
    @Override
    public boolean m_7243_(ItemStack stack) {
        return this.m_21205_().m_41619_();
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
            this.m_20256_(this.m_20184_().m_82490_(0.9));
            // Applied after damping, so the full -0.008 lands each call. A calm octopus sinks
            // slowly, and an alarmed one does not.
            if (!this.isAlarmed()) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, -0.008, 0.0));
            }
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

    @Override
    public void m_7380_(CompoundTag tag) {
        // The hue and hueTimer are not stored. The hue is rebuilt by updateCamouflage from the
        // alarmTicks read back in m_7378_.
        super.m_7380_(tag);
        tag.m_128405_("AlarmTicks", this.alarmTicks);
        tag.m_128405_("InkCooldown", this.inkCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.alarmTicks = tag.m_128451_("AlarmTicks");
        this.inkCooldown = tag.m_128451_("InkCooldown");
    }
}
