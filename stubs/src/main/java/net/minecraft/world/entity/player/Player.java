// Stand-in for Minecraft's Player: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    static {
        DefaultAttributes.put(EntityType.f_20532_, m_36340_().m_22265_());
    }

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    /** Every message shown to this player, oldest first, so they can be checked. */
    public final List<Component> messages = new ArrayList<>();
    private boolean shiftKeyDown, spectator;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public String getScoreboardName() { return name; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_7500_() { return abilities.f_35937_; }
    @Override public boolean m_5833_() { return spectator; }

    /** Creative sets instabuild, invulnerable and may-fly together; survival clears them. */
    public void setCreative(boolean creative) {
        abilities.f_35937_ = abilities.f_35934_ = abilities.f_35936_ = creative;
    }

    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    @Override public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }
    public boolean m_36341_() { return shiftKeyDown; }
    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    public int f_36079_;

    public void m_6756_(int xp) { this.f_36079_ += xp; }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_19385_().equals("outOfWorld");
    }

    // ---- items
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** Whether the held item may harvest a block that needs a tool. */
    public boolean m_36298_(BlockState state) {
        // Only the held item decides here. Minecraft returns true for blocks that need no tool,
        // and Forge also posts a harvest check event.
        return m_21205_().m_41735_(state);
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        if (stack.m_41619_()) return null;
        // The randomly flag is ignored here, and the item always goes along the look direction.
        // Minecraft throws it in a random direction when the flag is set.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    /** Opening a menu happens on the server player; elsewhere nothing opens. */
    public java.util.OptionalInt m_5893_(@Nullable net.minecraft.world.MenuProvider provider) { return java.util.OptionalInt.empty(); }

    public void m_6915_() {
        if (f_36096_ != f_36095_) f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    /** Mining speed for a block: the held tool's speed, slowed underwater and in the air, then Forge's BreakSpeed. */
    public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
        // Efficiency and the Haste and Mining Fatigue effects are not applied here, unlike in
        // Minecraft.
        float speed = m_21205_().m_41691_(state);
        if (m_204029_(FluidTags.f_13131_) && !EnchantmentHelper.m_44934_(this)) speed /= 5.0F;
        if (!m_20096_()) speed /= 5.0F;
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, java.util.Optional.ofNullable(pos));
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    /** Melee attack: attack damage, a critical when falling (Forge's CriticalHitEvent decides), knockback. */
    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        // There is no attack-cooldown scaling, enchantment damage, sprint knockback or sweep here,
        // and Minecraft's critical also needs a charged attack, no sprinting, no climbing and no
        // Blindness.
        float damage = (float) m_21133_(Attributes.f_22281_) + (held.m_41619_() ? 0.0F : held.m_41720_().attackDamage());
        boolean vanillaCrit = f_19789_ > 0.0F && !m_20096_() && !m_20069_() && !m_20159_() && target instanceof LivingEntity;
        CriticalHitEvent crit = new CriticalHitEvent(this, target, 1.5F, vanillaCrit);
        MinecraftForge.EVENT_BUS.post(crit);
        if (crit.isCritical()) {
            damage *= crit.getDamageModifier();
        }
        if (target.m_6469_(m_269291_().m_269075_(this), damage)) {
            if (target instanceof LivingEntity living) {
                float yaw = m_146908_() * (float) (Math.PI / 180.0);
                living.m_147240_(0.4, Math.sin(yaw), -Math.cos(yaw));
                if (!held.m_41619_()) held.m_41640_(living, this);
            }
        }
        m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** A living player touches what it brushes against (items and orbs pick themselves up). */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_ || !m_6084_() || spectator) return;
        for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> !e.m_213877_())) {
            if (!(e instanceof ItemEntity) && !(e instanceof net.minecraft.world.entity.ExperienceOrb)) e.m_6123_(this);
        }
    }

    /** A crouching rider gets off (on the server); otherwise it rides on. */
    @Override
    public void m_6083_() {
        if (!m_9236_().f_46443_ && shiftKeyDown && m_20159_()) {
            m_8127_();
            shiftKeyDown = false;
        } else {
            super.m_6083_();
        }
    }

    @Override
    protected void m_6140_() { }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        net.minecraft.nbt.ListTag items = new net.minecraft.nbt.ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag one = stack.m_41739_(new CompoundTag());
            // Slots are saved here as ints 0 to 40. Minecraft saves them as bytes, with armour
            // from 100 and the offhand at 150, so those entries are ignored when a Minecraft tag
            // is loaded here.
            one.m_128405_("Slot", i);
            items.add(one);
        }
        tag.m_128365_("Inventory", items);
        tag.m_128379_("Creative", abilities.f_35937_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        net.minecraft.nbt.ListTag items = tag.m_128437_("Inventory", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag one = items.m_128728_(i);
            inventory.m_6836_(one.m_128451_("Slot"), ItemStack.m_41712_(one));
        }
        setCreative(tag.m_128471_("Creative"));
    }
}
