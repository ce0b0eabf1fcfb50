/*
 * Adds a world name to the OtherProtectedWorlds list in the config, unless a name equal to it
 * ignoring case is already listed, then saves and confirms.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class AddWorldArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {

		ArrayList<String> worlds = new ArrayList<String>();
		// Each entry is copied into the new list; a match such as "World" against "world" returns
		// before anything is written.
		for (String s : pl.getConfig().getStringList("OtherProtectedWorlds")) {
			worlds.add(s);
			if (args[1].equalsIgnoreCase(s)) {
				p.sendMessage(Utils.Title(pl.langs.Node("WorldExists")));
				return false;
			}
		}
		worlds.add(args[1]);
		pl.getConfig().set("OtherProtectedWorlds", worlds);
		pl.saveConfig();
		p.sendMessage(Utils.Title(pl.langs.Node("AddWorld")));
		return false;

	}

}
