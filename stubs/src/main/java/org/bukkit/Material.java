// Stand-in for the Bukkit API: the block types the plugins set, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), SIGN_POST(63);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
