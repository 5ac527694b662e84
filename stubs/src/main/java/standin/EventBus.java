// Stand-in host: the event bus behind Forge's IEventBus (MinecraftForge.EVENT_BUS and each mod bus).
package standin;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Listeners by event type, called for the posted event's class and its supertypes in priority order. */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, long order, Consumer<Event> call) {
    }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long counter;

    public EventBus(String name) {
        this.name = name;
    }

    /**
     * Registering the same target twice adds its listeners twice in this stub, so each runs twice
     * per post; Forge's bus returns early for a target it already holds.
     */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener " + m + " must take one Event");
            }
            Object owner = statics ? null : target;
            add(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> {
                try {
                    m.invoke(owner, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, e -> consumer.accept((T) e));
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, receiveCanceled, counter++, call));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) {
            if (l.type.isInstance(event)) matching.add(l);
        }
        matching.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
