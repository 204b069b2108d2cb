// Stand-in for Minecraft's ServerAdvancementManager: the server's advancements by id.
package net.minecraft.server;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final AdvancementList advancements = new AdvancementList();

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.m_139337_(id);
    }

    /** The list advancements are added to when they are loaded. */
    public AdvancementList list() {
        return advancements;
    }
}
