// Stand-in for Minecraft's AttributeMap: only what this mod calls, plain behaviour.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /**
     * Makes all instances up front; Minecraft makes each on first lookup, wired to report changes
     * to the map.
     */
    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    public java.util.Collection<AttributeInstance> instances() { return instances.values(); }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    public boolean m_22171_(Attribute attribute) { return instances.containsKey(attribute); }

    public double m_22181_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return i.m_22135_();
    }
}
