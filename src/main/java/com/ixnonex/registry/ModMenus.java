package com.ixnonex.registry;

import com.ixnonex.inventory.SatchelCapability;
import com.ixnonex.inventory.SatchelInventory;
import com.ixnonex.inventory.SatchelMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Satchel menu.
 *
 * <p>The client builds the {@link SatchelMenu} over the player's satchel, or a
 * fresh {@link SatchelInventory} if none is present. The extra screen-open
 * bytes carry the row count, so the client's grid matches the server's.
 */
public final class ModMenus {

    private ModMenus() {
    }

    public static final DeferredRegister<MenuType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "ixnonex");

    /**
     * The supplier runs when the register fires, not when this class loads. The factory itself
     * runs on the client each time the menu opens.
     */
    public static final RegistryObject<MenuType<SatchelMenu>> SATCHEL = REGISTRY.register("satchel",
            () -> IForgeMenuType.create((windowId, inventory, buf) -> {
                // The fallback lets the menu open even when the player has no satchel attached.
                SatchelInventory satchel = SatchelCapability.of(inventory.f_35978_)
                        .orElseGet(SatchelInventory::new);
                // Exactly one byte is read, so the server must write the row count as a single
                // leading byte.
                satchel.setRows(buf.readByte());
                return new SatchelMenu(windowId, inventory, satchel);
            }));
}
