// Stand-in host: Minecraft's ChatFormatting. Plain stand-in: only the colours the addon uses.
package net.minecraft;

/** Text colours. */
public enum ChatFormatting {
    DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
}
