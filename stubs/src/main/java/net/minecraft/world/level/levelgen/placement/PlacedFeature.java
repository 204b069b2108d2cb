// Stand-in for Minecraft's PlacedFeature: a configured feature (data/<ns>/worldgen/configured_feature) and where in a chunk it goes (data/<ns>/worldgen/placed_feature).
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraftforge.fml.loading.ClasspathData;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlacedFeature {
    private static final Map<ResourceLocation, PlacedFeature> PLACED = new ConcurrentHashMap<>();

    private final Feature<FeatureConfiguration> feature;
    private final FeatureConfiguration config;
    private final List<JsonObject> placement;

    private PlacedFeature(Feature<FeatureConfiguration> feature, FeatureConfiguration config, List<JsonObject> placement) {
        this.feature = feature;
        this.config = config;
        this.placement = placement;
    }

    /** The placed feature its data file defines. */
    public static PlacedFeature byId(ResourceLocation id) {
        return PLACED.computeIfAbsent(id, PlacedFeature::read);
    }

    @SuppressWarnings("unchecked")
    private static PlacedFeature read(ResourceLocation id) {
        JsonObject placed = json(id, "placed_feature");
        // The feature field must be a string id here, whereas Minecraft also accepts an inline
        // configured feature object.
        JsonObject configured = json(new ResourceLocation(placed.get("feature").getAsString()), "configured_feature");
        Feature<FeatureConfiguration> feature = (Feature<FeatureConfiguration>) ForgeRegistries.FEATURES.getValue(new ResourceLocation(configured.get("type").getAsString()));
        if (feature == null) throw new IllegalArgumentException("Unknown feature " + configured.get("type") + " in " + placed.get("feature"));
        FeatureConfiguration config = feature.configCodec().parse(JsonOps.INSTANCE, configured.get("config"))
                .getOrThrow(false, e -> { throw new IllegalArgumentException(placed.get("feature") + ": " + e); });
        List<JsonObject> placement = new ArrayList<>();
        if (placed.has("placement")) placed.getAsJsonArray("placement").forEach(p -> placement.add(p.getAsJsonObject()));
        return new PlacedFeature(feature, config, placement);
    }

    private static JsonObject json(ResourceLocation id, String kind) {
        String path = "data/" + id.m_135827_() + "/worldgen/" + kind + "/" + id.m_135815_() + ".json";
        JsonElement json = ClasspathData.json(path);
        if (json == null) throw new IllegalArgumentException("No " + kind + " file " + path);
        return json.getAsJsonObject();
    }

    /**
     * Runs the placement modifiers from the chunk's corner (rarity_filter, count, in_square, heightmap,
     * biome), then places the feature at each position left; true if any placement placed something.
     */
    public boolean placeInChunk(WorldGenLevel level, RandomSource random, ChunkPos chunk) {
        List<BlockPos> positions = List.of(new BlockPos(chunk.m_45604_(), 0, chunk.m_45605_()));
        for (JsonObject modifier : placement) {
            List<BlockPos> next = new ArrayList<>();
            for (BlockPos pos : positions) {
                switch (modifier.get("type").getAsString()) {
                    case "minecraft:rarity_filter" -> {
                        if (random.m_188503_(modifier.get("chance").getAsInt()) == 0) next.add(pos);
                    }
                    case "minecraft:count" -> {
                        // Count is read as a plain int here; Minecraft also accepts an int
                        // provider object.
                        for (int i = modifier.get("count").getAsInt(); i > 0; i--) next.add(pos);
                    }
                    case "minecraft:in_square" -> next.add(pos.m_7918_(random.m_188503_(16), 0, random.m_188503_(16)));
                    case "minecraft:heightmap" -> next.add(level.m_5452_(Heightmap.Types.valueOf(modifier.get("heightmap").getAsString()), pos));
                    // Every position is kept here, whereas Minecraft drops positions whose biome
                    // does not list this feature.
                    case "minecraft:biome" -> next.add(pos);
                    default -> throw new IllegalArgumentException("Unknown placement modifier " + modifier.get("type"));
                }
            }
            positions = next;
        }
        boolean placed = false;
        for (BlockPos pos : positions) placed |= feature.place(config, level, random, pos);
        return placed;
    }
}
