/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	/** Every message this player was sent, oldest first. */
	public final List<String> messages = new ArrayList<>();
	private final Server server;
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private Location location;
	private float fallDistance;
	private String listName;

	public Player(Server server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
		this.listName = name;
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public boolean isOp() { return op; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }
	public String getPlayerListName() { return listName; }

	/** An operator has every permission; anyone else only the nodes granted, ignoring case. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	public void grant(String node) {
		permissions.add(node.toLowerCase());
	}

	public void sendMessage(String message) {
		messages.add(message);
		server.print("[to " + name + "] " + message);
	}

	/** Where the player walks to, without a teleport. */
	public void setLocation(Location location) {
		this.location = location;
	}

	public void teleport(Location to) {
		location = to;
		server.print(name + " teleported to " + to);
	}

	public void setPlayerListName(String listName) {
		if (!listName.equals(this.listName))
			server.print(name + " list name: " + listName);
		this.listName = listName;
	}
}
