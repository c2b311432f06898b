/*
 * Runs as a repeating task for one player and marks them AFK when their location, including view
 * direction, equals the one stored on the previous run. Otherwise it stores the current location
 * as the baseline for the next run.
 */
package com.gmail.chloepika.plugins.afksigns;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class IdleTimer implements Runnable {

	private final Player player;
	private final AFKSigns plugin;
	private Location lastLocation;

	protected IdleTimer(Player pl, AFKSigns plugin)
	{
		this.player = pl;
		this.plugin = plugin;
		// The baseline is taken at construction, so the first run compares against the position at
		// scheduling time.
		this.updatePlayer();
	}

	@Override
	public void run()
	{
		if (this.player.getLocation().equals(this.lastLocation) && !AFKSigns.isPlayerAFK(this.player)) {
			long idletime = this.plugin.getConfig().getLong("idleTime");
			this.player.setPlayerTime(-idletime, true);
			this.plugin.becomeAFK(this.player);			
		} else {
			this.updatePlayer();
		}
	}

	private void updatePlayer() 
	{
		this.lastLocation = this.player.getLocation();
	}
}
