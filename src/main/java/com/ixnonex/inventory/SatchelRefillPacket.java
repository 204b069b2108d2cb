package com.ixnonex.inventory;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Asks the server to pull one specific item out of the satchel into an empty hotbar slot — the whole stack from the first satchel slot
 * holding that item.
 *
 * <p>Refuses when `allowStackRefill` is off, or when the target slot isn't actually empty anymore at packet-handling time. Moves exactly
 * the one item asked for, never "whatever's at the top".
 */
public record SatchelRefillPacket(int hotbarSlot, ResourceLocation item) {

    public SatchelRefillPacket(final FriendlyByteBuf buf) {
        // The slot is read as a signed byte, so out-of-range values are rejected in handle.
        this(buf.readByte(), buf.m_130281_());
    }

    public void encode(final FriendlyByteBuf buf) {
        buf.writeByte(hotbarSlot);
        buf.m_130085_(item);
    }

    public void handle(final Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            final ServerPlayer player = ctx.get().getSender();
            // The client can send any byte, so the slot must fall within the hotbar before
            // anything is touched.
            if (player == null || hotbarSlot < 0 || hotbarSlot >= Inventory.m_36059_()) return;
            if (!InventoryConfig.ALLOW_STACK_REFILL.get()) return;
            final Item wanted = ForgeRegistries.ITEMS.getValue(item);
            // An unknown item id refuses, and so does a slot that filled up after the packet was
            // sent.
            if (wanted == null || !player.m_150109_().m_8020_(hotbarSlot).m_41619_()) return;
            SatchelCapability.of(player).ifPresent(satchel -> refill(player, satchel, wanted));
        });
        ctx.get().setPacketHandled(true);
    }

    /** Pulls the stack of {@code wanted} out of the satchel's first matching slot into the hotbar — exactly one item id per call. */
    private void refill(final ServerPlayer player, final SatchelInventory satchel, final Item wanted) {
        for (int slot = 0; slot < satchel.getSlots(); slot++) {
            if (!satchel.getStackInSlot(slot).m_150930_(wanted)) continue;
            // The whole stack is asked for, but only what actually comes out is placed.
            final ItemStack pulled = satchel.extractItem(slot, satchel.getStackInSlot(slot).m_41613_(), false);
            if (!pulled.m_41619_()) {
                player.m_150109_().m_6836_(hotbarSlot, pulled);
                player.f_36095_.m_38946_();
            }
            // Stop at the first matching slot even if nothing came out of it, so one call moves at
            // most one stack.
            return;
        }
    }
}
