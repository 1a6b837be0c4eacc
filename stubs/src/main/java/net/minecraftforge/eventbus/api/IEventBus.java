// Stand-in for Forge's IEventBus: only what the quaderio mod and the host use.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A plain bus: each listener gets every posted event of its type or a subtype, in registration order. */
public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}
    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
        listeners.add(new Listener(type, e -> consumer.accept((T) e)));
    }

    /** Registers every static @SubscribeEvent method of a class (or the instance methods of an object). */
    public void register(Object target) {
        Class<?> c = target instanceof Class<?> k ? k : target.getClass();
        for (Method m : c.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1) continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (isStatic != (target instanceof Class<?>)) continue;
            m.setAccessible(true);
            Object self = isStatic ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(self, e);
                } catch (ReflectiveOperationException ex) {
                    Throwable t = ex.getCause() != null ? ex.getCause() : ex;
                    if (t instanceof RuntimeException r) throw r;
                    throw new RuntimeException(t);
                }
            }));
        }
    }

    /** Posts the event; true when a listener cancelled it. */
    public boolean post(Event e) {
        for (Listener l : new ArrayList<>(listeners)) if (l.type.isInstance(e)) l.call.accept(e);
        return e.isCanceled();
    }
}
