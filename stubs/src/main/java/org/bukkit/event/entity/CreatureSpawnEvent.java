/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	private final Location location;
	private final Entity entity;

	public CreatureSpawnEvent(Location location, Entity entity) {
		this.location = location;
		this.entity = entity;
	}

	public Location getLocation() { return location; }
	public Entity getEntity() { return entity; }
}
