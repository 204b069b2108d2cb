// Stand-in for Forge's RegistryObject: a named entry of a DeferredRegister, filled when its registry event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Forge fills this by looking its id up in the registry, not from a passed value.
     */
    void fill(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + id + "]";
    }
}
