// Stand-in for Forge's InvWrapper: exposes a vanilla Container as an item handler (a container block entity's ITEM_HANDLER).
package net.minecraftforge.items.wrapper;

import javax.annotation.Nonnull;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    @Override
    public int getSlots() {
        return inv.m_6643_();
    }

    @Override
    @Nonnull
    public ItemStack getStackInSlot(int slot) {
        return inv.m_8020_(slot);
    }

    @Override
    @Nonnull
    public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        int moved = Math.min(ItemHandlerHelper.room(this, slot, stack), stack.m_41613_());
        if (moved <= 0) return stack;
        if (!simulate) {
            ItemStack existing = inv.m_8020_(slot);
            if (existing.m_41619_()) {
                inv.m_6836_(slot, ItemHandlerHelper.copyStackWithSize(stack, moved));
            } else {
                existing.m_41769_(moved);
            }
            inv.m_6596_();
        }
        return ItemHandlerHelper.remainder(stack, moved);
    }

    @Override
    @Nonnull
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = inv.m_8020_(slot);
        if (amount == 0 || existing.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, existing.m_41613_());
        if (simulate) return ItemHandlerHelper.copyStackWithSize(existing, taken);
        ItemStack out = inv.m_7407_(slot, taken);
        inv.m_6596_();
        return out;
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.m_6893_();
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
        // Accepts every item; Forge's InvWrapper asks the container's canPlaceItem instead, so the
        // container's placement rules are not applied here.
        return true;
    }

    @Override
    public void setStackInSlot(int slot, @Nonnull ItemStack stack) {
        inv.m_6836_(slot, stack);
        inv.m_6596_();
    }
}
