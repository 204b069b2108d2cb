// Stand-in for Forge's SlotItemHandler: a menu slot backed by one index of an item handler.
package net.minecraftforge.items;

import javax.annotation.Nonnull;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.Slot;

public class SlotItemHandler extends Slot {
    /** The vanilla slot needs a container; the handler holds the items, so this one holds nothing. */
    private static final Container NO_CONTAINER = new Container() {
        @Override
        public int m_6643_() {
            return 0;
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_7407_(int slot, int count) {
            return ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
        }

        @Override
        public void m_6596_() {
        }
    };

    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(NO_CONTAINER, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    public boolean m_5857_(@Nonnull ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    @Nonnull
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(@Nonnull ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public void m_6654_() {
    }

    @Override
    public int m_6641_() {
        return itemHandler.getSlotLimit(index);
    }

    @Override
    public int m_5866_(@Nonnull ItemStack stack) {
        ItemStack probe = stack.m_41777_();
        probe.m_41764_(stack.m_41741_());
        ItemStack current = itemHandler.getStackInSlot(index);
        // How much the handler would take into this slot, plus what already sits there.
        int left = itemHandler.insertItem(index, probe, true).m_41613_();
        // For an IItemHandlerModifiable handler Forge instead empties the slot, simulates the
        // insert, restores the stack and returns only what the empty slot takes; this stub always
        // adds the current count to the simulated amount.
        return current.m_41613_() + probe.m_41613_() - left;
    }

    @Override
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    @Nonnull
    public ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}
