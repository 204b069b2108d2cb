package com.ixnonex.conveniences.container;

import com.ixnonex.client.SatchelClient;
import com.ixnonex.conveniences.ModKeys;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs whichever container operation was requested from the keyboard.
 *
 * A new operation never starts while an earlier one is still running.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class SweepHandler {

    private SweepHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase, so each tick's work runs once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft client = Minecraft.m_91087_();

        // Drain every key each tick so presses never queue up.
        boolean quickStack = drain(ModKeys.QUICK_STACK)
                && SatchelClient.policy().quickStack();
        boolean restock = drain(ModKeys.RESTOCK)
                && SatchelClient.policy().quickStack();
        boolean search = drain(ModKeys.SEARCH);

        // Presses while a screen is open are swallowed too.
        if (search && client.f_91080_ == null) {
            client.m_91152_(new SearchScreen());
            return;
        }

        // Quick stack wins if both keys were pressed in one tick. Presses made while a sweep runs
        // or a screen is open were drained above and are lost, not deferred.
        if (client.f_91074_ != null && client.f_91080_ == null
                && !ContainerSweep.isRunning()) {
            if (quickStack) {
                new QuickStack().start(client.f_91074_);
            } else if (restock) {
                new Restock().start(client.f_91074_);
            }
        }

        // The running sweep advances every tick, even with a screen open.
        ContainerSweep.tickActive(client);
        SearchHighlight.tick();
    }

    /**
     * Consumes every queued press and reports whether there was at least one.
     */
    private static boolean drain(KeyMapping key) {
        boolean pressed = false;
        while (key.m_90859_()) {
            pressed = true;
        }
        return pressed;
    }
}
