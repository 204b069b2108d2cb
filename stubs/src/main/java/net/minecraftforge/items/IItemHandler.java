// Stand-in for Forge's IItemHandler: slot-indexed item storage with simulated insert and extract.
package net.minecraftforge.items;

import javax.annotation.Nonnull;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    @Nonnull
    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit; with simulate nothing changes. */
    @Nonnull
    ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate);

    @Nonnull
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, @Nonnull ItemStack stack);
}
