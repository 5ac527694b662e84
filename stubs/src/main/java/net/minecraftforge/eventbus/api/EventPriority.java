// Stand-in host: Forge's EventBus API. Plain stand-in.
package net.minecraftforge.eventbus.api;

/** Listener order: HIGHEST runs first. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
