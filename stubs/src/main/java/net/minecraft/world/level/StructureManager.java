// Stand-in for Minecraft's StructureManager: the structure starts placed in a level and lookups by position.
package net.minecraft.world.level;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.fml.loading.ClasspathData;
import net.minecraftforge.registries.ForgeRegistry;

public class StructureManager {
    private record Placed(ResourceKey<Structure> key, StructureStart start) {
    }

    private final List<Placed> starts = new ArrayList<>();

    /** Records a structure start placed into this level under its registry key. */
    public void addStart(ResourceKey<Structure> key, StructureStart start) {
        // Only valid starts are kept, and lookups scan this one list in the order the starts were
        // added, so the first match wins; Minecraft instead finds starts through the chunks'
        // structure references.
        if (start.m_73603_()) starts.add(new Placed(key, start));
    }

    /** The first start of the given structure with a piece whose box holds the position, or the invalid start. */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> key) {
        return withPieceAt(pos, p -> p.key().equals(key));
    }

    /** Starts whose structure is in the tag, or whose id the tag's data file lists (data/<ns>/tags/worldgen/structure/<path>.json). */
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        // Unlike Minecraft, which tests the structure's registry holder against the tag, this stub
        // also reads the tag's JSON from the classpath and caches it per tag for every instance; a
        // missing file counts as an empty list.
        Set<ResourceLocation> listed = TAG_FILES.computeIfAbsent(tag.location(), StructureManager::readTagFile);
        return withPieceAt(pos, p -> tag.contains(p.start().getStructure()) || listed.contains(p.key().m_135782_()));
    }

    private static final Map<ResourceLocation, Set<ResourceLocation>> TAG_FILES = new ConcurrentHashMap<>();

    private static Set<ResourceLocation> readTagFile(ResourceLocation tag) {
        String path = "data/" + tag.m_135827_() + "/tags/worldgen/structure/" + tag.m_135815_() + ".json";
        Set<ResourceLocation> ids = new HashSet<>();
        JsonElement json = ClasspathData.json(path);
        if (json == null) return ids;
        for (JsonElement e : json.getAsJsonObject().getAsJsonArray("values")) {
            ids.add(ResourceLocation.m_135820_(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString()));
        }
        return ids;
    }

    private static final Map<ResourceLocation, Structure> CONFIGURED = new ConcurrentHashMap<>();

    /** The configured structure its data file defines (data/<ns>/worldgen/structure/<path>.json), decoded by its type's codec. */
    public Structure structure(ResourceKey<Structure> key) {
        return CONFIGURED.computeIfAbsent(key.m_135782_(), StructureManager::readStructureFile);
    }

    private static Structure readStructureFile(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/worldgen/structure/" + id.m_135815_() + ".json";
        JsonElement json = ClasspathData.json(path);
        if (json == null) throw new IllegalArgumentException("No structure file " + path);
        String typeId = json.getAsJsonObject().get("type").getAsString();
        StructureType<?> type = ForgeRegistry.forKey(Registries.f_256938_).getValue(ResourceLocation.m_135820_(typeId));
        if (type == null) throw new IllegalArgumentException("Unknown structure type " + typeId + " in " + path);
        return type.codec().parse(JsonOps.INSTANCE, json).getOrThrow(false, e -> { throw new IllegalArgumentException(path + ": " + e); });
    }

    private StructureStart withPieceAt(BlockPos pos, Predicate<Placed> match) {
        for (Placed p : starts) {
            if (!match.test(p) || !p.start().m_73601_().m_71051_(pos)) continue;
            for (StructurePiece piece : p.start().getPieces()) {
                if (piece.getBoundingBox().m_71051_(pos)) return p.start();
            }
        }
        return StructureStart.INVALID_START;
    }
}
