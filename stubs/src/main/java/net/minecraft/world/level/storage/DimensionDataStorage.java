// Stand-in for Minecraft's DimensionDataStorage: named saved data of a level; saving writes each dirty entry's NBT.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** What has been saved, by name (the stand-in's save files). */
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag stored = saved.get(name);
            data = stored != null ? loader.apply(stored.m_6426_()) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry and marks it clean. */
    public void m_78151_() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            SavedData data = e.getValue();
            if (!data.m_77764_()) continue;
            saved.put(e.getKey(), data.m_7176_(new CompoundTag()));
            data.m_77760_(false);
        }
    }
}
