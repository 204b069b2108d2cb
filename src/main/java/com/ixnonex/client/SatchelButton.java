package com.ixnonex.client;

import com.ixnonex.inventory.InventoryConfig;
import com.ixnonex.inventory.OpenSatchelPacket;
import com.ixnonex.registry.ModNetwork;

import javax.annotation.Nullable;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side affordance: an "Open Satchel" button beside the survival
 * inventory.
 *
 * <p>The button is only added when the satchel is enabled in the config and
 * the client knows of at least one unlocked row; it is re-evaluated on every
 * screen init.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", value = Dist.CLIENT)
public final class SatchelButton {

    /** Edge length of the button in pixels (vanilla buttons are 20). */
    public static final int SIZE = 20;

    /** Horizontal gap between the inventory panel's right edge and the button. */
    public static final int GAP = 4;

    /**
     * Holds the button added to the current inventory screen so onRender can move it. It is
     * cleared on every screen init and on logout.
     */
    @Nullable
    private static Button current;

    private SatchelButton() {
    }

    /**
     * Button top y putting it vertically centred on the screen.
     */
    public static int verticalCentre(int screenHeight) {
        // The button is centred on the screen, not on the inventory panel. A height of 240 gives
        // 110. With integer division, an odd remainder rounds down.
        return (screenHeight - SIZE) / 2;
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Cleared first so that any other screen, or a disabled or locked satchel, leaves no stale
        // button for onRender.
        current = null;
        if (!(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }
        if (!InventoryConfig.SATCHEL_ENABLED.get() || !SatchelClient.unlocked()) {
            return;
        }

        // The button sits 4 px right of the panel's right edge. Its tooltip is given the unlocked
        // row count and the fixed total of 5.
        current = Button.m_253074_(Component.m_237115_("gui.ixnonex.satchel.open"),
                        b -> ModNetwork.CHANNEL.sendToServer(new OpenSatchelPacket()))
                .m_252987_(screen.getGuiLeft() + screen.getXSize() + GAP,
                        verticalCentre(screen.f_96544_), SIZE, SIZE)
                .m_257505_(Tooltip.m_257550_(Component.m_237110_(
                        "gui.ixnonex.satchel.open.tip",
                        SatchelClient.rows(), 5)))
                .m_253136_();
        event.addListener(current);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        current = null;
        // Clears the client snapshot so the next session starts from defaults.
        SatchelClient.reset();
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Pre event) {
        if (current == null || !(event.getScreen() instanceof InventoryScreen screen)) {
            return;
        }
        // Re-placed every frame so the button follows the panel's current left edge and the screen
        // height.
        current.m_264152_(screen.getGuiLeft() + screen.getXSize() + GAP,
                verticalCentre(screen.f_96544_));
    }
}
