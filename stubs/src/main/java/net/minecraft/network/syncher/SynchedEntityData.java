// Stand-in for Minecraft's SynchedEntityData: only what this mod calls, plain behaviour.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids follow on from the highest id any superclass defined, so a class's ids never clash with its parents'. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            int base = -1;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) { base = LAST_ID.get(c); break; }
            }
            id = base + 1;
        }
        // Ids have no upper limit here; Minecraft throws once an id would pass 254.
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data id " + key.m_135015_() + " for " + entity);
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { m_276349_(key, value, false); }

    public <T> void m_276349_(EntityDataAccessor<T> key, T value, boolean force) {
        Object old = m_135370_(key);
        if (force || !java.util.Objects.equals(old, value)) {
            values.put(key.m_135015_(), value);
            entity.m_7350_(key);
        }
    }

}
