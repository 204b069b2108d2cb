package com.ixnonex.conveniences.favorites;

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

/**
 * Stops a favorited item being thrown out by accident. Any of these stacks can
 * still be dropped, it just takes a second press.
 *
 * The first press is swallowed and arms a short confirmation window for the
 * held stack; a press inside that window goes through.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class DropProtection {

    /**
     * 30 ticks is a second and a half at 20 ticks a second.
     */
    private static final int ARMED_TICKS = 30;

    private static int armed;
    private static ItemStack armedFor = ItemStack.f_41583_;

    private DropProtection() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer player = client.f_91074_;
        // This return comes before the countdown, so an open screen or missing player pauses the
        // confirmation window.
        if (player == null || client.f_91080_ != null) {
            return;
        }

        // Counts down even when protection is switched off, so an old window cannot linger until
        // it is switched back on.
        if (armed > 0) {
            armed--;
        }
        if (!ConveniencesConfig.PROTECT_FAVORITES.get()) {
            return;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_() || !Favorites.isFavorite(held)) {
            return;
        }

        // Still inside a confirmation for this same stack. Let it through.
        if (armed > 0 && held == armedFor) {
            return;
        }
        // Nothing to do unless the drop key is held.
        if (!client.f_91066_.f_92094_.m_90857_()) {
            return;
        }
        // Swallow the queued drop presses; if none were queued, nothing is
        // about to be dropped.
        boolean swallowed = false;
        while (client.f_91066_.f_92094_.m_90859_()) {
            swallowed = true;
        }
        if (!swallowed) {
            return;
        }

        // Each swallowed press opens a fresh window for the held stack.
        armed = ARMED_TICKS;
        armedFor = held;
        player.m_5661_(
                Component.m_237110_("message.ixnonex.drop_confirm",
                        held.m_41786_()),
                true);
        player.m_5496_(SoundEvents.f_12209_.m_203334_(), 0.5f, 0.8f);
    }
}
