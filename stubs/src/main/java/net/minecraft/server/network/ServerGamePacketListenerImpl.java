// Stand-in host: Minecraft's ServerGamePacketListenerImpl. Plain stand-in: keeps what is sent.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

import java.util.ArrayList;
import java.util.List;

/** A player's connection. */
public class ServerGamePacketListenerImpl {
    private final List<Packet> sent = new ArrayList<>();

    /** send (Mojang name, used by SanityManager) */
    public void send(Packet packet) {
        sent.add(packet);
    }

    /** Every packet sent so far. */
    public List<Packet> sentForHost() {
        return sent;
    }
}
