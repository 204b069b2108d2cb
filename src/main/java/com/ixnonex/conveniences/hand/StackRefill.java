package com.ixnonex.conveniences.hand;

import com.ixnonex.client.SatchelClient;
import com.ixnonex.conveniences.ConveniencesConfig;
import com.ixnonex.inventory.SatchelRefillPacket;
import com.ixnonex.registry.ModNetwork;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Pulls another stack of the same item into a hotbar slot that has just run dry or whose tool has
 * broken.
 *
 * After a configurable delay, a matching stack from the inventory is swap-clicked into the slot; when
 * the inventory has none, the server is asked to refill the slot from the satchel. */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class StackRefill {
    /**
     * Snapshot of the selected slot from the previous tick. Comparing it with this tick's hand
     * shows the moment the slot runs dry.
     */
    @Nullable private static Item lastItem;
    private static int lastCount;
    private static int lastSlot = -1;
    private static boolean lastWasTool;

    /**
     * A refill is pending while countdown > 0. Null and -1 mean nothing is pending, and a newer
     * emptying overwrites an older pending one.
     */
    private static int countdown;
    @Nullable private static Item wanted;
    private static int wantedSlot = -1;

    private StackRefill() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Without a player or f_91072_ no click can be sent. All state is dropped so a stale
        // snapshot cannot trigger a refill later.
        if (player == null || mc.f_91072_ == null) {
            reset();
            return;
        }

        if (countdown > 0) {
            countdown--;
            // Fire before observing, so this tick's snapshot already sees the refilled slot.
            if (countdown == 0) fire(player, mc.f_91072_);
        }

        observe(player);
    }

    private static void observe(LocalPlayer player) {
        ItemStack held = player.m_21205_();
        int slot = player.m_150109_().f_35977_;
        // Switching slots never counts as emptying; only the same slot going to m_41619_() from a
        // non-zero count does.
        boolean sameSlot = slot == lastSlot;

        // A broken tool leaves the slot empty just like a used-up stack; the two cases are gated on
        // separate settings.
        boolean justEmptied = sameSlot && held.m_41619_() && lastItem != null && lastCount > 0;
        if (justEmptied) {
            boolean enabled = lastWasTool
                    ? ConveniencesConfig.REFILL_ON_BREAK.get()
                    : ConveniencesConfig.REFILL_ON_EMPTY.get();
            // Only when the satchel policy allows stack refill.
            if (enabled && SatchelClient.policy().stackRefill()) {
                wanted = lastItem;
                wantedSlot = slot;
                // With a delay of 3, fire runs on the third tick after this one. Math.max matters
                // because a countdown of 0 is never decremented, so fire would never run.
                countdown = Math.max(1, ConveniencesConfig.REFILL_DELAY.get());
            }
        }

        // Recorded after the check, so the next tick compares against this tick's hand.
        lastItem = held.m_41619_() ? null : held.m_41720_();
        lastCount = held.m_41613_();
        lastSlot = slot;
        lastWasTool = !held.m_41619_() && held.m_41763_();
    }

    private static void fire(LocalPlayer player, MultiPlayerGameMode gameMode) {
        Item target = wanted;
        int slot = wantedSlot;
        // Cleared before any check, so each pending refill is attempted at most once, whatever the
        // outcome.
        wanted = null;
        wantedSlot = -1;

        if (target == null) return;
        // The player may have changed slot, refilled the hand or opened a container in the
        // meantime; then there is nothing to do.
        if (player.m_150109_().f_35977_ != slot) return;
        if (!player.m_21205_().m_41619_()) return;
        // The click below uses f_36095_'s container id and slot numbering. It only proceeds while
        // that is the open menu.
        if (player.f_36096_ != player.f_36095_) return;

        Inventory inv = player.m_150109_();
        // The main grid is searched first, so the other hotbar slots keep their stacks when
        // possible.
        int source = findSource(inv, target, slot);
        if (source < 0) {
            // Nothing to swap in from the inventory: ask the server to refill from the satchel.
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(target);
            if (id != null) {
                // Only the slot and registry id are sent. An item with no registry key gets no
                // request.
                ModNetwork.CHANNEL.sendToServer(new SatchelRefillPacket(slot, id));
            }
            return;
        }

        // A SWAP click with the hotbar slot as button exchanges the found stack with the emptied
        // hotbar slot.
        gameMode.m_171799_(player.f_36095_.f_38840_, toMenuSlot(source), slot, ClickType.SWAP, player);
    }

    /** Searches the main grid before the hotbar, skipping the hotbar slot being refilled. */
    private static int findSource(Inventory inv, Item target, int excludeHotbarSlot) {
        // Storage indices from m_36059_() up belong to the main grid, and those below it to the
        // hotbar.
        for (int i = Inventory.m_36059_(); i < inv.f_35974_.size(); i++) {
            if (inv.f_35974_.get(i).m_150930_(target)) return i;
        }
        for (int i = 0; i < Inventory.m_36059_(); i++) {
            // The slot being refilled is never chosen as its own source.
            if (i != excludeHotbarSlot && inv.f_35974_.get(i).m_150930_(target)) return i;
        }
        return -1;
    }

    /** Inventory-storage index to vanilla player-menu slot id: the hotbar is stored first but sits
     * after the main grid in the menu. */
    private static int toMenuSlot(int inventoryIndex) {
        // For example, hotbar index 2 becomes menu slot 38, while main-grid indices keep their
        // number.
        return inventoryIndex < Inventory.m_36059_() ? 36 + inventoryIndex : inventoryIndex;
    }

    private static void reset() {
        lastItem = null;
        lastCount = 0;
        lastSlot = -1;
        lastWasTool = false;
        countdown = 0;
        wanted = null;
        wantedSlot = -1;
    }
}
