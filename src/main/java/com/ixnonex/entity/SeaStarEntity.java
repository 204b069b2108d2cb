/*
 * Defines a slow sea-floor mob whose feeding is paced by a cooldown counter: the AI tick counts
 * feedCooldown down, isHungry reports when it reaches zero, and the feeding goals call
 * consumeCoral or grazeAlgae, which swap the target block and reset the counter. The variant lives
 * in synced entity data; setVariant also sets the max-health attribute, m_6134_ returns the
 * variant's scale, and a variant change triggers m_6210_. A climbing flag is recomputed each
 * server tick and answers m_6147_, alongside a wall-climber navigator. Thorny variants hurt
 * attackers and touching players. Variant and cooldown are saved and restored, the variant before
 * the rest.
 */
package com.ixnonex.entity;

import com.ixnonex.entity.goal.CoralFeedGoal;
import com.ixnonex.entity.goal.GrazeAlgaeGoal;
import com.ixnonex.registry.ModBlocks;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/** Sea star — slow sea-floor grazer that kills live coral and eats algal mats. */
public class SeaStarEntity extends PathfinderMob {
    /**
     * Both feeding methods reset feedCooldown to this value, and m_6518_ seeds it with a random
     * value below it, so a freshly spawned sea star becomes hungry after 0 to 599 ticks.
     */
    public static final int FEED_INTERVAL = 600; // ticks between feeding attempts
    public static final int CHEW_TICKS = 60;     // ticks spent chewing coral

    /**
     * A spawn position must lie strictly above m_5736_() minus 26; if m_5736_ returns 63, y must
     * be 38 or higher.
     */
    private static final int MAX_SPAWN_DEPTH = 26;

