// Stand-in for Minecraft's TagKey: a named, interned tag whose members the registry owners put in `members`.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> INTERNED = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    /** The registry objects in this tag (blocks, fluids, items, damage types, structures...). */
    public final Set<T> members = ConcurrentHashMap.newKeySet();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) INTERNED.computeIfAbsent(registry.m_135782_() + "#" + location, k -> new TagKey<>(registry, location));
    }

    public ResourceLocation location() {
        return location;
    }

    public boolean contains(T value) {
        return members.contains(value);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.m_135782_() + " / " + location + "]";
    }
}
