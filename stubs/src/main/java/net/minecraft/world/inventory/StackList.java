// Stand-in helper: a plain fixed-size Container of stacks, for menu grids without a block behind them.
package net.minecraft.world.inventory;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A fixed-size array of stacks; every slot starts as the same empty stack.
 */
final class StackList implements Container {
    private final ItemStack[] items;

    StackList(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        return items[slot].m_41620_(count);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public void m_6596_() {
    }
}
