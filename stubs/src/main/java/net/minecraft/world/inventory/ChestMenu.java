// Stand-in for Minecraft's ChestMenu: a container's slots above the player's inventory and hotbar.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final int containerSlots;

    /** Every slot of the container, nine to a row, then the player's 27 main slots and 9 hotbar slots. */
    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container) {
        super(type, containerId);
        this.containerSlots = container.m_6643_();
        for (int i = 0; i < containerSlots; i++) m_38897_(new Slot(container, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        int top = 18 + ((containerSlots + 8) / 9) * 18 + 13;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, top + 58));
    }

    /** A three-row chest menu over the container. */
    public static ChestMenu m_39237_(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(MenuType.f_39959_, containerId, inventory, container);
    }

    @Override
    public boolean m_6875_(Player player) {
        // This is always true, whereas Minecraft's chest menu asks the container whether the
        // player may still use it.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        boolean moved = index < containerSlots
                ? m_38903_(stack, containerSlots, f_38839_.size(), true)
                : m_38903_(stack, 0, containerSlots, false);
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return original;
    }
}
