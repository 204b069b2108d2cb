// Stand-in for Minecraft's ItemStack: an item, a count, an NBT tag and damage, plain behaviour.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** Reads a stack written by m_41739_; an unknown id gives the empty stack. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        String id = nbt.m_128461_("id");
        Item item = id.isEmpty() ? null : Items.byId(new ResourceLocation(id));
        if (item == null || item == Items.f_41852_) return f_41583_;
        // Count is read as an int; Minecraft stores it as a byte.
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = m_41619_() ? null : item.registryId();
        nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Written as an int where Minecraft writes a byte.
        nbt.m_128405_("Count", count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> key) {
        return key.contains(m_41720_());
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        if (this != f_41583_) this.count = count;
    }

    public void m_41769_(int by) {
        m_41764_(count + by);
    }

    public void m_41774_(int by) {
        m_41769_(-by);
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public boolean m_41753_() {
        return m_41741_() > 1 && (!m_41763_() || !m_41768_());
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** Takes up to count items off this stack into a new one. */
    public ItemStack m_41620_(int count) {
        int taken = Math.min(count, m_41613_());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return taken <= 0 ? f_41583_ : split;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // Damage.

    public boolean m_41763_() {
        return !m_41619_() && item.m_41465_() && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return m_41720_().m_41462_();
    }

    public boolean m_41768_() {
        return m_41763_() && m_41773_() > 0;
    }

    /** Adds damage (less with Unbreaking) and says whether the stack broke. */
    public boolean m_220157_(int amount, net.minecraft.util.RandomSource random, @Nullable Player player) {
        // Amounts of zero or less do nothing; Minecraft adds a negative amount, repairing.
        if (!m_41763_() || amount <= 0) return false;
        int unbreaking = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44843_(
                net.minecraft.world.item.enchantment.Enchantments.f_44986_, this);
        int applied = 0;
        // Each point lands with chance 1 in (level + 1), 1 in 4 at Unbreaking III; Minecraft makes
        // armour take it outright 60% of the time first.
        for (int i = 0; i < amount; i++) if (unbreaking <= 0 || random.m_188503_(unbreaking + 1) == 0) applied++;
        if (applied == 0) return false;
        int damage = m_41773_() + applied;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /** Damages the stack as the entity uses it; on breaking, runs onBreak, then shrinks the stack by one. */
    public <T extends LivingEntity> void m_41622_(int amount, T user, Consumer<T> onBreak) {
        if (user.m_9236_().f_46443_) return;
        if (user instanceof Player player && player.m_150110_().f_35937_) return;
        if (m_220157_(amount, user.m_217043_(), user instanceof Player player ? player : null)) {
            onBreak.accept(user);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // Use hooks, called by the host's interaction flow.

    public void m_41640_(LivingEntity target, Player attacker) {
        m_41720_().m_7579_(this, target, attacker);
    }

    public void m_41686_(net.minecraft.world.level.Level level, BlockState state, net.minecraft.core.BlockPos pos, Player player) {
        m_41720_().m_6813_(this, level, state, pos, player);
    }

    public float m_41691_(BlockState state) {
        return m_41720_().m_8102_(this, state);
    }

    public boolean m_41735_(BlockState state) {
        return m_41720_().m_8096_(state);
    }

    // Names and enchantments.

    public Component m_41786_() {
        CompoundTag display = tag == null ? null : tag.m_128469_("display");
        // The stored Name shows as literal text; Minecraft parses it as a JSON text component.
        if (display != null && display.m_128441_("Name")) return Component.m_237113_(display.m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }

    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag root = m_41784_();
        ListTag list = root.m_128441_("Enchantments") ? root.m_128437_("Enchantments", 10) : new ListTag();
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.id().toString());
        // The level is stored as an int; Minecraft stores it as a short.
        entry.m_128405_("lvl", level);
        list.add(entry);
        root.m_128365_("Enchantments", list);
    }

    public ListTag m_41785_() {
        return tag != null && tag.m_128441_("Enchantments") ? tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    public boolean m_41793_() {
        return !m_41785_().isEmpty();
    }

    // Equality.

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && Objects.equals(a.tagOrNull(), b.tagOrNull());
    }

    @Nullable
    private Tag tagOrNull() {
        // An empty tag counts as none, so such a stack still merges with an untagged one;
        // Minecraft compares the tags as they are.
        return tag == null || tag.m_128456_() ? null : tag;
    }

    public boolean m_41614_() {
        return m_41720_().edible();
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : m_41720_().registryId());
    }
}
