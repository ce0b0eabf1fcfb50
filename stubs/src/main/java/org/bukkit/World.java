/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit;

public class World {
	private final String name;
	private long time;
	private boolean storm, thundering;

	public World(String name) { this.name = name; }

	public String getName() { return name; }
	public void setTime(long time) { this.time = time; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }
	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
	public long getTime() { return time; }
	public boolean hasStorm() { return storm; }
	public boolean isThundering() { return thundering; }

	@Override
	public String toString() {
		return name + " time " + time + (storm ? " storm" : " clear") + (thundering ? " thundering" : "");
	}
}
