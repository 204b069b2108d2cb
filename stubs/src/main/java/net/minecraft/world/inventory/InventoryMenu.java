// Stand-in for Minecraft's InventoryMenu: the player's own menu (craft grid, armour, inventory, offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    /** Slots 0 result, 1-4 craft grid, 5-8 armour (head first), 9-35 main, 36-44 hotbar, 45 offhand. */
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        // The craft grid has no recipe lookup, so the result slot never fills; Minecraft's menu
        // crafts from the grid.
        Container grid = new StackList(5);
        m_38897_(new Slot(grid, 0, 154, 28) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
        for (int i = 0; i < 4; i++) m_38897_(new Slot(grid, 1 + i, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        for (int i = 0; i < 4; i++) {
            int piece = i;
            m_38897_(new Slot(inventory, 39 - i, 8, 8 + i * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    // Only an ArmorItem of the matching type fits; Minecraft also lets wearables
                    // such as an elytra or carved pumpkin in.
                    return stack.m_41720_() instanceof ArmorItem armor && armor.m_266204_().ordinal() == piece;
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        boolean moved;
        if (index < 9) {
            moved = m_38903_(stack, 9, 45, false);
        } else if (stack.m_41720_() instanceof ArmorItem armor
                && !f_38839_.get(5 + armor.m_266204_().ordinal()).m_6657_()) {
            int target = 5 + armor.m_266204_().ordinal();
            moved = m_38903_(stack, target, target + 1, false);
        } else if (index < 36) {
            moved = m_38903_(stack, 36, 45, false);
        } else {
            moved = m_38903_(stack, 9, 36, false);
        }
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return original;
    }
}
