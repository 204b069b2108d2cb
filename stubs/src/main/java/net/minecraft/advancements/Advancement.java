// Stand-in for Minecraft's Advancement: an id in a tree with its display and criteria.
package net.minecraft.advancements;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Advancement parent;
    private final DisplayInfo display;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Advancement parent, DisplayInfo display, Set<String> criteria) {
        this.id = id;
        this.parent = parent;
        this.display = display;
        this.criteria = Set.copyOf(criteria);
    }

    public ResourceLocation m_138327_() {
        return id;
    }

    public Advancement m_138319_() {
        return parent;
    }

    public DisplayInfo m_138320_() {
        return display;
    }

    public Set<String> criteria() {
        return criteria;
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}
