// Stand-in host: Minecraft's StatType. Plain stand-in.
package net.minecraft.stats;

/** A kind of statistic, per value. */
public class StatType<T> {
    private final String name;

    public StatType(String name) {
        this.name = name;
    }

    /** get */
    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }

    @Override
    public String toString() {
        return name;
    }
}
