/*
 * Handles adding a chat format. If the name already exists under ChatFormats it only reports that;
 * otherwise it stores the permission, chat format and tab format under the new name, saves the
 * config and confirms with the name filled into the message.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class AddChatFormatArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {
		
		if (pl.getConfig().contains("ChatFormats." + args[1])) {
			p.sendMessage(Utils.Title(pl.langs.Node("ChatFormatNameExists")));
			return false;
		}
		String ChatFormatName = args[1];
		String Permission = args[2];
		// The chat format is wrapped in single quotes before the "<//>" replacement. args[1] to
		// args[4] exist because CommandHandler calls this only with five arguments.
		String ChatFormat = "'" + args[3] + "'";
		String TabFormat = args[4];
		pl.getConfig().set("ChatFormats." + ChatFormatName + ".Permission", Permission);
		// "<//>" in the argument stands for a space
		pl.getConfig().set("ChatFormats." + ChatFormatName + ".ChatFormat", ChatFormat.replaceAll("<//>", " "));
		pl.getConfig().set("ChatFormats." + ChatFormatName + ".TabFormat", TabFormat);
		pl.saveConfig();
		p.sendMessage(Utils.Title(pl.langs.Node("AddChatFormat").replace("<NAME>", args[1])));
		return false;
		
	}

}
