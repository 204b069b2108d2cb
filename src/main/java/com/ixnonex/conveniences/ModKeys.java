/*
 * Declares five key mappings and registers them with Forge when the mod event bus fires
 * RegisterKeyMappingsEvent on the client. They all share one category, and FAVORITE is limited to
 * GUI screens while the other four act in game.
 */
package com.ixnonex.conveniences;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Control registrations.
 */
@Mod.EventBusSubscriber(modid = "ixnonex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeys {

    /**
     * The translation key that groups all five mappings under one heading in the controls screen.
     */
    private static final String CATEGORY = "key.categories.ixnonex";

    // Left Alt by default.
    public static final KeyMapping FAVORITE = new KeyMapping("key.ixnonex.favorite",
            KeyConflictContext.GUI, InputConstants.Type.KEYSYM, 342, CATEGORY);

    // Unbound by default.
    public static final KeyMapping QUICK_STACK = new KeyMapping("key.ixnonex.quick_stack",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(), CATEGORY);

    /**
     * Uses the same default key expression as QUICK_STACK and SUPPRESS_SWAP.
     */
    public static final KeyMapping RESTOCK = new KeyMapping("key.ixnonex.restock",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(), CATEGORY);

    // J by default.
    public static final KeyMapping SEARCH = new KeyMapping("key.ixnonex.search",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 74, CATEGORY);

    // Unbound by default.
    public static final KeyMapping SUPPRESS_SWAP = new KeyMapping("key.ixnonex.suppress_swap",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(), CATEGORY);

    private ModKeys() {
    }

    /**
     * Only mappings registered here are known to the game's options; a mapping left out of this
     * method would never appear in the controls screen.
     */
    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(FAVORITE);
        event.register(QUICK_STACK);
        event.register(RESTOCK);
        event.register(SEARCH);
        event.register(SUPPRESS_SWAP);
    }
}
