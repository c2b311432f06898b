/*
 * Ends a player's AFK state on activity and protects AFK signs from being broken or overwritten.
 * Each handler runs at MONITOR priority, checks the plugin's static isPlayerAFK and calls
 * cancelAFK on the shared plugin. Quits and kicks call cancelAFK without that check. Placing or
 * breaking a block at a location held in the static signLocationMap is cancelled with a message.
 */
package com.gmail.wkahwai.plugins.afksigns;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AFKSignsListener implements Listener {

	private final AFKSigns plugin;

	public AFKSignsListener(final AFKSigns plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerIgnite(BlockIgniteEvent event)
	{
		// Only flint and steel counts as activity; fire from other causes is ignored.
		if(event.getCause() == BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL)
		{
			Player player = event.getPlayer();
			if(AFKSigns.isPlayerAFK(player))
			{
				plugin.cancelAFK(player);
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerPlaceBlock(BlockPlaceEvent event)
	{
		Player player = event.getPlayer();
		if(AFKSigns.isPlayerAFK(player))
		{
			plugin.cancelAFK(player);
		}

		Block block = event.getBlock();
		Location blockLoc = block.getLocation();
		if(block.getState() instanceof Sign)
		{
			// containsValue uses Location.equals, which also compares yaw and pitch. A block's
			// location has whole coordinates with yaw and pitch 0, so only stored locations in
			// that form match.
			if(AFKSigns.signLocationMap.containsValue(blockLoc))
			{
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You cannot break that sign.");
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerBreakBlockEvent(BlockBreakEvent event)
	{
		Player player = event.getPlayer();
		if(AFKSigns.isPlayerAFK(player))
		{
			plugin.cancelAFK(player);
		}

		// Compares blocks, so the fractions and facing of a stored location don't matter. The loop
		// doesn't stop at a match, so two entries for one block send the message twice.
		for(Location signLoc : AFKSigns.signLocationMap.values())
		{
			if(signLoc.getBlock().equals(event.getBlock()))
			{
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You cannot break that sign.");
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerMove(PlayerMoveEvent event)
	{
		Player player = event.getPlayer();
		if(AFKSigns.isPlayerAFK(player))
		{
			int xcoord = event.getFrom().getBlockX() - event.getTo().getBlockX();
			int ycoord = event.getFrom().getBlockY() - event.getTo().getBlockY();
			int zcoord = event.getFrom().getBlockZ() - event.getTo().getBlockZ();
			// AFK ends only when the player both changes block and turns. For example, going from
			// 1.5 64 0.5 at yaw 90 to 1.9 64 0.9 at yaw 45 stays in one block, and a further step
			// to 2.5 64 0.5 at yaw 45 doesn't turn, so the player stays AFK.
			if(Math.abs(xcoord) > 0 || Math.abs(zcoord) > 0 || Math.abs(ycoord) > 0)
			{
				float yaw = event.getFrom().getYaw() - event.getTo().getYaw();
				float pitch = event.getFrom().getPitch() - event.getTo().getPitch();

				if(Math.abs(yaw) > 0.0F || Math.abs(pitch) > 0.0F)
				{
					plugin.cancelAFK(player);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerMessage(AsyncPlayerChatEvent event)
	{
		if(AFKSigns.isPlayerAFK(event.getPlayer()))
		{
			plugin.cancelAFK(event.getPlayer());
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		Player player = event.getPlayer();
		// Runs whether or not the player is AFK, so cancelAFK has to accept a player who isn't.
		plugin.cancelAFK(player);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerKicked(PlayerKickEvent event)
	{
		Player player = event.getPlayer();
		plugin.cancelAFK(player);
	}
}
