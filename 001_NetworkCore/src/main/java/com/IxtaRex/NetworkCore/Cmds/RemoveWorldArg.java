/*
 * Removes a world name from the OtherProtectedWorlds list, ignoring case, and saves the shorter
 * list. If no entry matches, it only reports that.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class RemoveWorldArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {

		ArrayList<String> worlds = new ArrayList<String>();
		boolean exists = false;
		for (String s : pl.getConfig().getStringList("OtherProtectedWorlds")) {
			worlds.add(s);
			if (args[1].equalsIgnoreCase(s)) {
				exists = true;
			}
		}
		if (!exists) {
			p.sendMessage(Utils.Title(pl.langs.Node("WorldDoesntExists")));
			return false;
		}
		// Every entry equal to args[1] ignoring case goes, so "Lobby" and "lobby" would both be
		// removed.
		worlds.removeIf(w -> w.equalsIgnoreCase(args[1]));
		pl.getConfig().set("OtherProtectedWorlds", worlds);
		pl.saveConfig();
		p.sendMessage(Utils.Title(pl.langs.Node("RemoveWorld")));
		return false;

	}

}
