// Stand-in for the Bukkit API: a thing in the world that can be damaged.
package org.bukkit.entity;

public interface Entity {
}
