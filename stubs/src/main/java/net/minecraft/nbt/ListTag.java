// Stand-in host: Minecraft's ListTag. Plain stand-in: only what the addon uses.
package net.minecraft.nbt;

import java.util.ArrayList;

/** A list of tags. */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte m_7060_() {
        return 9;
    }

    /** The type id of the elements (0 when empty). */
    public int elementType() {
        return isEmpty() ? 0 : get(0).m_7060_();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.m_6426_());
        return copy;
    }

    /** getCompound: the compound at i, or an empty one. */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getString: the string at i, or "". */
    public String m_128778_(int i) {
        return i >= 0 && i < size() && get(i) instanceof StringTag s ? s.value() : "";
    }
}
