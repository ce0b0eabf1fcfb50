/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Holds the worlds and online players; everything it has to say goes to one output. */
public class Server {
	protected final Map<String, World> worlds = new LinkedHashMap<>();
	protected final List<Player> players = new ArrayList<>();
	protected final PrintStream out;
	protected final Logger logger = logger("Server");
	private final PluginManager pluginManager = new PluginManager(logger);
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);

	public Server(PrintStream out) { this.out = out; }

	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players); }
	public World getWorld(String name) { return worlds.get(name.toLowerCase()); }

	public Player getPlayer(String name) {
		for (Player p : players)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public void print(String line) {
		out.println(line);
		out.flush();
	}

	/** A logger that prints to this server's output under the given name. */
	public Logger logger(String name) {
		Logger l = Logger.getAnonymousLogger();
		l.setUseParentHandlers(false);
		l.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				print("[" + name + "] " + r.getLevel() + ": " + r.getMessage());
				if (r.getThrown() != null)
					r.getThrown().printStackTrace(out);
			}
			@Override
			public void flush() {}
			@Override
			public void close() {}
		});
		return l;
	}
}
