// Stand-in host: Minecraft's EntityDataSerializer. Plain stand-in: a value type marker.
package net.minecraft.network.syncher;

/** Names the type of a synched entity value. */
public interface EntityDataSerializer<T> {
}
