/*
 * Only sends the help page to the player, which suits it as the no-argument handler.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class CoreCmd implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {

		Cmd.SendHelpPage(p);
		return false;
		
	}

}
