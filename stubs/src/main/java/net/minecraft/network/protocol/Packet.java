// Stand-in host: Minecraft's Packet. Plain stand-in: a marker for what a connection sends.
package net.minecraft.network.protocol;

/** A network message. */
public interface Packet {
}
