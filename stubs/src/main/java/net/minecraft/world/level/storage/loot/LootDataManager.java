// Stand-in for Minecraft's LootDataManager: loot tables read from data/<ns>/loot_tables/<path>.json on the classpath.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.ClasspathData;
import net.minecraftforge.registries.ForgeRegistries;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** The table under this id; a missing table is the empty table, as in the game. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, LootDataManager::load);
    }

    private static LootTable load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        try {
            JsonElement json = ClasspathData.json(path);
            if (json == null) return LootTable.f_79105_;
            JsonObject root = json.getAsJsonObject();
            List<LootTable.Pool> pools = new ArrayList<>();
            if (root.has("pools")) {
                for (JsonElement p : root.getAsJsonArray("pools")) {
                    JsonObject pool = p.getAsJsonObject();
                    int[] rolls = range(pool.get("rolls"), 1);
                    List<LootTable.Entry> entries = new ArrayList<>();
                    for (JsonElement e : pool.getAsJsonArray("entries")) entry(e.getAsJsonObject(), entries);
                    pools.add(new LootTable.Pool(rolls[0], rolls[1], entries));
                }
            }
            return new LootTable(pools);
        } catch (Exception e) {
            // The game logs a bad table and goes on; this stub throws.
            throw new IllegalStateException("Bad loot table " + path, e);
        }
    }

    private static void entry(JsonObject e, List<LootTable.Entry> entries) {
        String type = e.has("type") ? e.get("type").getAsString() : "minecraft:item";
        // Only item entries are kept, unlike the game, which also rolls tag, nested-table and
        // empty entries; dropping a weighted empty entry raises the items' odds.
        if (!type.endsWith("item")) return;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.get("name").getAsString()));
        if (item == null) return;
        int weight = e.has("weight") ? e.get("weight").getAsInt() : 1;
        int[] count = {1, 1};
        if (e.has("functions")) {
            for (JsonElement f : e.getAsJsonArray("functions")) {
                JsonObject fn = f.getAsJsonObject();
                // Other functions and all conditions are ignored here; the game applies them.
                if (fn.get("function").getAsString().endsWith("set_count")) count = range(fn.get("count"), 1);
            }
        }
        entries.add(new LootTable.Entry(item, weight, count[0], count[1]));
    }

    /** A constant or {min, max} number as an inclusive range. */
    private static int[] range(JsonElement value, int fallback) {
        if (value == null) return new int[] {fallback, fallback};
        if (value.isJsonPrimitive()) {
            int v = (int) value.getAsFloat();
            return new int[] {v, v};
        }
        JsonObject o = value.getAsJsonObject();
        return new int[] {(int) o.get("min").getAsFloat(), (int) o.get("max").getAsFloat()};
    }
}
