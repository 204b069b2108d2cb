// Stand-in for Minecraft's StructureSet: weighted structures with a random-spread placement, read from data/<ns>/worldgen/structure_set.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedRandom;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.fml.loading.ClasspathData;

public record StructureSet(List<Entry> structures, int spacing, int separation, int salt) {
    /** One structure of the set and its weight. */
    public record Entry(ResourceKey<Structure> key, int weight) {
    }

    private static List<StructureSet> all;

    /** Every structure set of the data on the classpath. */
    public static synchronized List<StructureSet> all() {
        if (all == null) {
            List<StructureSet> sets = new ArrayList<>();
            ClasspathData.forEachJson((rel, in) -> {
                String[] parts = rel.split("/worldgen/structure_set/", 2);
                if (parts.length < 2 || parts[0].contains("/")) return;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray("structures")) {
                    JsonObject o = e.getAsJsonObject();
                    entries.add(new Entry(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(o.get("structure").getAsString())),
                            o.has("weight") ? o.get("weight").getAsInt() : 1));
                }
                JsonObject placement = json.getAsJsonObject("placement");
                sets.add(new StructureSet(entries, placement.get("spacing").getAsInt(), placement.get("separation").getAsInt(),
                        placement.get("salt").getAsInt()));
            });
            all = sets;
        }
        return all;
    }

    /**
     * The chunk of this set's start in the region of spacing x spacing chunks that holds the chunk: a
     * random one, fixed by the seed, the region and the salt, at least separation chunks short of the
     * region's far edges.
     */
    public ChunkPos startIn(long seed, ChunkPos chunk) {
        int rx = Math.floorDiv(chunk.f_45578_, spacing), rz = Math.floorDiv(chunk.f_45579_, spacing);
        RandomSource random = RandomSource.m_216335_(seed + rx * 341873128712L + rz * 132897987541L + salt);
        return new ChunkPos(rx * spacing + random.m_188503_(spacing - separation), rz * spacing + random.m_188503_(spacing - separation));
    }

    /** When the chunk is its region's start, one structure of the set, drawn by weight, is generated and placed there if the ocean is in its biomes. */
    public StructureStart generate(ServerLevel level, ChunkPos chunk) {
        if (!startIn(level.m_7328_(), chunk).equals(chunk)) return StructureStart.INVALID_START;
        Entry entry = WeightedRandom.pick(WorldgenRandom.forChunk(level.m_7328_() + salt, chunk), structures, Entry::weight);
        if (entry == null) return StructureStart.INVALID_START;
        Structure structure = level.m_215010_().structure(entry.key());
        if (!ForgeBiomeModifiers.inOcean(structure.settings.biomes())) return StructureStart.INVALID_START;
        return structure.generateAndPlace(level, entry.key(), chunk);
    }
}
