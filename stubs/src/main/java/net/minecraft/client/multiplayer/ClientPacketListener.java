// Stand-in for Minecraft's ClientPacketListener: the client's connection state, here only its advancements.
package net.minecraft.client.multiplayer;

import net.minecraft.advancements.AdvancementList;

public class ClientPacketListener {
    private final ClientAdvancements advancements;

    public ClientPacketListener(AdvancementList advancements) {
        this.advancements = new ClientAdvancements(advancements);
    }

    public ClientAdvancements m_105145_() {
        return advancements;
    }
}
