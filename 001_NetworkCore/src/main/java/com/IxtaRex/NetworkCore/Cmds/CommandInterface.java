/*
 * Common signature for subcommand handlers. Each receives the player, the full argument array with
 * the subcommand name in args[0], and the plugin.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public interface CommandInterface {
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl);

}
