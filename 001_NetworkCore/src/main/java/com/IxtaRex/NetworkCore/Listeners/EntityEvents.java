package com.IxtaRex.NetworkCore.Listeners;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class EntityEvents implements Listener {
	private Main pl;

	public EntityEvents(Main instance) {
		pl = instance;

	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntitySpawn(CreatureSpawnEvent e) {
		// When SpawnEntitys is off, any creature spawning in the lobby's world is removed and
		// cancelled. Other worlds, or a lobby whose world is not loaded, are untouched.
		if (!(pl.getConfig().getBoolean("SpawnEntitys"))) {
			Location lobby = Utils.getLocation(pl.getConfig().getString("Lobby"));
			if (lobby != null && lobby.getWorld() != null && e.getLocation().getWorld().getName().equalsIgnoreCase(lobby.getWorld().getName())) {
				e.getEntity().remove();
				e.setCancelled(true);
				return;
			}
		}
	}
}
