// Stand-in host: Forge's EventBus API. Plain stand-in.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** An event bus: listeners are registered by object or class and called by post. */
public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Posts the event to every listener of its type and supertypes; true when it ends cancelled. */
    boolean post(Event event);
}
