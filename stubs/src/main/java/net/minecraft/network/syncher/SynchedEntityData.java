// Stand-in host: Minecraft's SynchedEntityData. Plain stand-in: the values live here; client and
// server share the entity in one process, so a change is seen by both at once.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** Synched values of one entity. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next id after the ones the class's superclasses took. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(clazz)) {
            id = ID_POOL.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_POOL.containsKey(c)) {
                    id = ID_POOL.get(c) + 1;
                    break;
                }
            }
        }
        ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
    }

    /** hasItem: whether the value was defined for this entity. */
    public <T> boolean m_285897_(EntityDataAccessor<T> key) {
        return values.containsKey(key.m_135015_());
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new NullPointerException("Unknown data id " + key.m_135015_() + " for " + entity);
        return (T) values.get(key.m_135015_());
    }

    /** set: a changed value is reported to the entity. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Object old = m_135370_(key);
        if (!Objects.equals(old, value)) {
            values.put(key.m_135015_(), value);
            entity.onSyncedDataUpdated(key);
        }
    }
}
