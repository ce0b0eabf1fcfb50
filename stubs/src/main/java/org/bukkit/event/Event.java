/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.event;

/** An event that handlers may cancel. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
