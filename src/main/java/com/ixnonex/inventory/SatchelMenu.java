package com.ixnonex.inventory;

import com.ixnonex.registry.ModMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The server-side container behind the satchel's screen — five rows of nine slots above the player's own inventory and hotbar. Satchel slots
 * past the currently unlocked rows refuse new items; see {@link SatchelSlot}. See
 * {@link com.ixnonex.registry.ModMenus#SATCHEL} for the menu registration.
 *
 * <p>The one asymmetry is shift-click: filling a locked slot is refused, but EMPTYING one is allowed, so a stack already sitting past the
 * current tier's limit can always be moved out.
 */
public class SatchelMenu extends AbstractContainerMenu {
    /** A slot's edge, fixed by vanilla's inventory layout rather than anything of ours to choose. */
    private static final int SLOT = 18;

    /** Which pixel the grid's top-left slot sits at, measured from the menu's top edge — both number from vanilla's inventory layout too. */
    private static final int ORIGIN_X = 8, ORIGIN_Y = 18;

    /** Height of the label strip. */
    public static final int LABEL_BAND = 14;

    private final SatchelInventory satchel;

    /** First menu-slot index belonging to the PLAYER rather than the satchel — see {@link #m_7648_}'s two directions for why it matters. */
    private final int playerStart;

    public SatchelMenu(final int windowId, final Inventory playerInventory, final SatchelInventory satchel) {
        super(ModMenus.SATCHEL.get(), windowId);
        this.satchel = satchel;
        // Menu indices 0 to 44 are the satchel's 5 × 9 slots, so the player's slots start at 45.
        this.playerStart = SatchelInventory.SLOTS;

        // Slot index is col + row * 9, so row 2, col 3 is slot 21, drawn at (8 + 3 * 18, 18 + 2 *
        // 18) = (62, 54).
        for (int row = 0; row < SatchelInventory.ROWS; row++)
            for (int col = 0; col < SatchelInventory.COLUMNS; col++) m_38897_(new SatchelSlot(satchel, col + row * SatchelInventory.COLUMNS, ORIGIN_X + col * SLOT, ORIGIN_Y + row * SLOT));

        // The player, exactly as vanilla lays every other menu's inventory out — main rows first, the hotbar beneath.
        final int drop = 4;
        // The player's main rows start at y = 107, and the hotbar sits 4 pixels lower again, at
        // 107 + 3 * 18 + 4 = 165.
        final int playerY = 103 + drop;
        // Player inventory indices 9 to 35 are the main rows, because 0 to 8 are the hotbar added
        // below.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(playerInventory, col + row * 9 + 9, ORIGIN_X + col * SLOT, playerY + row * SLOT));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(playerInventory, col, ORIGIN_X + col * SLOT, playerY + 3 * SLOT + drop));
    }

    /** The cargo this menu views and mutates. */
    public SatchelInventory satchel() {
        return satchel;
    }

    /** Total pixel height of the menu's frame. */
    public static int imageHeight() {
        return 190;
    }

    /** A {@link MenuProvider} opening this satchel. */
    public static MenuProvider provider(final SatchelInventory satchel) {
        return new SimpleMenuProvider((windowId, inventory, player) -> new SatchelMenu(windowId, inventory, satchel),
                Component.m_237115_("container.ixnonex.satchel"));
    }

    @Override
    public boolean m_6875_(final Player player) {
        // The menu stays valid only while the player lives and the satchel is enabled in config.
        return player.m_6084_() && InventoryConfig.SATCHEL_ENABLED.get();
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index) {
        final Slot slot = f_38839_.get(index);
        // An empty slot moves nothing, and returning the empty stack says so.
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        final ItemStack stack = slot.m_7993_();
        // Keep a copy, because the move below shrinks the slot's own stack in place.
        final ItemStack original = stack.m_41777_();
        // Satchel slots go to the player's slots, filling from the last index backwards so the
        // hotbar is tried first.
        if (index < playerStart) {
            if (!m_38903_(stack, playerStart, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 0, satchel.unlockedSlots(), false)) return ItemStack.f_41583_; // only into the open tiers' slots — see the class docs
        // An emptied slot is cleared outright; a partial move only marks the slot changed.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return original;
    }

    /**
     * A slot whose insertions respect how many rows are currently unlocked, while extraction never does.
     *
     * <p>Placement is refused past the unlocked rows; a locked slot stays active only while it still holds something, so that stack can be
     * taken out.
     */
    private static final class SatchelSlot extends SlotItemHandler {
        private final SatchelInventory owner;
        private final int slot;

        private SatchelSlot(final SatchelInventory owner, final int slot, final int x, final int y) {
            super(owner, slot, x, y);
            this.owner = owner;
            this.slot = slot;
        }

        @Override
        public boolean m_5857_(final ItemStack stack) {
            // Placement needs an unlocked index as well as whatever the handler itself allows.
            return slot < owner.unlockedSlots() && super.m_5857_(stack);
        }

        @Override
        public boolean m_6659_() {
            // A LOCKED slot that still holds something stays active so it can be emptied; a locked EMPTY one is inactive.
            return slot < owner.unlockedSlots() || m_6657_();
        }
    }
}
