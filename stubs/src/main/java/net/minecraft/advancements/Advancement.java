// Stand-in for Minecraft's Advancement: an id in a tree with its display and criteria (each its trigger and conditions as read).
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Advancement parent;
    private final DisplayInfo display;
    private final Map<String, JsonObject> criteria;

    public Advancement(ResourceLocation id, Advancement parent, DisplayInfo display, Map<String, JsonObject> criteria) {
        this.id = id;
        this.parent = parent;
        this.display = display;
        this.criteria = Map.copyOf(criteria);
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
        return criteria.keySet();
    }

    /** A criterion's definition: its trigger id and its conditions. */
    public JsonObject criterion(String name) {
        return criteria.get(name);
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}
