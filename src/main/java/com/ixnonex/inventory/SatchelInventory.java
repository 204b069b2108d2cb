package com.ixnonex.inventory;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * The satchel: five extra rows, exposed as an item handler.
 *
 * <p>Row count is derived from how many unlock advancements have been EARNED, not from
 * which rows happen to contain an item. Earning is written down and never taken away.
 */
public class SatchelInventory extends ItemStackHandler {

    public static final int ROWS = 5;
    public static final int COLUMNS = 9;
    /**
     * 5 rows of 9 make 45 slots. Every slot always exists, and locking only limits which ones are
     * usable.
     */
    public static final int SLOTS = ROWS * COLUMNS;

    /** Advancements that have paid for rows. */
    private final Set<ResourceLocation> earned = new HashSet<>();

    /** Has the login reconciliation pass run for this player already? */
    private boolean reconciled;

    /**
     * Derived from earned and not saved. refreshRows overwrites it on every award and load,
     * including any value set through setRows.
     */
    private int rows;

    public SatchelInventory() {
        super(SLOTS);
    }

    /** Rows currently unlocked, clamped to the physical maximum. */
    public int unlockedRows() {
        return rows;
    }

    public void setRows(int value) {
        // Clamped to 0–5, so setRows(7) gives 5 and setRows(-1) gives 0.
        this.rows = Math.max(0, Math.min(value, ROWS));
    }

    private void refreshRows() {
        // earned can outgrow ROWS, for example after a preset switch, so the count is capped.
        this.rows = Math.min(earned.size(), ROWS);
    }

    /** Slots currently usable. Slots beyond this accept nothing. */
    public int unlockedSlots() {
        return unlockedRows() * COLUMNS;
    }

    public boolean isReconciled() {
        return reconciled;
    }

    public void markReconciled() {
        this.reconciled = true;
    }

    /**
     * Record that one advancement paid for a row.
     *
     * <p>Returns true only when the id is new and still within the row limit; awarding the
     * same id twice changes nothing.
     */
    public boolean award(ResourceLocation advancement) {
        boolean isNew = earned.add(advancement);
        refreshRows();
        // A sixth distinct id is still recorded but returns false. The caller then neither
        // announces nor syncs.
        return isNew && earned.size() <= ROWS;
    }

    public boolean hasEarned(ResourceLocation advancement) {
        return earned.contains(advancement);
    }

    // ---- Slot rules --------------------------------------------------------------

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // With 2 rows unlocked, slots 0–17 are usable and 18 upwards are locked.
        if (slot >= unlockedSlots()) return false;
        return super.isItemValid(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // A locked slot accepts no input.
        if (slot >= unlockedSlots()) return stack;
        return super.insertItem(slot, stack, simulate);
    }

    // ---- Persistence ---------------------------------------------------------------

    @Override
    public CompoundTag serializeNBT() {
        // The items come from the superclass. Earned and Reconciled go into the same tag, while
        // rows is recomputed on load.
        CompoundTag tag = super.serializeNBT();
        ListTag ids = new ListTag();
        for (ResourceLocation id : earned) {
            ids.add(StringTag.m_129297_(id.toString()));
        }
        tag.m_128365_("Earned", ids);
        tag.m_128379_("Reconciled", reconciled);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        super.deserializeNBT(tag);
        // Cleared first, so a load or copyFrom replaces the earned set rather than merging into
        // it.
        earned.clear();
        // 8 is the string tag type.
        ListTag ids = tag.m_128437_("Earned", 8);
        for (int i = 0; i < ids.size(); i++) {
            // Stored strings that no longer parse are dropped and stop counting towards rows.
            ResourceLocation id = ResourceLocation.m_135820_(ids.m_128778_(i));
            if (id != null) earned.add(id);
        }
        this.reconciled = tag.m_128471_("Reconciled");
        refreshRows();
    }

    /** Replace this satchel's contents and progress with another's, for cloning. */
    public void copyFrom(SatchelInventory other) {
        // A round trip through NBT copies items, earned ids and the reconciled flag together.
        deserializeNBT(other.serializeNBT());
    }
}
