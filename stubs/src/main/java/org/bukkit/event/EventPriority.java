// Stand-in for the Bukkit API: the order handlers are called in, MONITOR last.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit also has LOWEST, LOW, HIGH and HIGHEST.
	 */
	NORMAL, MONITOR
}
