/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.event;

/** Lower priorities are called first. */
public enum EventPriority {
	NORMAL, HIGHEST
}
