// Stand-in for Minecraft's Mob: only what this mod calls, plain behaviour.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected MoveControl f_21342_;
    protected LookControl f_21365_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    protected int f_21364_;
    public int f_21363_;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired, canPickUpLoot, aggressive, noAi, leftHanded;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = this.m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() { }
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }
    public MoveControl m_21566_() { return f_21342_; }
    public LookControl m_21563_() { return f_21365_; }
    public PathNavigation m_21573_() { return f_21344_; }
    public Sensing m_21574_() { return sensing; }

    // ---- target
    @Nullable public LivingEntity m_5448_() { return target; }

    public void m_6710_(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public boolean m_5912_() { return aggressive; }
    public void m_21561_(boolean aggressive) { this.aggressive = aggressive; }

    @Override
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knock = m_21204_().m_22171_(Attributes.f_22282_) ? (float) m_21133_(Attributes.f_22282_) : 0;
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hit) {
            if (knock > 0 && target instanceof LivingEntity living) {
                float yaw = m_146908_() * (float) (Math.PI / 180.0);
                living.m_147240_(knock * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
        }
        return hit;
    }

    // ---- spawning and persistence
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Minecraft's finalizeSpawn also gives the follow range a random bonus modifier; this stub
        // only picks the handedness.
        this.leftHanded = f_19796_.m_188501_() < 0.05F;
        return data;
    }

    @Override
    public int m_213860_() { return f_21364_; }

    public boolean m_6914_(LevelReader level) { return level.m_45784_(this); }
    public int m_5792_() { return 4; }
    public boolean m_6785_(double distanceToNearestPlayer) { return true; }
    public boolean m_8023_() { return false; }
    public void m_21530_() { this.persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public boolean m_6573_(Player player) { return false; }
    public boolean m_21523_() { return false; }
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }
    /**
     * Only BLOCKED (-1) and WATER (8) get a default here; every other type gives 0, where
     * Minecraft uses each type's own malus, such as -1 for lava and fences.
     */
    public float m_21439_(BlockPathTypes type) { return pathfindingMalus.getOrDefault(type, type == BlockPathTypes.BLOCKED ? -1.0F : type == BlockPathTypes.WATER ? 8.0F : 0.0F); }
    public void m_21553_(boolean can) { this.canPickUpLoot = can; }
    public boolean m_7243_(ItemStack stack) { return m_7252_(stack); }
    public boolean m_7252_(ItemStack stack) { return true; }
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    @Override public HumanoidArm m_5737_() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }

    // ---- interaction
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // ---- sounds
    @Nullable protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }

    // ---- ticking
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < f_21363_++) {
            f_21363_ = -m_8100_();
            m_5496_(m_7515_(), m_6121_(), m_6100_());
        }
    }

    @Override
    protected void m_6140_() {
        m_6043_();
        if (noAi) return;
        f_20891_++;
        sensing.m_26789_();
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
    }

    protected void m_8024_() { }

    @Override
    public void m_8107_() {
        super.m_8107_();
        double dx = m_20185_() - f_19790_, dz = m_20189_() - f_19792_;
        f_20883_ = dx * dx + dz * dz > 2.5E-7 ? m_146908_() : approach(f_20883_, f_20885_, 10.0F);
        if (!m_9236_().f_46443_ && canPickUpLoot && m_6084_()) {
            for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(1.0, 0.0, 1.0), e -> !e.m_32063_())) {
                // Every wanted item goes to the main hand here; Minecraft picks the slot from the
                // item, swaps only for a better one and also needs the mob griefing rule.
                if (m_7243_(item.m_32055_())) m_7581_(item);
            }
        }
    }

    /** Takes the item into the main hand (the held one drops), and it counts as kept. */
    protected void m_7581_(ItemEntity item) {
        ItemStack stack = item.m_32055_();
        if (!m_7252_(stack)) return;
        ItemStack old = m_21205_();
        if (!old.m_41619_()) m_19983_(old);
        m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
        dropChances.put(EquipmentSlot.MAINHAND, 2.0F);
        persistenceRequired = true;
        item.m_146870_();
    }

    /** Equipment falls on death: guaranteed above 1, otherwise by its drop chance. */
    @Override
    public void m_6667_(net.minecraft.world.damagesource.DamageSource source) {
        super.m_6667_(source);
        if (m_9236_().f_46443_) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = dropChances.getOrDefault(slot, 0.085F);
            // Minecraft also needs a recent player hit unless the chance exceeds 1, applies
            // Looting, skips Curse of Vanishing and randomly damages the drop; this stub does none
            // of that.
            if (!stack.m_41619_() && (chance > 1.0F || f_19796_.m_188501_() < chance)) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    /** Far from every player a removable mob despawns; past 32 blocks it may, now and then, once idle over 600 ticks. */
    public void m_6043_() {
        if (m_9236_().f_46443_) return;
        // Unlike Minecraft, mobs never despawn for peaceful difficulty here, Forge's AllowDespawn
        // event is not posted, and the 32-block radius is fixed rather than read from the
        // category.
        if (persistenceRequired || m_8023_() || m_20159_()) {
            f_20891_ = 0;
            return;
        }
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player p : m_9236_().m_6907_()) {
            double d = m_20280_(p);
            if (!p.m_5833_() && d < best) { best = d; nearest = p; }
        }
        if (nearest == null) return;
        int far = m_6095_().m_20674_().m_21611_();
        if (best > (double) far * far && m_6785_(best)) m_146870_();
        else if (best > 1024.0 && f_20891_ > 600 && f_19796_.m_188503_(800) == 0 && m_6785_(best)) m_146870_();
        else if (best < 1024.0) f_20891_ = 0;
    }

    private static float approach(float from, float to, float max) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, d));
    }

    // ---- saving
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("CanPickUpLoot", canPickUpLoot);
        tag.m_128379_("LeftHanded", leftHanded);
        if (noAi) tag.m_128379_("NoAI", true);
        CompoundTag hands = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            // Drop chances are not saved, so a picked-up item's guaranteed drop (2.0) is lost on
            // reload, while Minecraft stores hand and armour drop chances.
            if (!stack.m_41619_()) hands.m_128365_(slot.name(), stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Equipment", hands);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        canPickUpLoot = tag.m_128471_("CanPickUpLoot");
        leftHanded = tag.m_128471_("LeftHanded");
        noAi = tag.m_128471_("NoAI");
        CompoundTag hands = tag.m_128469_("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (hands.m_128441_(slot.name())) m_8061_(slot, ItemStack.m_41712_(hands.m_128469_(slot.name())));
        }
    }
}
