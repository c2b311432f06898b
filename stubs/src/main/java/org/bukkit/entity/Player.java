// Stand-in for the Bukkit API: a player on the stand-in server; what it is sent is printed as "[NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private Location location;
	private long time;
	private boolean relative = true;

	public Player(String name, Collection<String> permissions, Location location, PrintStream out) {
		this.name = name;
		this.permissions = new HashSet<String>(permissions);
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getPlayerListName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** True only for the permissions the player joined with. */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	/** The world's time plus the player's offset when it is relative; the offset alone when absolute. */
	public long getPlayerTime() {
		return relative ? location.getWorld().getTime() + time : time;
	}

	public void setPlayerTime(long time, boolean relative) {
		this.time = time;
		this.relative = relative;
	}

	public void resetPlayerTime() {
		setPlayerTime(0, true);
	}
}
