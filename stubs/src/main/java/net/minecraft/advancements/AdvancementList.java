// Stand-in for Minecraft's AdvancementList: the known advancements by id.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class AdvancementList {
    private final Map<ResourceLocation, Advancement> byId = new LinkedHashMap<>();

    /**
     * Minecraft's add takes a map of builders and links their parents; this just stores one
     * advancement.
     */
    public void add(Advancement advancement) {
        byId.put(advancement.m_138327_(), advancement);
    }

    public Advancement m_139337_(ResourceLocation id) {
        return byId.get(id);
    }

    public Collection<Advancement> all() {
        return byId.values();
    }
}
