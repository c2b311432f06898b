/*
 * Reacts to player events to end AFK status, guard registered sign blocks and manage one repeating
 * idle-check task per player name. On join, an IdleTimer is scheduled and its id is stored in the
 * static taskMap. On quit or kick, AFK is cancelled, that task is cancelled and the entry is
 * dropped, so a rejoin schedules a fresh task. Flint-and-steel ignition, block placing, block
 * breaking, chat and movement call cancelAFK for a player who is already AFK. AFK players flagged
 * as god take no damage.
 */
package com.gmail.chloepika.plugins.afksigns;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AFKSignsListener implements Listener {

	private final AFKSigns plugin;

	public AFKSignsListener(final AFKSigns plugin) {
		// Reassigning the static map here discards every task id recorded through an earlier
		// listener instance.
		taskMap = new HashMap<String, Integer>();
		this.plugin = plugin;
	}

	/**
	 * Maps player name to scheduler task id; being static, addTask and hasTask work without a
	 * listener instance.
	 */
	private static HashMap<String, Integer> taskMap;

	/**
	 * Overwrites any earlier id for the same name without cancelling that task.
	 */
	public static void addTask(Player pl, int id)
	{
		String name = pl.getName();
		taskMap.put(name, id);
	}
	public static boolean hasTask(Player pl)
	{
		String name = pl.getName();
		return taskMap.containsKey(name);
	}
	private void removePlayer(Player pl)
	{
		String name = pl.getName();
		taskMap.remove(name);
	}

	/**
	 * Unboxes the stored Integer, so it throws for an absent name; both callers check hasTask
	 * first.
	 */
	private int getTaskId(Player pl)
	{
		String name = pl.getName();
		return taskMap.get(name);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerIgnite(BlockIgniteEvent event)
	{
		// Only flint-and-steel ignition counts as player activity; other causes are ignored.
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
			// containsValue compares whole Location objects, so the stored location must equal the
			// block's location exactly.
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

		// Every stored location is turned into its block and compared, so a location with
		// fractional coordinates still matches; the loop does not stop at the first match.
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
			// These are block-coordinate differences, so moving from x 10.2 to 10.9 stays in block
			// 10 and gives 0.
			int xcoord = event.getFrom().getBlockX() - event.getTo().getBlockX();
			int ycoord = event.getFrom().getBlockY() - event.getTo().getBlockY();
			int zcoord = event.getFrom().getBlockZ() - event.getTo().getBlockZ();
			if(Math.abs(xcoord) > 0 || Math.abs(zcoord) > 0 || Math.abs(ycoord) > 0)
			{
				// AFK ends only when the player both crossed a block boundary and turned their
				// view; either change alone keeps them AFK.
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
		// Called whether or not the player is AFK, unlike the activity handlers above.
		plugin.cancelAFK(player);

		if(hasTask(player))
		{
			plugin.getServer().getScheduler().cancelTask(getTaskId(player));
			removePlayer(player);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerKicked(PlayerKickEvent event)
	{
		Player player = event.getPlayer();
		plugin.cancelAFK(player);

		if(hasTask(player))
		{
			plugin.getServer().getScheduler().cancelTask(getTaskId(player));
			removePlayer(player);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();

		if(!hasTask(player))
		{
			// The delay and the period are both 20 * AFKTime ticks; for example, AFKTime 300 gives
			// 6000 ticks, a check every five minutes at 20 ticks per second.
			int id = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new IdleTimer(player, plugin), 20L * plugin.AFKTime(), 20L * plugin.AFKTime());
			addTask(player, id);
		}

		// isConfigActivated is false when the news file was never loaded, which also keeps a null
		// latest version away from contentEquals below.
		if (plugin.isNotificationOn() && RecieveNews.isConfigActivated() && player.hasPermission("afksigns.update-notification")) {
			// Any difference counts, so a local version newer than the published one also triggers
			// the notice.
			if (!plugin.getDescription().getVersion().contentEquals(RecieveNews.getLatestVersion())) {
				player.sendMessage(ChatColor.AQUA + "[AFKSigns] " + ChatColor.GOLD + "<Update> " + ChatColor.RED + "There is a newer version available !");
				player.sendMessage(ChatColor.AQUA + "[AFKSigns] " + ChatColor.GOLD + "<Update> " + ChatColor.RED + "Current version is '" + ChatColor.LIGHT_PURPLE + plugin.getDescription().getVersion() + ChatColor.RED + "'.");
				player.sendMessage(ChatColor.AQUA + "[AFKSigns] " + ChatColor.GOLD + "<Update> " + ChatColor.RED + "The latest version is '" + ChatColor.LIGHT_PURPLE + RecieveNews.getLatestVersion() + ChatColor.RED + "'.");
			}
		}
	}

	@EventHandler
	public void onPlayerDamage(EntityDamageEvent event) {
		Entity ent = event.getEntity();
		if (ent instanceof Player) {
			Player player = (Player) ent;

			// Only players who are both AFK and god are shielded; all other damage passes
			// untouched.
			if (AFKSigns.isPlayerAFK(player) && plugin.isPlayerGod(player)) {
				event.setCancelled(true);
				event.setDamage(0);
			}
		}
	}
}
