// Stand-in host: Minecraft's Stat. Plain stand-in.
package net.minecraft.stats;

/** One counted statistic: a type and a value such as an item. */
public record Stat<T>(StatType<T> type, T value) {
}
