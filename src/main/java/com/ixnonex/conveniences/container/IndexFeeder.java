package com.ixnonex.conveniences.container;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Watches containers open and close, and hands what was in them to
 * {@link ContainerIndex}.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class IndexFeeder {

    private IndexFeeder() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().f_46443_) {
            return;
        }
        // Every right-clicked block is noted, container or not. It becomes an entry only if a
        // container screen closes before the next note.
        ContainerIndex.noteOpening(event.getPos());
    }

    @SubscribeEvent
    public static void onScreenClosing(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> container) {
            var client = Minecraft.m_91087_();
            // The stamp is the level's time, so with no level there is nothing to stamp and the
            // close is not recorded.
            if (client.f_91073_ != null) {
                ContainerIndex.recordClosing(container.m_6262_(), client.f_91073_.m_46467_());
            }
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // A container at the same coordinates on the next server is a different
        // container, which is the single fastest way to acquire a wrong memory.
        ContainerIndex.clear();
        SearchHighlight.clear();
    }
}
