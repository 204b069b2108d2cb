// Stand-in for Minecraft's MenuScreens: which screen opens for each menu type; opens one for a menu the server opened.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    /** How many menu types have a registered screen (the launcher prints it). */
    public static int registeredCount() {
        return SCREENS.size();
    }

    /**
     * Shows the screen for a menu the server side just opened: the local player's open menu becomes
     * this menu, and the registered screen (a plain container panel when none is) is set.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return null;
        Inventory inventory = minecraft.f_91074_.m_150109_();
        ScreenConstructor constructor = type == null ? null : SCREENS.get(type);
        Screen screen = constructor != null
                ? constructor.m_96214_(menu, inventory, title)
                : new Generic(menu, inventory, title);
        minecraft.f_91074_.f_36096_ = menu;
        minecraft.m_91152_(screen);
        return screen;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }

    /** Panel for menus with no registered screen, such as chests. */
    private static final class Generic extends AbstractContainerScreen<AbstractContainerMenu> {
        private static final ResourceLocation TEXTURE =
                ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/generic_54.png");

        Generic(AbstractContainerMenu menu, Inventory inventory, Component title) {
            super(menu, inventory, title);
            int rows = Math.max(1, (menu.f_38839_.size() - 36 + 8) / 9);
            this.f_97727_ = 114 + rows * 18;
        }

        @Override
        protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
            graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        }
    }
}
