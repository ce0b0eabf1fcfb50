/*
 * Enforces lobby rules for players through Bukkit event handlers, each of which reads the plugin
 * config through the shared Main instance whenever its event fires. Join, void fall and respawn
 * send players to the location that Utils.getLocation parses from the "Lobby" string, and log a
 * severe message when that string yields no location or no loaded world. Most handlers act only in
 * worlds accepted by Utils.IsInAProtectedWorld and then test a boolean config flag, and several
 * let a permission node bypass a disabled flag. Chat picks a format from the ChatFormats section
 * in three passes: operator, permission, then default.
 */
package com.IxtaRex.NetworkCore.Listeners;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerEvents implements Listener {
	/**
	 * Plugin instance that supplies the config and the logger to every handler.
	 */
	private Main pl;

	public PlayerEvents(Main instance) {
		pl = instance;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// If the lobby string gives no location or the world is not loaded, the player stays where
		// they spawned and the server's own join message is kept.
		if (Utils.getLocation(pl.getConfig().getString("Lobby")) == null || Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld() == null) {
			pl.getLogger().severe("The lobby location in the config.yml doesnt exists, Fix it with /Core SetLobby");
			return;
		}
		p.teleport(Utils.getLocation(pl.getConfig().getString("Lobby")));
		// Single quotes are stripped, then <PLAYER> becomes the display name before colouring, so
		// "'<PLAYER> joined'" for Steve becomes "Steve joined".
		String JoinMsg = pl.getConfig().getString("JoinMsg").replaceAll("'", "");
		e.setJoinMessage(Utils.Colorate(JoinMsg.replaceAll("<PLAYER>", p.getDisplayName())));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		String QuitMsg = pl.getConfig().getString("QuitMsg").replaceAll("'", "");
		e.setQuitMessage(Utils.Colorate(QuitMsg.replaceAll("<PLAYER>", p.getDisplayName())));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onMove(PlayerMoveEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		if (pl.getConfig().getBoolean("TeleportOnVoid")) {
			// Move events fire continuously, so the player is caught as soon as their Y drops
			// below 1, e.g. at Y 0.5.
			if (e.getPlayer().getLocation().getY() < 1) {
				if (Utils.getLocation(pl.getConfig().getString("Lobby")) == null || Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld() == null) {
					pl.getLogger().severe("The lobby location in the config.yml doesnt exists, Fix it with /Core SetLobby");
					// Fallback when the lobby is invalid: the spawn point of the world the player
					// is falling in.
					e.getPlayer().teleport(e.getPlayer().getLocation().getWorld().getSpawnLocation());
					return;
				}
				// Fall distance is cleared on both sides of the teleport so the height built up
				// while falling does not cause fall damage on arrival.
				e.getPlayer().setFallDistance(0);
				e.getPlayer().teleport(Utils.getLocation(pl.getConfig().getString("Lobby")));
				e.getPlayer().setFallDistance(0);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRespawn(PlayerRespawnEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		Player p = e.getPlayer();
		// With no usable lobby, the respawn location the server picked is left unchanged.
		if (Utils.getLocation(pl.getConfig().getString("Lobby")) == null || Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld() == null) {
			pl.getLogger().severe("The lobby location in the config.yml doesnt exists, Fix it with /Core SetLobby");
			return;
		}
		p.setFallDistance(0);
		e.setRespawnLocation(Utils.getLocation(pl.getConfig().getString("Lobby")));
		p.setFallDistance(0);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBreak(BlockBreakEvent e) {
		// Unlike the other block and item handlers, this one has no protected-world check, so it
		// applies in every world. It also zeroes dropped experience before cancelling.
		if (!(pl.getConfig().getBoolean("Player.CanBreak"))) {
			if (!(e.getPlayer().hasPermission("NetworkCore.World.Break"))) {
				e.setExpToDrop(0);
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlace(BlockPlaceEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		if (!(pl.getConfig().getBoolean("Player.CanBuild"))) {
			if (!(e.getPlayer().hasPermission("NetworkCore.World.Build"))) {
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInterract(PlayerInteractEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		Player p = e.getPlayer();
		// Only right clicks are filtered; left clicks always pass.
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Clicking into the air has no block to check
			if (e.getClickedBlock() == null) {
				return;
			}
			// The checks run in order: chests, doors, levers, buttons. The first block type whose
			// flag is off, clicked by a player without the matching permission, cancels the event.
			if (!(pl.getConfig().getBoolean("OpenChests"))) {
				if (e.getClickedBlock().getType() == Material.CHEST || e.getClickedBlock().getType() == Material.ENDER_CHEST
					|| e.getClickedBlock().getType() == Material.TRAPPED_CHEST) {
					if (!(p.hasPermission("NetworkCore.World.Chests"))) {
						e.setCancelled(true);
						return;
					}
				}
			}
			if (!(pl.getConfig().getBoolean("OpenDoors"))) {
				if (Utils.IsADoor(e.getClickedBlock())) {
					if (!(p.hasPermission("NetworkCore.World.Doors"))) {
						e.setCancelled(true);
						return;
					}
				}
			}
			if (!(pl.getConfig().getBoolean("UseLevers"))) {
				if (e.getClickedBlock().getType() == Material.LEVER) {
					if (!(p.hasPermission("NetworkCore.World.Levers"))) {
						e.setCancelled(true);
						return;
					}
				}
			}
			if (!(pl.getConfig().getBoolean("UseButtons"))) {
				if (e.getClickedBlock().getType() == Material.STONE_BUTTON || e.getClickedBlock().getType() == Material.WOOD_BUTTON) {
					if (!(p.hasPermission("NetworkCore.World.Buttons"))) {
						e.setCancelled(true);
						return;
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onHit(EntityDamageByEntityEvent e) {
		if (!(pl.getConfig().getBoolean("Player.PvP"))) {
			// Only player-on-player hits are blocked, and only the victim's world is checked.
			if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
				if (!(Utils.IsInAProtectedWorld((Player) e.getEntity()))) {
					return;
				}
				e.setDamage(0);
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDmg(EntityDamageEvent e) {
		if (!(pl.getConfig().getBoolean("Player.TakesDmg"))) {
			Entity en = e.getEntity();
			if (en instanceof Player) {
				if (!(Utils.IsInAProtectedWorld((Player) en))) {
					return;
				}
				// The damage is set to zero as well as cancelled.
				e.setDamage(0);
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onFoodChange(FoodLevelChangeEvent e) {
		if (!(pl.getConfig().getBoolean("Player.GetsHunger"))) {
			if (e.getEntity() instanceof Player) {
				if (!(Utils.IsInAProtectedWorld((Player) e.getEntity()))) {
					return;
				}
				// Rather than cancelling the change, the food level is forced to 20 each time it
				// would change.
				e.setFoodLevel(20);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPickUp(PlayerPickupItemEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		Player p = e.getPlayer();
		if (!(pl.getConfig().getBoolean("Player.PickUpItems"))) {
			if (!(p.hasPermission("NetworkCore.World.PickUpItems"))) {
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDrop(PlayerDropItemEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		Player p = e.getPlayer();
		if (!(pl.getConfig().getBoolean("Player.DropItems"))) {
			if (!(p.hasPermission("NetworkCore.World.DropItems"))) {
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onChat(AsyncPlayerChatEvent e) {
		if (!(Utils.IsInAProtectedWorld(e.getPlayer()))) {
			return;
		}
		Player p = e.getPlayer();
		// These flags record which pass chose a format, so that later passes are skipped.
		boolean foundop = false;
		boolean foundperm = false;
		// Pass 1 takes the first entry whose Permission is "op" in any case, and applies only to
		// operators. Which of several such entries wins follows the key order returned by getKeys.
		for (String s : pl.getConfig().getConfigurationSection("ChatFormats").getKeys(false)) {
			if (pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("op") && p.isOp()) {
				String name = pl.getConfig().getString("ChatFormats." + s + ".ChatFormat").replaceAll("'", "");
				// The chosen prefix is followed by " %2$s", where the second format argument is
				// the message, so "[Admin] <PLAYER>" for Steve saying hello shows as "[Admin]
				// Steve hello".
				e.setFormat(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName())) + " %2$s");
				foundop = true;
				break;
			}
		}
		if (!foundop) {
			for (String s : pl.getConfig().getConfigurationSection("ChatFormats").getKeys(false)) {
				// Pass 2 skips the OP and DEFAULT entries and takes the first entry whose
				// Permission value is a node the player holds.
				if (pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("OP")) continue;
				if (pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("DEFAULT")) continue;
				if (p.hasPermission(pl.getConfig().getString("ChatFormats." + s + ".Permission"))) {
					String name = pl.getConfig().getString("ChatFormats." + s + ".ChatFormat").replaceAll("'", "");
					e.setFormat(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName())) + " %2$s");
					foundperm = true;
					break;
				}
			}
		}
		// Pass 3 falls back to the first DEFAULT entry. If there is none, the server's chat format
		// is left as it was.
		if (!foundop && !foundperm) {
			for (String s : pl.getConfig().getConfigurationSection("ChatFormats").getKeys(false)) {
				if(pl.getConfig().getString("ChatFormats." + s + ".Permission").equalsIgnoreCase("DEFAULT")) {
					String name = pl.getConfig().getString("ChatFormats." + s + ".ChatFormat").replaceAll("'", "");
					e.setFormat(Utils.Colorate(name.replaceAll("<PLAYER>", p.getDisplayName())) + " %2$s");
					break;
				}
			}
		}
	}
}
