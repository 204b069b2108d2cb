// Stand-in for Minecraft's AbstractContainerMenu: slots over containers, a carried stack and clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public void m_38893_(ContainerListener listener) {
        listeners.add(listener);
        m_38946_();
    }

    /** Tells the listeners (the other side's copy) about every slot changed since the last call. */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            ItemStack last = lastSlots.get(i);
            if (now.m_41613_() != last.m_41613_() || !ItemStack.m_150942_(now, last)) {
                ItemStack copy = now.m_41777_();
                lastSlots.set(i, copy);
                for (ContainerListener listener : listeners) listener.m_7934_(this, i, copy);
            }
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    /** On closing, the carried stack goes back to the player (or is dropped). */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /**
     * Moves the stack into slots [start, end) (backwards when reverse): first onto matching
     * stacks, then into empty slots. Returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here) && slot.m_5857_(stack)) {
                    int room = slot.m_5866_(here) - here.m_41613_();
                    int take = Math.min(room, stack.m_41613_());
                    if (take > 0) {
                        here.m_41769_(take);
                        stack.m_41774_(take);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        // This keeps filling further empty slots while anything is left, whereas Minecraft stops
        // after the first empty slot it fills.
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int take = Math.min(slot.m_5866_(stack), stack.m_41613_());
                slot.m_5852_(stack.m_41620_(take));
                moved = true;
            }
        }
        return moved;
    }

    /** A click on a menu slot (-999 is outside the window), as the client sends it. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        switch (type) {
            case PICKUP -> pickup(slotId, button, player);
            case QUICK_MOVE -> {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                // Keeps moving while each move takes the same item, as a shift-click does.
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved)) {
                    moved = m_7648_(player, slotId);
                }
            }
            case SWAP -> swap(slotId, button, player);
            case THROW -> {
                if (slotId < 0 || !carried.m_41619_()) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_6657_() || !slot.m_8010_(player)) return;
                ItemStack thrown = slot.m_6201_(button == 0 ? 1 : slot.m_7993_().m_41613_());
                slot.m_142406_(player, thrown);
                player.m_36176_(thrown, true);
            }
            case CLONE -> {
                if (slotId >= 0 && player.m_150110_().f_35937_ && carried.m_41619_() && f_38839_.get(slotId).m_6657_()) {
                    ItemStack copy = f_38839_.get(slotId).m_7993_().m_41777_();
                    copy.m_41764_(copy.m_41741_());
                    carried = copy;
                }
            }
            case PICKUP_ALL -> {
                if (slotId < 0 || carried.m_41619_()) return;
                // This is one forward pass that also takes from full stacks. Minecraft takes from
                // partial stacks first and full ones after, and walks backwards for button 1.
                for (Slot slot : f_38839_) {
                    if (carried.m_41613_() >= carried.m_41741_()) break;
                    if (slot.m_6657_() && ItemStack.m_150942_(slot.m_7993_(), carried) && slot.m_8010_(player)) {
                        ItemStack taken = slot.m_6201_(carried.m_41741_() - carried.m_41613_());
                        carried.m_41769_(taken.m_41613_());
                    }
                }
            }
            // Drag clicks do nothing here, whereas Minecraft spreads the carried stack over the
            // dragged slots.
            case QUICK_CRAFT -> {
            }
        }
    }

    private void pickup(int slotId, int button, Player player) {
        if (slotId == -999) {
            if (!carried.m_41619_()) player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
            if (button == 0) carried = ItemStack.f_41583_;
            return;
        }
        if (slotId < 0) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack here = slot.m_7993_();
        if (here.m_41619_()) {
            if (!carried.m_41619_()) slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int take = button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2;
                carried = slot.m_6201_(take);
                slot.m_142406_(player, carried);
            } else if (ItemStack.m_150942_(here, carried)) {
                slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
            } else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack old = here;
                slot.m_5852_(carried);
                carried = old;
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }

    /** Exchanges the slot with hotbar slot `button` (40 is the offhand). */
    private void swap(int slotId, int button, Player player) {
        if (slotId < 0) return;
        Inventory inventory = player.m_150109_();
        Slot slot = f_38839_.get(slotId);
        ItemStack hotbar = inventory.m_8020_(button);
        ItemStack here = slot.m_7993_();
        if (here.m_41619_() && hotbar.m_41619_()) return;
        if (!here.m_41619_() && !slot.m_8010_(player)) return;
        if (!hotbar.m_41619_() && !slot.m_5857_(hotbar)) return;
        // The whole hotbar stack is placed even beyond the slot's limit, whereas Minecraft splits
        // off only what the slot can hold.
        slot.m_5852_(hotbar);
        inventory.m_6836_(button, here);
        slot.m_142406_(player, here);
    }
}
