/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
