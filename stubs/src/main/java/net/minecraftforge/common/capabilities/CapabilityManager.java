// Stand-in for Forge's CapabilityManager: one Capability object per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    private CapabilityManager() {}

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) get(token.getType());
    }

    static synchronized Capability<?> get(String typeName) {
        return CAPABILITIES.computeIfAbsent(typeName, Capability::new);
    }
}
