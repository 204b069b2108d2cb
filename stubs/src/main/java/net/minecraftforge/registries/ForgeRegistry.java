// Stand-in for Forge's ForgeRegistry: a real registry holding entries by ResourceLocation, in registration order.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> implements Registry<T> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    /** The one registry for a registry key, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ForgeRegistry<T> forKey(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) BY_KEY.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<T>>) k));
    }

    static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(BY_KEY.values());
    }

    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    public synchronized void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        if (byValue.containsKey(value)) throw new IllegalStateException("Object registered twice: " + id + " and " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
    }

    /**
     * A value that was never registered gives null here, while Forge's ForgeRegistry gives the
     * registry's default key where the registry has one.
     */
    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    /**
     * An unknown id gives null here, unlike Forge's ForgeRegistry, which gives the default value
     * (air, for blocks) in a registry that has one.
     */
    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Collection<T> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public String toString() {
        return "Registry[" + key.m_135782_() + ", " + byId.size() + " entries]";
    }
}
