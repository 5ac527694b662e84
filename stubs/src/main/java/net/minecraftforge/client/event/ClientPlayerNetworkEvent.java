// Stand-in host: Forge's ClientPlayerNetworkEvent. Plain stand-in: only what the addon uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the FORGE bus when the client's player connects or disconnects. */
public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client's player is leaving its world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
