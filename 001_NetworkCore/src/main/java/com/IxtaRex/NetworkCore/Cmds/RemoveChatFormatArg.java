/*
 * Deletes the named chat format from the ChatFormats section and saves, or reports that no format
 * has that name. The name lookup is case-sensitive.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class RemoveChatFormatArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {
		
		if (!(pl.getConfig().contains("ChatFormats." + args[1]))) {
			p.sendMessage(Utils.Title(pl.langs.Node("ChatFormatNameDoesntExists")));
			return false;
		}
		
		// Setting the path to null removes the whole entry, including its Permission, ChatFormat
		// and TabFormat children.
		pl.getConfig().set("ChatFormats." + args[1], null);
		pl.saveConfig();
		p.sendMessage(Utils.Title(pl.langs.Node("RemoveChatFormat").replace("<NAME>",args[1])));
		return false;
		
	}

}
