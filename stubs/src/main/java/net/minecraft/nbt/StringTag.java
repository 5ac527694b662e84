// Stand-in host: Minecraft's StringTag. Plain stand-in.
package net.minecraft.nbt;

/** A string in a list or compound. */
public record StringTag(String value) implements Tag {
    /** valueOf */
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public byte m_7060_() {
        return 8;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }
}
