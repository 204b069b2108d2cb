// Stand-in for Forge's ItemHandlerHelper: stacking checks and stacked insertion into a handler.
package net.minecraftforge.items;

import javax.annotation.Nonnull;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    public static boolean canItemStacksStack(@Nonnull ItemStack a, @Nonnull ItemStack b) {
        if (a.m_41619_() || b.m_41619_() || !a.m_41753_()) return false;
        return ItemStack.m_150942_(a, b);
    }

    public static ItemStack copyStackWithSize(@Nonnull ItemStack stack, int size) {
        if (size == 0) return ItemStack.f_41583_;
        ItemStack copy = stack.m_41777_();
        copy.m_41764_(size);
        return copy;
    }

    /** How many of the stack the handler's slot can take now: its limit, less what sits there when it stacks. */
    public static int room(IItemHandler handler, int slot, ItemStack stack) {
        ItemStack existing = handler.getStackInSlot(slot);
        int limit = Math.min(handler.getSlotLimit(slot), stack.m_41741_());
        if (existing.m_41619_()) return limit;
        return canItemStacksStack(stack, existing) ? Math.max(0, limit - existing.m_41613_()) : 0;
    }

    /** What is left of the stack once {@code moved} of it went in. */
    public static ItemStack remainder(ItemStack stack, int moved) {
        return moved >= stack.m_41613_() ? ItemStack.f_41583_ : copyStackWithSize(stack, stack.m_41613_() - moved);
    }

    /** Tops up matching stacks first, then fills empty slots; returns the remainder. */
    @Nonnull
    public static ItemStack insertItemStacked(IItemHandler inventory, @Nonnull ItemStack stack, boolean simulate) {
        if (inventory == null || stack.m_41619_()) return stack;
        if (!stack.m_41753_()) return insertItem(inventory, stack, simulate);
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            if (canItemStacksStack(inventory.getStackInSlot(i), stack)) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            if (inventory.getStackInSlot(i).m_41619_()) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }

    private static ItemStack insertItem(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            stack = inventory.insertItem(i, stack, simulate);
        }
        return stack;
    }
}
