/*
 * Sends plugin messages tagged with the plugin's name, either as a colored broadcast to the server
 * or as a plain line in the server log.
 */
package com.gmail.wkahwai.plugins.afksigns;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ChatMessage {
	private static ChatColor messageColor = ChatColor.RED;
	private static ChatColor pluginColor = ChatColor.AQUA;
	private static String pluginName = "AFK Signs";
	
	public static void all(String msg, ChatColor color)
	{
		// RESET ends the aqua tag color so that only the chosen color applies to the message.
		Bukkit.getServer().broadcastMessage(pluginColor + "[" + pluginName + "] " + ChatColor.RESET + color + msg);
	}
	public static void all(String msg)
	{
		all(msg,messageColor);
	}
	public static void info(String msg)
	{
		Bukkit.getServer().getLogger().info("[" + pluginName + "] " + msg);
	}
}
