// Stand-in for Minecraft's MenuType: a registered factory of menus.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/**
 * Wraps a supplier building menus; one constant builds a 27-slot chest menu.
 */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> f_39959_ =
            new MenuType<>((id, inventory) -> new ChestMenu(MenuType.f_39959_, id, inventory, new StackList(27)));

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T m_39985_(int windowId, Inventory inventory) {
        return constructor.m_39994_(windowId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int windowId, Inventory inventory);
    }
}
