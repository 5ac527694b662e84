// Stand-in host: Minecraft's EntityDataAccessor. Plain stand-in.
package net.minecraft.network.syncher;

/** The id and type of one synched entity value. */
public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
    }

    /** getId */
    public int m_135015_() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityDataAccessor<?> a && a.id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
