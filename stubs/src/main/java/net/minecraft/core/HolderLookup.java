// Stand-in host: Minecraft's HolderLookup. Plain stand-in: only the Provider type, which the tag
// providers receive and do not read here.
package net.minecraft.core;

/** Looks registry entries up. */
public interface HolderLookup<T> {
    /** Lookups of every registry. */
    interface Provider {
    }
}
