// Stand-in for Forge's DeferredRegister: collects named suppliers and registers them when its registry event fires.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean filled;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistry.forKey(key), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (filled) throw new IllegalStateException("Cannot register " + name + " after the registry event fired");
        RegistryObject<I> object = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        if (entries.keySet().stream().anyMatch(o -> o.getId().equals(object.getId()))) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("DeferredRegister for " + modid + " attached twice");
        attached = true;
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getForgeRegistry() != registry || filled) return;
        filled = true;
        entries.forEach((object, supplier) -> {
            T value = supplier.get();
            // Each supplier runs here and its value goes straight into this registry and into the
            // RegistryObject, whereas Forge hands the supplier to the event's register call.
            registry.register(object.getId(), value);
            object.fill(value);
        });
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
