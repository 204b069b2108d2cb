// Stand-in for Minecraft's ServerAdvancementManager: the server's advancements by id, read from data/<ns>/advancements/*.json on the classpath.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.ClasspathData;

public class ServerAdvancementManager {
    private final AdvancementList advancements = new AdvancementList();
    private final Map<ResourceLocation, JsonObject> read = new HashMap<>();

    public ServerAdvancementManager() {
        ClasspathData.forEachJson(this::read);
        for (ResourceLocation id : read.keySet()) build(id);
    }

    /** Keeps <ns>/advancements/<path>.json as advancement <ns>:<path>. */
    private void read(String rel, InputStream in) {
        String[] parts = rel.split("/", 3);
        if (parts.length < 3 || !parts[1].equals("advancements")) return;
        ResourceLocation id = new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
        read.put(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Builds an advancement after its parent; an unknown parent is none. */
    private Advancement build(ResourceLocation id) {
        Advancement done = advancements.m_139337_(id);
        JsonObject json = read.get(id);
        if (done != null || json == null) return done;
        // Minecraft drops an advancement whose parent cannot be found; here it loads as a root.
        Advancement parent = json.has("parent") ? build(new ResourceLocation(json.get("parent").getAsString())) : null;
        DisplayInfo display = null;
        if (json.has("display") && json.getAsJsonObject("display").has("title")) {
            // Only the title is read here; Minecraft parses the whole display and rejects one
            // lacking its icon or description.
            display = new DisplayInfo(text(json.getAsJsonObject("display").get("title")));
        }
        Map<String, JsonObject> criteria = new HashMap<>();
        // Criteria stay raw JSON here; Minecraft turns each into a trigger instance and fails on
        // an unknown trigger.
        if (json.has("criteria")) json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), e.getValue().getAsJsonObject()));
        Advancement advancement = new Advancement(id, parent, display, criteria);
        advancements.add(advancement);
        return advancement;
    }

    private static Component text(JsonElement title) {
        if (title.isJsonPrimitive()) return Component.m_237113_(title.getAsString());
        JsonObject o = title.getAsJsonObject();
        return o.has("translate") ? Component.m_237115_(o.get("translate").getAsString())
                : Component.m_237113_(o.has("text") ? o.get("text").getAsString() : "");
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.m_139337_(id);
    }

    /** The list advancements are added to when they are loaded. */
    public AdvancementList list() {
        return advancements;
    }
}
