/*
 * Sets one config entry from a node name and a value. JoinMsg and QuitMsg take any single-argument
 * text, stored wrapped in single quotes. Language, OtherProtectedWorlds, Player, Lobby and any
 * name containing ChatFormats are refused with SetNodeWrong. Any other node must already exist and
 * takes only true or false, stored as a boolean.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class SetNodeArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {

		// The message nodes skip the existence check, so they are written even when absent from
		// the config.
		if (args[1].equalsIgnoreCase("JoinMsg")) {
			pl.getConfig().set("JoinMsg", "'" + args[2] + "'");
			p.sendMessage(Utils.Title(pl.langs.Node("SetNode")));
			pl.saveConfig();
			return false;
		}
		else if (args[1].equalsIgnoreCase("QuitMsg")) {
			pl.getConfig().set("QuitMsg", "'" + args[2] + "'");
			p.sendMessage(Utils.Title(pl.langs.Node("SetNode")));
			pl.saveConfig();
			return false;
		}
		else if (args[1].equalsIgnoreCase("Language")) {
			p.sendMessage(Utils.Title(pl.langs.Node("SetNodeWrong")));
			return false;
		} else if (args[1].equalsIgnoreCase("OtherProtectedWorlds")) {
			p.sendMessage(Utils.Title(pl.langs.Node("SetNodeWrong")));
			return false;
		} else if (args[1].contains("ChatFormats")) {
			p.sendMessage(Utils.Title(pl.langs.Node("SetNodeWrong")));
			return false;
		} else if (args[1].equalsIgnoreCase("Player")) {
			p.sendMessage(Utils.Title(pl.langs.Node("SetNodeWrong")));
			return false;
		} else if (args[1].equalsIgnoreCase("Lobby")) {
			p.sendMessage(Utils.Title(pl.langs.Node("SetNodeWrong")));
			return false;
		}
		// The path is used as typed, so a nested path such as "Section.Key" works. "TRUE" or
		// "False" are accepted because the value check ignores case.
		if (pl.getConfig().contains(args[1])) {
			if (args[2].equalsIgnoreCase("true")) {
				pl.getConfig().set(args[1], true);
				pl.saveConfig();
				p.sendMessage(Utils.Title(pl.langs.Node("SetNode")));
				return false;
			} else if (args[2].equalsIgnoreCase("false")) {
				pl.getConfig().set(args[1], false);
				pl.saveConfig();
				p.sendMessage(Utils.Title(pl.langs.Node("SetNode")));
				return false;
			} else {
				p.sendMessage(Utils.Title(pl.langs.Node("NodeOnlyAcceptsTrueOrFalse")));
				return false;
			}
		} else {
			p.sendMessage(Utils.Title(pl.langs.Node("NodeDoesntExists")));
			return false;
		}

	}

}
