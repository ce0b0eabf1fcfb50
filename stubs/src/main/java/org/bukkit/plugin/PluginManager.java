/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Calls each @EventHandler method whose parameter the fired event is an instance of, lower priorities first. */
public class PluginManager {
	private final Logger logger;
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Listener listener;
		final Method method;
		final int priority;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
			this.priority = method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	public PluginManager(Logger logger) { this.logger = logger; }

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				handlers.add(new Handler(listener, m));
		handlers.sort(Comparator.comparingInt(h -> h.priority));
	}

	/** A handler's exception is logged and the others still run. */
	public <T extends Event> T callEvent(T event) {
		for (Handler h : handlers) {
			if (!h.method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.method, e.getCause());
			} catch (IllegalAccessException e) {
				logger.log(Level.SEVERE, "Cannot call " + h.method, e);
			}
		}
		return event;
	}
}
