/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.event;

public interface Listener {
}
