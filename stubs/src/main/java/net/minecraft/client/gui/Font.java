// Stand-in host: Minecraft's Font. Plain stand-in: no glyphs; a text is as wide as 6 pixels a
// character, about the default font's average.
package net.minecraft.client.gui;

/** The font text is drawn with. */
public class Font {
    /** Host: the width of a text in pixels. */
    public int widthForHost(String text) {
        return text.length() * 6;
    }
}
