// Stand-in for Minecraft's DefaultAttributes: the attribute sets registered per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DefaultAttributes {
    /**
     * Starts empty, unlike Minecraft's table of vanilla types; only put fills it.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() { }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
    public static boolean m_22301_(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }
}
