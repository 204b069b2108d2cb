package com.ixnonex.conveniences.hand;

import com.ixnonex.client.SatchelClient;
import com.ixnonex.conveniences.ConveniencesConfig;
import com.ixnonex.conveniences.ModKeys;
import com.ixnonex.conveniences.favorites.Favorites;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Selects the best hotbar tool for a block the moment the player begins breaking it: the tool that is
 * fastest against this block, with the configured enchants and enough durability left. Once the
 * player stops attacking, the previous slot can be restored.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class ToolSwap {
    /** Ticks without attacking before the player's previous slot is restored. */
    private static final int RETURN_DELAY = 20;

    /** The slot to restore, or -1 when there is nothing pending. */
    private static int returnTo = -1;
    /**
     * idleTicks counts ticks without the attack key since the last click on a block. cooldown
     * blocks new swaps for SWAP_COOLDOWN ticks after a swap.
     */
    private static int idleTicks;
    private static int cooldown;

    private ToolSwap() {}

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!event.getLevel().f_46443_) return;
        if (!ConveniencesConfig.TOOL_SWAP_ENABLED.get()) return;
        if (!SatchelClient.policy().toolSwap()) return;
        if (ModKeys.SUPPRESS_SWAP.m_90857_()) return;
        if (cooldown > 0) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || player.m_5833_()) return;

        BlockState state = event.getLevel().m_8055_(event.getPos());
        Inventory inv = player.m_150109_();
        int best = bestSlotFor(inv, state);
        // Every left-click on a block counts as activity, even when no swap follows, so a pending
        // restore keeps waiting.
        idleTicks = 0;

        // The best tool is already held, so nothing changes and no cooldown starts.
        if (best == inv.f_35977_) return;

        // -1 means nothing beats bare hands, so the current slot stays.
        if (best < 0) return;

        // Keep the slot from before the first swap until it has been restored.
        if (returnTo < 0) returnTo = inv.f_35977_;
        inv.f_35977_ = best;
        // The cooldown starts only after an actual swap.
        cooldown = ConveniencesConfig.SWAP_COOLDOWN.get();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The cooldown runs down even when nothing is pending or SWAP_BACK is off.
        if (cooldown > 0) cooldown--;
        if (returnTo < 0 || !ConveniencesConfig.SWAP_BACK.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no player, drop the pending restore.
        if (player == null) { returnTo = -1; return; }

        // Hold off while still breaking, then hand the slot back after a quiet delay — to the slot
        // recorded when the swing began, not wherever the player's scroll wheel put them.
        if (mc.f_91066_.f_92096_.m_90857_()) { idleTicks = 0; return; }
        // With RETURN_DELAY 20, the slot comes back on the 20th consecutive tick without the
        // attack key.
        if (++idleTicks < RETURN_DELAY) return;

        player.m_150109_().f_35977_ = returnTo;
        // Cleared so the next swap records a fresh slot to return to.
        returnTo = -1;
    }

    /**
     * Picks the hotbar slot whose tool breaks {@code state} fastest, preferring configured enchants and
     * skipping favourites and tools at the durability floor.
     * Returns -1 when no candidate is better than bare hands, so we never swap to a useless tool.
     */
    private static int bestSlotFor(Inventory inv, BlockState state) {
        List<? extends String> preference = ConveniencesConfig.ENCHANT_PREFERENCE.get();
        int durabilityFloor = ConveniencesConfig.DURABILITY_FLOOR.get();

        int bestSlot = -1;
        int bestRank = Integer.MAX_VALUE;   // lower = more-preferred enchant
        float bestSpeed = 1.0F;             // bare-hand destroy speed is the bar to beat

        for (int i = 0; i < Inventory.m_36059_(); i++) {
            ItemStack stack = inv.f_35974_.get(i);
            if (stack.m_41619_() || Favorites.isFavorite(stack)) continue;
            // Skip tools at or below the durability floor.
            if (tooWorn(stack, durabilityFloor)) continue;

            float speed = stack.m_41691_(state);
            if (speed <= 1.0F) continue; // not meaningfully faster than a fist

            int rank = enchantRank(stack, preference);
            // Prefer a better enchant tier first, then raw speed within that tier.
            if (rank < bestRank || (rank == bestRank && speed > bestSpeed)) {
                bestRank = rank;
                bestSpeed = speed;
                bestSlot = i;
            }
        }
        return bestSlot;
    }

    /** Lowest (best) index of any configured enchant present on the stack; MAX when none match. */
    private static int enchantRank(ItemStack stack, List<? extends String> preference) {
        // An empty list gives every tool MAX, so the choice falls to speed alone.
        if (preference.isEmpty()) return Integer.MAX_VALUE;
        Map<Enchantment, Integer> have = EnchantmentHelper.m_44831_(stack);
        int best = Integer.MAX_VALUE;
        for (Enchantment enchant : have.keySet()) {
            ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchant);
            if (id == null) continue;
            // Only an exact match of id.toString() against a list entry counts.
            int index = preference.indexOf(id.toString());
            if (index >= 0 && index < best) best = index;
        }
        return best;
    }

    private static boolean tooWorn(ItemStack stack, int floor) {
        // Stacks for which m_41763_() is false are never too worn.
        if (!stack.m_41763_()) return false;
        // For example, m_41776_() 100 and m_41773_() 95 leave 5, so a floor of 5 already counts as
        // too worn.
        return stack.m_41776_() - stack.m_41773_() <= floor;
    }
}
