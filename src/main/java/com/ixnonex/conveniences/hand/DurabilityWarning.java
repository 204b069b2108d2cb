package com.ixnonex.conveniences.hand;

import com.ixnonex.conveniences.ConveniencesConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Flashes an actionbar message (and a small noise) once per tool when the selected item gets within
 * the configured floor of breaking. It warns once and re-arms after a different item is held. */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class DurabilityWarning {
    /**
     * The warned stack is remembered, and ItemStack.f_41583_ means none. Below the floor a stack
     * of the same item stays quiet; above it a different stack object re-arms the warning.
     */
    private static ItemStack warned = ItemStack.f_41583_;

    private DurabilityWarning() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!ConveniencesConfig.WARN_ON_LOW_DURABILITY.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            // With no player, forget the warned stack so the next session starts armed.
            warned = ItemStack.f_41583_;
            return;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_() || !held.m_41763_()) {
            warned = ItemStack.f_41583_;
            return;
        }

        // For example, m_41776_() 250 and m_41773_() 245 leave 5. Any floor of 5 or more warns,
        // because only remaining > floor skips.
        int remaining = held.m_41776_() - held.m_41773_();
        if (remaining > ConveniencesConfig.DURABILITY_FLOOR.get()) {
            // Re-arm only once a *different* item is in hand; the warning is already spent for
            // this one.
            if (held != warned) warned = ItemStack.f_41583_;
            return;
        }

        // This item was already warned about, so stay quiet until a different one is held.
        if (held.m_41720_() == warned.m_41720_()) return;
        warned = held;

        // Quiet: this is a hint, not an alarm.
        player.m_5661_(Component.m_237110_(
                "message.ixnonex.low_durability", held.m_41786_(), remaining), true);
        player.m_5496_(SoundEvents.f_12018_, 0.5F, 1.8F);
    }
}
