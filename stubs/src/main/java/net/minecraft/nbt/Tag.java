// Stand-in host: Minecraft's NBT Tag. Plain stand-in: only what the addon uses.
package net.minecraft.nbt;

/** A value of the tag tree. Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
public interface Tag {
    /** getId */
    byte m_7060_();

    /** copy */
    Tag m_6426_();
}
