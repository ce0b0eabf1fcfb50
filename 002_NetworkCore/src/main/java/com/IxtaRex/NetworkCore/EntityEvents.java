package com.IxtaRex.NetworkCore;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class EntityEvents implements Listener {



	
	private Main pl;

	public EntityEvents(Main instance){

		pl = instance;

	}
	
	/**
	 * HIGHEST priority runs after the lower priorities, so this cancellation has the last say
	 * among them.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntitySpawn(CreatureSpawnEvent e){
		
		
		// The next if is the body of this one. A spawn is cancelled only while SpawnEntitys is
		// false and the world name matches the lobby's world, when that world is loaded.
		if(!pl.getConfig().getBoolean("SpawnEntitys"))
		if(Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld() != null && e.getLocation().getWorld().getName().equalsIgnoreCase(Utils.getLocation(pl.getConfig().getString("Lobby")).getWorld().getName())){
			
			e.getEntity().remove();
			e.setCancelled(true);
			return;
		}
	
	}

}
