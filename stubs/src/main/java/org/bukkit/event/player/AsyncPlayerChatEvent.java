// Stand-in for the Bukkit API: fired when a player chats.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	/**
	 * No message, format or recipients, unlike Bukkit.
	 */
	public AsyncPlayerChatEvent(Player player) {
		super(player);
	}
}
