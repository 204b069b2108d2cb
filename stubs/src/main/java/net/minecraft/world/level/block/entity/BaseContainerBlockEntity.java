// Stand-in for Minecraft's BaseContainerBlockEntity: a block entity holding item stacks, opened as a menu, filled from a loot table on first use.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.wrapper.InvWrapper;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    protected final List<ItemStack> items = new ArrayList<>();
    private final LazyOptional<InvWrapper> handler = LazyOptional.of(() -> new InvWrapper(this));

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        for (int i = 0; i < size; i++) items.add(ItemStack.f_41583_);
    }

    @Nullable
    private ResourceLocation lootTable;
    private long lootSeed;

    protected abstract Component m_6820_();

    /** Gives the container a loot table, rolled into it when it is first opened or read. */
    public void setLootTable(ResourceLocation lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootSeed = seed;
    }

    @Nullable
    public ResourceLocation getLootTable() {
        return lootTable;
    }

    /** Rolls the pending loot table into empty slots, once. */
    public void unpackLootTable(@Nullable Player player) {
        if (lootTable == null || !(f_58857_ instanceof ServerLevel level)) return;
        ResourceLocation table = lootTable;
        lootTable = null;
        LootParams.Builder params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_));
        if (player != null) params.m_287286_(LootContextParams.f_81455_, player);
        level.m_7654_().m_278653_().m_278676_(table).fill(this, params.m_287235_(LootContextParamSets.f_81411_), lootSeed);
        m_6596_();
    }

    /** Builds this container's menu for the player. */
    protected abstract AbstractContainerMenu m_6555_(int windowId, Inventory inventory);

    private void beforeAccess(@Nullable Player player) {
        if (lootTable != null) unpackLootTable(player);
    }

    @Override
    public Component m_5446_() {
        return m_6820_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int windowId, Inventory inventory, Player player) {
        // No lock is checked first. Minecraft gives no menu when a locked container's key is not
        // held.
        beforeAccess(player);
        return m_6555_(windowId, inventory);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        beforeAccess(null);
        // A slot outside the list gives an empty stack here, where Minecraft's list throws.
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        beforeAccess(null);
        if (slot < 0 || slot >= items.size() || count <= 0 || items.get(slot).m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = items.get(slot).m_41620_(count);
        m_6596_();
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        beforeAccess(null);
        // Out-of-range slots are ignored here, where Minecraft's list throws.
        if (slot < 0 || slot >= items.size()) return;
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Items are saved beside a pending loot table; Minecraft then saves only the table.
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
            tag.m_128356_("LootTableSeed", lootSeed);
        }
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) i);
            items.get(i).m_41739_(entry);
            list.add(entry);
        }
        tag.m_128365_("Items", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_);
        // Stored items load even with a loot table; Minecraft then skips them.
        if (tag.m_128441_("LootTable")) setLootTable(new ResourceLocation(tag.m_128461_("LootTable")), tag.m_128454_("LootTableSeed"));
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(entry));
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER && !m_58901_()) return handler.cast();
        return super.getCapability(cap, side);
    }
}
