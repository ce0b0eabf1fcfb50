/*
 * Stores the player's current location as the Lobby entry, as the string Utils.getLocationString
 * builds, then saves. TpLobbyArg later reads that string back with Utils.getLocation.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class SetLobbyArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {
		
		pl.getConfig().set("Lobby", Utils.getLocationString(p.getLocation()));
		pl.saveConfig();
		p.sendMessage(Utils.Title(pl.langs.Node("SetLobby")));
		return false;
		
	}

}
