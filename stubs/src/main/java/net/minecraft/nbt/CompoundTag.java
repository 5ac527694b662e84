// Stand-in host: Minecraft's CompoundTag. Plain stand-in: only what the addon uses.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A map of named values. Numbers, booleans and UUIDs are kept as Java values with NBT's type ids;
 * getters give 0, false or "" when a key is absent or of another type, as the game does.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    private static byte typeOf(Object v) {
        if (v instanceof Tag t) return t.m_7060_();
        if (v instanceof Boolean || v instanceof Byte) return 1;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof UUID) return 11;
        return 0;
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** contains with a type id; 99 is any number */
    public boolean m_128425_(String key, int type) {
        byte t = typeOf(values.get(key));
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }

    /** remove */
    public void m_128473_(String key) {
        values.remove(key);
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    /** putBoolean */
    public void m_128379_(String key, boolean v) {
        values.put(key, v);
    }

    /** putInt */
    public void m_128405_(String key, int v) {
        values.put(key, v);
    }

    /** putLong */
    public void m_128356_(String key, long v) {
        values.put(key, v);
    }

    /** putFloat */
    public void m_128350_(String key, float v) {
        values.put(key, v);
    }

    /** putDouble */
    public void m_128347_(String key, double v) {
        values.put(key, v);
    }

    /** putString */
    public void m_128359_(String key, String v) {
        values.put(key, StringTag.m_129297_(v));
    }

    /** putUUID */
    public void m_128362_(String key, UUID v) {
        values.put(key, v);
    }

    private Number number(String key) {
        Object v = values.get(key);
        if (v instanceof Boolean b) return b ? 1 : 0;
        return v instanceof Number n ? n : 0;
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return number(key).intValue() != 0;
    }

    /** getInt */
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    /** getLong */
    public long m_128454_(String key) {
        return number(key).longValue();
    }

    /** getFloat */
    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    /** getDouble */
    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    /** getString */
    public String m_128461_(String key) {
        return values.get(key) instanceof StringTag s ? s.value() : "";
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        if (values.get(key) instanceof UUID u) return u;
        throw new IllegalArgumentException("No UUID under " + key);
    }

    /** getCompound: the compound under key, or a new detached empty one */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the list under key when its elements are of the given type, else an empty one */
    public ListTag m_128437_(String key, int type) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type)) return l;
        return new ListTag();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
