// Stand-in host: Minecraft's Registry type. Plain stand-in: only a type for registry keys.
package net.minecraft.core;

/** Names the type of a registry in ResourceKey<Registry<T>>. */
public interface Registry<T> {
}
