// Stand-in for Minecraft's MerchantMenu: two payment slots and a result slot over a merchant's offers, above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {
    private static final int RESULT = 2;
    private final AbstractVillager merchant;
    private final StackList trade = new StackList(3);
    private MerchantOffer active;

    public MerchantMenu(int containerId, Inventory inventory, AbstractVillager merchant) {
        super(null, containerId);
        this.merchant = merchant;
        m_38897_(new PaymentSlot(0, 136));
        m_38897_(new PaymentSlot(1, 162));
        m_38897_(new ResultSlot());
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + (row + 1) * 9, 108 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 108 + col * 18, 142));
    }

    /** The result of the first offer in stock that the payment slots pay for, in either order. */
    private void updateResult() {
        // Takes the first offer that fits; Minecraft tries the offer the player picked first,
        // which this menu has no way to pick.
        ItemStack a = trade.m_8020_(0), b = trade.m_8020_(1);
        active = null;
        for (MerchantOffer offer : merchant.m_6616_()) {
            if (!offer.m_45380_() && (offer.m_45355_(a, b) || offer.m_45355_(b, a))) {
                active = offer;
                break;
            }
        }
        trade.m_6836_(RESULT, active == null ? ItemStack.f_41583_ : active.m_45366_());
    }

    @Override
    public boolean m_6875_(Player player) {
        return merchant.m_7962_() == player;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // A shift-click from the player's inventory goes to the payment slots; Minecraft moves it
        // between main inventory and hotbar instead.
        boolean moved = index <= RESULT ? m_38903_(stack, RESULT + 1, f_38839_.size(), true) : m_38903_(stack, 0, RESULT, false);
        if (!moved) return ItemStack.f_41583_;
        if (index == RESULT) {
            slot.m_142406_(player, original);
        } else if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    /** Closing the screen: the payment goes back to the player and the merchant stops trading. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        for (int i = 0; i < RESULT; i++) {
            ItemStack left = trade.m_8020_(i);
            trade.m_6836_(i, ItemStack.f_41583_);
            if (!left.m_41619_() && !player.m_150109_().m_36054_(left)) player.m_36176_(left, false);
        }
        merchant.m_7189_(null);
    }

    private final class PaymentSlot extends Slot {
        PaymentSlot(int index, int x) {
            super(trade, index, x, 37);
        }

        @Override
        public void m_6654_() {
            updateResult();
        }
    }

    /** Taking the result pays the offer's cost from the payment slots and tells the merchant of the trade. */
    private final class ResultSlot extends Slot {
        ResultSlot() {
            super(trade, RESULT, 220, 37);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public void m_142406_(Player player, ItemStack stack) {
            ItemStack a = trade.m_8020_(0), b = trade.m_8020_(1);
            // Minecraft also counts the trade in the player's statistics here.
            if (active != null && (active.m_45361_(a, b) || active.m_45361_(b, a))) merchant.m_6996_(active);
            updateResult();
        }
    }
}
