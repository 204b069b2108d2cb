// Stand-in for Minecraft's AdvancementsScreen: the advancement book, showing the client's selected tab.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
    private final ClientAdvancements advancements;

    public AdvancementsScreen(ClientAdvancements advancements) {
        super(Component.m_237115_("gui.advancements"));
        this.advancements = advancements;
    }

    public ClientAdvancements advancements() {
        return advancements;
    }

    public Advancement selectedTab() {
        return advancements.selectedTab();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // Draws only the background and the title, while Minecraft's screen also draws the window
        // frame, the tab icons and the selected tab's tree.
        graphics.m_280430_(f_96547_, f_96539_, (f_96543_ - 252) / 2 + 8, (f_96544_ - 140) / 2 + 6, 0xFF404040);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (f_96541_.f_91066_.keyAdvancements.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
