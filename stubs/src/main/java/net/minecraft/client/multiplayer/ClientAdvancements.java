// Stand-in for Minecraft's ClientAdvancements: the advancements the client knows, and the selected book tab.
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;

public class ClientAdvancements {
    private final AdvancementList advancements;
    private Advancement selectedTab;

    public ClientAdvancements(AdvancementList advancements) {
        this.advancements = advancements;
    }

    public AdvancementList m_104396_() {
        return advancements;
    }

    public void m_104401_(Advancement tab, boolean tellServer) {
        selectedTab = tab;
    }

    public Advancement selectedTab() {
        return selectedTab;
    }
}
