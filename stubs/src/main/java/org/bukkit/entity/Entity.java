/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.entity;

public class Entity {
	private boolean removed;

	public void remove() { removed = true; }
	public boolean isRemoved() { return removed; }
}
