// Stand-in for Minecraft's RenderType: a named draw state (with its texture), one instance per pair.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", Objects.requireNonNull(texture));
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", Objects.requireNonNull(texture));
    }

    public static RenderType m_110504_() {
        return of("lines", null);
    }

    /**
     * Minecraft's RenderType has no such method, since items take their type from their baked
     * model. This stub-only type groups item quads by texture.
     */
    public static RenderType item(ResourceLocation texture) {
        return of("item", texture);
    }

    public String name() {
        return name;
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
