/*
 * Routes commands from players to handlers kept in a static name-to-handler map. It picks a route
 * first by argument count and then by the first argument, matched ignoring case. Every route needs
 * the NetworkCore permission, and every route except the no-argument one also needs its own
 * subcommand permission; a missing permission sends the localized NoPermission text in dark red.
 * Other subcommands, or the wrong argument count for one, show the help page. Handlers must be
 * registered under the keys used here ("Core", "SetLobbyArg", "TpLobbyArg" and so on), since
 * getExecutor returns null for an unknown key and calling onCommand on null throws.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

	/**
	 * Set when the handler is constructed, so the value Main.getMain() returns at that moment
	 * serves every later command.
	 */
	Main pl = Main.getMain();

	/**
	 * Static, so every CommandHandler instance shares the same registrations; registering a name
	 * again replaces the earlier handler.
	 */
	private static HashMap<String, CommandInterface> commands = new HashMap<String, CommandInterface>();

	public void register(String name, CommandInterface cmd) {
		commands.put(name, cmd);
	}

	public boolean exists(String name) {
		return commands.containsKey(name);
	}

	public CommandInterface getExecutor(String name) {
		return commands.get(name);
	}

	/**
	 * Players always get false back, whatever the outcome; only non-players get true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {

			Player p = (Player) sender;

			if (!(p.hasPermission("NetworkCore"))) {
				p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
				return false;
			}

			// With no arguments the "Core" handler runs, checked only against the base NetworkCore
			// permission.
			if (args.length == 0) {
				getExecutor("Core").onCommand(p, cmd, label, args, pl);
				return false;
			}
			// One-argument routes: SetLobby, ReloadConfig and TpLobby for the sender.
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("SetLobby")) {
					if (!(p.hasPermission("NetworkCore.SetLobby"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("SetLobbyArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else if (args[0].equalsIgnoreCase("ReloadConfig")) {
					if (!(p.hasPermission("NetworkCore.ReloadConfig"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("ReloadConfigArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else if (args[0].equalsIgnoreCase("TpLobby")) {
					if (!(p.hasPermission("NetworkCore.TpLobby"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("TpLobbyArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else {
					Cmd.SendHelpPage(p);
					return false;
				}
			} else if (args.length == 2) {
				// Two-argument routes, each using args[1] as a name: a chat format, a target
				// player or a world.
				if (args[0].equalsIgnoreCase("RemoveChatFormat")) {
					if (!(p.hasPermission("NetworkCore.RemoveChatFormat"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("RemoveChatFormatArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else if (args[0].equalsIgnoreCase("TpLobby")) {
					if (!(p.hasPermission("NetworkCore.TpLobby.Others"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("TpLobbyArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else if (args[0].equalsIgnoreCase("AddWorld")) {
					if (!(p.hasPermission("NetworkCore.AddWorld"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("AddWorldArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else if (args[0].equalsIgnoreCase("RemoveWorld")) {
					if (!(p.hasPermission("NetworkCore.RemoveWorld"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("RemoveWorldArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else {
					Cmd.SendHelpPage(p);
					return false;
				}
			} else if (args.length == 3) {
				// SetNode takes a node and a value, so args holds three entries.
				if (args[0].equalsIgnoreCase("SetNode")) {
					if (!(p.hasPermission("NetworkCore.SetNode"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("SetNodeArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else {
					Cmd.SendHelpPage(p);
					return false;
				}
			} else if (args.length == 4) {
				// No route here takes four arguments, so this count always shows help.
				Cmd.SendHelpPage(p);
				return false;
			} else if (args.length == 5) {
				// AddChatFormat is the only five-argument route, so its chat format must fit in
				// one argument.
				if (args[0].equalsIgnoreCase("AddChatFormat")) {
					if (!(p.hasPermission("NetworkCore.AddChatFormat"))) {
						p.sendMessage(Cmd.Colorate("&4" + pl.langs.Node("NoPermission")));
						return false;
					}
					getExecutor("AddChatFormatArg").onCommand(p, cmd, label, args, pl);
					return false;
				} else {
					Cmd.SendHelpPage(p);
					return false;
				}
			} else if (args.length > 5) {
				Cmd.SendHelpPage(p);
				return false;
			}

		} else {

			// Covers any sender that is not a player, such as the console.
			sender.sendMessage("Only a Player can execute this Command");
			return true;

		}

		return false;
	}

}
