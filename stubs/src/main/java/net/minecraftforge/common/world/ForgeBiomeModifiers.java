// Stand-in for Forge's biome modifiers: the forge:add_spawns and forge:add_features files on the classpath, applied to the flat ocean's one biome.
package net.minecraftforge.common.world;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.loading.ClasspathData;
import net.minecraftforge.registries.ForgeRegistries;

public final class ForgeBiomeModifiers {
    /** The flat ocean's biome, a deep ocean, and the biome tags it is in. */
    private static final Set<String> OCEAN = Set.of("minecraft:deep_ocean", "#minecraft:is_ocean", "#minecraft:is_deep_ocean", "#minecraft:is_overworld");

    /** One spawn list entry: the type, its weight and its pack size range. */
    public record Spawner(EntityType<?> type, int weight, int minCount, int maxCount) {
    }

    private static List<Spawner> spawners;
    private static List<ResourceLocation> features;

    private ForgeBiomeModifiers() {
    }

    /** Whether a biome or #tag takes in the flat ocean. */
    public static boolean inOcean(String biomes) {
        return OCEAN.contains(biomes);
    }

    /** The mobs the modifiers add to the ocean's spawn lists. */
    public static synchronized List<Spawner> spawners() {
        load();
        return spawners;
    }

    /** The placed features the modifiers add to the ocean, in file order. */
    public static synchronized List<ResourceLocation> features() {
        load();
        return features;
    }

    private static void load() {
        if (spawners != null) return;
        spawners = new ArrayList<>();
        features = new ArrayList<>();
        ClasspathData.forEachJson((rel, in) -> {
            String[] parts = rel.split("/forge/biome_modifier/", 2);
            if (parts.length < 2 || parts[0].contains("/")) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (list(json.get("biomes")).stream().noneMatch(b -> inOcean(b.getAsString()))) return;
            switch (json.get("type").getAsString()) {
                case "forge:add_spawns" -> {
                    for (JsonElement e : list(json.get("spawners"))) {
                        JsonObject s = e.getAsJsonObject();
                        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(s.get("type").getAsString()));
                        if (type != null) spawners.add(new Spawner(type, s.get("weight").getAsInt(), s.get("minCount").getAsInt(), s.get("maxCount").getAsInt()));
                    }
                }
                case "forge:add_features" -> list(json.get("features")).forEach(f -> features.add(new ResourceLocation(f.getAsString())));
                default -> { }
            }
        });
    }

    private static List<JsonElement> list(JsonElement value) {
        List<JsonElement> out = new ArrayList<>();
        if (value == null) return out;
        if (value.isJsonArray()) value.getAsJsonArray().forEach(out::add); else out.add(value);
        return out;
    }
}