    /** Live coral → dead coral block replacement. */
    private static final Map<Block, Block> CORAL_DEATH = Map.of(
        Blocks.f_50584_, Blocks.f_50579_,
        Blocks.f_50585_, Blocks.f_50580_,
        Blocks.f_50586_, Blocks.f_50581_,
        Blocks.f_50587_, Blocks.f_50582_,
        Blocks.f_50588_, Blocks.f_50583_);
    /**
     * Starts as STARFISH in m_8097_ and is replaced by a random variant in m_6518_; loading
     * restores it from "SeaStarVariant".
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
        SynchedEntityData.m_135353_(SeaStarEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Written only on the server in m_8119_ and read by m_6147_, so the synced value keeps both
     * sides in agreement.
     */
    private static final EntityDataAccessor<Boolean> DATA_CLIMBING =
        SynchedEntityData.m_135353_(SeaStarEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Counts down by one per m_8024_ call; zero or below means hungry. It is not synced, only
     * saved as "FeedCooldown".
     */
    private int feedCooldown;

    public SeaStarEntity(EntityType<? extends SeaStarEntity> type, Level level) {
        super(type, level);
        // Water and water-border path types get a weight of 0.0, so paths through them are not
        // penalised for this mob.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 6.0)
            .m_22268_(Attributes.f_22279_, 0.12)
            .m_22268_(Attributes.f_22284_, 2.0)
            .m_22268_(Attributes.f_22277_, 12.0);
    }

    /**
     * All three must hold: the fluid at pos is in tag f_13131_, y is above the depth limit, and
     * the block below passes m_60783_ on its upper face. Unlike spawn rules that bypass checks for
     * eggs or spawners, reason is ignored here.
     */
    public static boolean checkSeaStarSpawnRules(EntityType<SeaStarEntity> type,
            ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.m_6425_(pos).m_205070_(FluidTags.f_13131_)
            && pos.m_123342_() > level.m_5736_() - MAX_SPAWN_DEPTH
            && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new CoralFeedGoal(this, 1.0));
        this.f_21345_.m_25352_(1, new GrazeAlgaeGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.7, 200));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_VARIANT, SeaStarVariant.STARFISH.getId());
        this.f_19804_.m_135372_(DATA_CLIMBING, false);
    }

    public SeaStarVariant getVariant() {
        return SeaStarVariant.byId(this.f_19804_.m_135370_(DATA_VARIANT));
    }

    public void setVariant(SeaStarVariant variant) {
        this.f_19804_.m_135381_(DATA_VARIANT, variant.getId());
        // Max health follows the variant; a null attribute is skipped. Current health is not
        // touched here, which is why m_6518_ sets it afterwards.
        AttributeInstance attr = this.m_21051_(Attributes.f_22276_);
        if (attr != null) {
            attr.m_22100_(variant.getHealth());
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // A variant change calls m_6210_ before the key is passed on to super.
        if (DATA_VARIANT.equals(key)) this.m_6210_();
        super.m_7350_(key);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // Variant first so its max health is in place, then health is set to m_21233_, so a new
        // mob starts at the variant's full value.
        this.setVariant(SeaStarVariant.random(level.m_213780_()));
        this.m_21153_(this.m_21233_());
        // Start feeding cooldown with a random offset so they don't all feed on the same tick
        this.feedCooldown = level.m_213780_().m_188503_(FEED_INTERVAL);
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Recomputed every server tick from f_19862_, so the flag clears as soon as that field
            // goes false.
            this.setClimbing(this.f_19862_);
        }
    }

    public boolean isClimbing() {
        return this.f_19804_.m_135370_(DATA_CLIMBING);
    }

    private void setClimbing(boolean climbing) {
        this.f_19804_.m_135381_(DATA_CLIMBING, climbing);
    }

    @Override
    public boolean m_6147_() {
        return this.isClimbing();
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new WallClimberNavigation(this, level);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Decremented only while positive; once at zero isHungry stays true until a feeding method
        // or a load sets the counter again.
        if (feedCooldown > 0) feedCooldown--;
    }

    public boolean isHungry() {
        return feedCooldown <= 0;
    }

    /** Transform a live coral block into its dead counterpart and reset the feed timer. */
    public void consumeCoral(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        // A block that is not a key in CORAL_DEATH yields null and returns early, leaving the
        // world and the cooldown unchanged, so dead or non-coral blocks cost nothing.
        Block dead = CORAL_DEATH.get(state.m_60734_());
        if (dead == null) return;
        this.m_9236_().m_7731_(pos, dead.m_49966_(), 3);
        this.m_9236_().m_5594_(null, pos, SoundEvents.f_11825_, SoundSource.BLOCKS, 0.6F, 0.8F);
        // Particles are sent only when the level is a ServerLevel; the block change, the sound and
        // the cooldown reset happen either way.
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123772_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                8, 0.3, 0.3, 0.3, 0.0);
        }
        feedCooldown = FEED_INTERVAL;
    }

    /** Eat an algal mat block: replace it with water, puff particles, reset feed timer. */
    public void grazeAlgae(BlockPos pos) {
        // Anything other than ALGAL_MAT returns without resetting the cooldown; otherwise the
        // block becomes the default state of f_49990_.
        if (!this.m_9236_().m_8055_(pos).m_60713_(ModBlocks.ALGAL_MAT.get())) return;
        this.m_9236_().m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
        this.m_9236_().m_5594_(null, pos, SoundEvents.f_12543_, SoundSource.BLOCKS, 0.5F, 1.1F);
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                5, 0.3, 0.3, 0.3, 0.0);
        }
        feedCooldown = FEED_INTERVAL;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Reflection requires the damage to be accepted (super returned true), the server side and
        // a thorny variant. Example: a player striking a thorny star takes 2.0 back through a
        // source built from m_269374_(this); a source entity that is not a LivingEntity takes
        // nothing.
        if (result && !this.m_9236_().f_46443_ && this.getVariant().isThorny()) {
            if (source.m_7640_() instanceof LivingEntity attacker) {
                attacker.m_6469_(this.m_269291_().m_269374_(this), 2.0F);
            }
        }
        return result;
    }

    @Override
    public void m_6123_(Player player) {
        // Each call while thorny on the server deals 1.0 to the touching player, with no cooldown
        // between calls.
        if (this.getVariant().isThorny() && !this.m_9236_().f_46443_) {
            player.m_6469_(this.m_269291_().m_269374_(this), 1.0F);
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
    public float m_6134_() {
        // Scale comes from the variant, so it follows any variant change.
        return this.getVariant().getScale();
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity other) {
        // No mob pushing — sea star stays put
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11825_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11825_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The id written here is read back through SeaStarVariant.byId on load.
        tag.m_128405_("SeaStarVariant", this.getVariant().getId());
        tag.m_128405_("FeedCooldown", feedCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Set variant before super so its max health is in place when the saved health is read
        if (tag.m_128441_("SeaStarVariant")) {
            this.setVariant(SeaStarVariant.byId(tag.m_128451_("SeaStarVariant")));
        }
        super.m_7378_(tag);
        // Read after super, so the saved cooldown replaces any value set earlier.
        this.feedCooldown = tag.m_128451_("FeedCooldown");
    }

    @Override
    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }
}
