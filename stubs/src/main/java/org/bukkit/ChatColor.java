// Stand-in for the Bukkit API: the colours the plugins use, printed as the game's colour codes.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GOLD('6'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), BOLD('l'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
