/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the server's tick count. */
public class BukkitScheduler {
	private final Logger logger;
	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;

	public BukkitScheduler(Logger logger) { this.logger = logger; }

	/** The task first runs delay ticks from now, then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		times.add(new long[] { tick + delay, period });
		tasks.add(task);
		return tasks.size();
	}

	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if (time[0] != tick)
				continue;
			time[0] += time[1];
			try {
				tasks.get(i).run();
			} catch (RuntimeException e) {
				logger.log(Level.SEVERE, "Task " + (i + 1) + " failed", e);
			}
		}
	}
}
