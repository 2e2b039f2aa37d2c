// Stand-in for the Forge loader (the real one cannot be had here); see README.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {

    public static final IEventBus EVENT_BUS = new IEventBus() {
        private final List<Method> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void register(Object target) {
            // Only a Class is accepted, and only its static methods subscribe; Forge's bus also
            // takes an object and subscribes its instance methods, where this cast would throw.
            for (Method m : ((Class<?>) target).getDeclaredMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    listeners.add(m);
                }
            }
        }

        @Override
        public void post(Event event) {
            for (Method m : listeners) {
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Listener " + m + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    };
}
