// Stand-in for Forge's event bus: dispatches to @SubscribeEvent methods and addListener lambdas by event type.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private interface Listener {
        /** Calls the listener when it takes this event. */
        void offer(Event event) throws Throwable;
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** How many listeners are registered: @SubscribeEvent methods and addListener lambdas. */
    public int listenerCount() {
        return listeners.size();
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            }
            m.setAccessible(true);
            Class<?> type = m.getParameterTypes()[0];
            Type generic = m.getGenericParameterTypes()[0];
            Class<?> filter = generic instanceof ParameterizedType p && p.getActualTypeArguments()[0] instanceof Class<?> c ? c : null;
            Object receiver = isClass ? null : target;
            listeners.add(event -> {
                boolean genericMatches = filter == null || !(event instanceof GenericEvent<?> g) || g.getGenericType() == filter;
                if (type.isInstance(event) && genericMatches) m.invoke(receiver, event);
            });
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Event> void addListener(Consumer<T> listener) {
        // The event type is the lambda's parameter type; erased at runtime, it is learnt per event class from the
        // lambda's own cast, which rejects an event of another type before the listener's body runs.
        Map<Class<?>, Boolean> accepts = new HashMap<>();
        Consumer raw = listener;
        listeners.add(event -> {
            Boolean known = accepts.get(event.getClass());
            if (Boolean.FALSE.equals(known)) return;
            try {
                deliver(raw, event);
                accepts.put(event.getClass(), true);
            } catch (ClassCastException e) {
                // The lambda's own frame is hidden, so a cast it refused shows deliver() on top.
                StackTraceElement[] trace = e.getStackTrace();
                if (known == null && (trace.length == 0 || trace[0].getMethodName().equals("deliver")
                        && trace[0].getClassName().equals(EventBus.class.getName()))) {
                    accepts.put(event.getClass(), false);
                    return;
                }
                throw e;
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Consumer raw, Event event) {
        raw.accept(event);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled()) break;
            try {
                l.offer(event);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }
        return event.isCanceled();
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException r) return r;
        if (t instanceof Error err) throw err;
        return new RuntimeException(t);
    }
}
