/*
 * Handles join, quit, movement, respawn and chat events using settings read from the plugin config
 * through the Main instance. Join, a fall into the void and respawn all send the player to the
 * Lobby location, which Utils.getLocation decodes. Messages and chat formats are config strings:
 * their single quotes are stripped, <PLAYER> becomes the display name, and & colour codes are
 * translated.
 */
package com.IxtaRex.NetworkCore;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerEvents implements Listener {

	/**
	 * Plugin instance whose config supplies every key read by these handlers.
	 */
	private Main pl;
	public PlayerEvents(Main instance){
		this.pl = instance;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		p.teleport(Utils.getLocation(pl.getConfig().getString("Lobby")));
		// Stored messages are wrapped in single quotes, so they are removed first; for example 'Hi
		// <PLAYER>' becomes Hi <PLAYER>.
		String JoinMsg = pl.getConfig().getString("JoinMsg").replaceAll("'", "");
		e.setJoinMessage(Utils.Colorate(JoinMsg.replaceAll("<PLAYER>", p.getDisplayName())));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		String QuitMsg = pl.getConfig().getString("QuitMsg").replaceAll("'", "");
		e.setQuitMessage(Utils.Colorate(QuitMsg.replaceAll("<PLAYER>", p.getDisplayName())));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onMove(PlayerMoveEvent e){
		if(pl.getConfig().getBoolean("TeleportOnVoid") == true){
			// Any height below Y 1 counts as the void; for example, a player at Y 0.7 is sent to
			// the lobby.
			if(e.getPlayer().getLocation().getY() < 1){
				// Fall distance is cleared before and after the teleport so the fall built up is
				// not carried to the lobby.
				e.getPlayer().setFallDistance(0);
				e.getPlayer().teleport(Utils.getLocation(pl.getConfig().getString("Lobby")));
				e.getPlayer().setFallDistance(0);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRespawn(PlayerRespawnEvent e){
		Player p = e.getPlayer();
		p.setFallDistance(0);
		// Every respawn is redirected to the lobby, replacing the location chosen before this
		// handler.
		e.setRespawnLocation(Utils.getLocation(pl.getConfig().getString("Lobby")));
		p.setFallDistance(0);
	}
	
	/*
	 * Picks the chat format: OP formats first, then permission-based formats,
	 * then the DEFAULT format.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		
		boolean foundop = false;
		boolean foundperm = false;
		
		// First pass: for operators only, the first section whose Permission equals op (in any
		// case) is used.
		for(String s : pl.getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
			if(pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("op")){
				if(p.isOp()){
					String name = pl.getConfig().getString("ChatFormats." + s + ".ChatFormat").replaceAll("'", "");
					// The chat format is later filled by String.format, with %1$s as the name and
					// %2$s as the message, so a % in the display name is doubled and the message
					// slot is appended; for example, 50%Off becomes 50%%Off.
					e.setFormat(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName().replace("%", "%%"))) + "%2$s");
					foundop = true;
					break;
				}
			}
		}
		if(!foundop){
			// Second pass: op and DEFAULT entries are skipped, and the first permission node the
			// player holds wins, in key order.
			for(String s : pl.getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
				if(!pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("op")){
					if(!pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("DEFAULT")){
						if(p.hasPermission(pl.getConfig().getString("ChatFormats." + s + ".Permission"))){
							String name = pl.getConfig().getString("ChatFormats." + s + ".ChatFormat").replaceAll("'", "");
							e.setFormat(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName().replace("%", "%%"))) + "%2$s");
							foundperm = true;
							break;
						}
					}
				}
			}
		}
		if(!foundop && !foundperm){
			// Fallback: the first DEFAULT entry is used; if there is none, the event keeps its own
			// format.
			for(String s : pl.getConfig().getConfigurationSection("ChatFormats").getKeys(false)){
				if(pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("DEFAULT")){
					String name = pl.getConfig().getString("ChatFormats." + s + ".ChatFormat").replaceAll("'", "");
					e.setFormat(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName().replace("%", "%%"))) + "%2$s");
					break;
				}
			}
		}
	}
}
