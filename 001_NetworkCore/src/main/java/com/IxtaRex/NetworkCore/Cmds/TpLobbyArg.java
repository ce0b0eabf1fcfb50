/*
 * Teleports the sender, or with a player name that online player, to the Lobby location stored in
 * the config. It first parses the stored string with Utils.getLocation. If the result or its world
 * is null, it logs the LobbyWorldDoesntExists text as severe, tells the sender to contact an
 * admin, and stops. On success the teleporter, and a teleported target, get localized messages
 * with <TELEPORTER> and <PLAYER> filled in.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class TpLobbyArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {

		if (args.length == 1) {
			// The stored string is parsed afresh for each null check and again for the teleport.
			if(Utils.getLocation(pl.getConfig().getString("Lobby")) == null || Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld() == null) {
				pl.getLogger().severe(Utils.Title(pl.langs.Node("LobbyWorldDoesntExists")));
				p.sendMessage(Utils.Title("Contact an Admin right now and tell him to check console at this time"));
				return false;
			}
			p.teleport(Utils.getLocation(pl.getConfig().getString("Lobby")));
			p.sendMessage(Utils.Title(pl.langs.Node("TpLobby.ITpToLobby")));
			return false;
		} else if (args.length == 2) {
			if(Utils.getLocation(pl.getConfig().getString("Lobby")) == null || Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld() == null) {
				pl.getLogger().severe(Utils.Title(pl.langs.Node("LobbyWorldDoesntExists")));
				p.sendMessage(Utils.Title("Contact an Admin right now and tell him to check console at this time"));
				return false;
			}
			Player target;
			try {
			 target = pl.getServer().getPlayer(args[1]);
			} catch(Exception e) {
				p.sendMessage(Utils.Title(pl.langs.Node("PlayerDoesntExists")));
				return false;
			}
			// An unknown or offline name gives null here rather than an exception.
			if (target == null) {
				p.sendMessage(Utils.Title(pl.langs.Node("PlayerDoesntExists")));
				return false;
			}
			target.teleport(Utils.getLocation(pl.getConfig().getString("Lobby")));
			// The target is told who sent them; the teleporter is told whom they moved.
			target.sendMessage(Utils.Title(pl.langs.Node("TpLobby.PlayerTpToLobby").replaceAll("<TELEPORTER>", p.getName())));
			p.sendMessage(Utils.Title(pl.langs.Node("TpLobby.ITpHimToLobby").replaceAll("<PLAYER>", target.getName())));
			return false;
		}
		return false;
		
	}

}
