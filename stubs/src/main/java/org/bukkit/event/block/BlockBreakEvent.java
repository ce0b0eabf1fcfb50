/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {
	private int expToDrop;

	public BlockBreakEvent(Player player, int expToDrop) {
		super(player);
		this.expToDrop = expToDrop;
	}

	public int getExpToDrop() { return expToDrop; }
	public void setExpToDrop(int expToDrop) { this.expToDrop = expToDrop; }
}
