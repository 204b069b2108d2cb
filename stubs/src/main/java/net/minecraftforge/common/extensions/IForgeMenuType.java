// Stand-in for Forge's IForgeMenuType: menu types whose client copy is built from extra data sent on open.
package net.minecraftforge.common.extensions;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType {
    /** A factory that also reads the data the server wrote when it opened the menu. */
    interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
        T create(int windowId, Inventory inv, FriendlyByteBuf data);

        @Override
        default T m_39994_(int windowId, Inventory inv) {
            return create(windowId, inv, null);
        }
    }

    Map<MenuType<?>, IContainerFactory<?>> FACTORIES = new WeakHashMap<>();

    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        MenuType<T> type = new MenuType<>(factory);
        FACTORIES.put(type, factory);
        return type;
    }

    /** Builds the client's menu of this type from the server's extra data. */
    @SuppressWarnings("unchecked")
    static <T extends AbstractContainerMenu> T createWithData(MenuType<T> type, int windowId, Inventory inv, FriendlyByteBuf data) {
        IContainerFactory<T> factory = (IContainerFactory<T>) FACTORIES.get(type);
        return factory != null ? factory.create(windowId, inv, data) : type.m_39985_(windowId, inv);
    }
}
