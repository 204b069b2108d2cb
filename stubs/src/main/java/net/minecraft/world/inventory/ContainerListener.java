// Stand-in for Minecraft's ContainerListener: told when a menu slot's contents change.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void m_7934_(AbstractContainerMenu menu, int slot, ItemStack stack);
}
