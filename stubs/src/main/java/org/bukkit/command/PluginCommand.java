/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.command;

/** A command that plugin.yml declares. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) { super(name); }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public CommandExecutor getExecutor() { return executor; }
}
