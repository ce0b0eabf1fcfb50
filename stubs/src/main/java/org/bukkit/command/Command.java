/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) { this.name = name; }

	public String getName() { return name; }
}
