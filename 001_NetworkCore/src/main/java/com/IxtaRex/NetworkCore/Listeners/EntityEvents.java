package com.IxtaRex.NetworkCore.Listeners;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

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
		// cancelled. Other worlds are untouched.
		if (!(pl.getConfig().getBoolean("SpawnEntitys"))) {
			if (e.getLocation().getWorld().getName().equalsIgnoreCase(Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld().getName())) {
				e.getEntity().remove();
				e.setCancelled(true);
				return;
			}
		}
	}
}
