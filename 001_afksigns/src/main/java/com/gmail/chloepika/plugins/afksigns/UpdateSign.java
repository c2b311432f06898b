/*
 * Keeps one AFK sign post in step with a player. Each run reads the sign's block state, writes the
 * name in aqua, a fixed second line, the AFK time the plugin returns and the message, then writes
 * the state back with update(). The constructor runs once itself, so the sign is filled before any
 * scheduling. A changed stored message is taken up only while the plugin's signUpdate flag is set,
 * and it restarts the scroll.
 */
package com.gmail.chloepika.plugins.afksigns;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

public class UpdateSign implements Runnable {
	
	private final AFKSigns plugin;
	private Location signLocation;
	private Player player;
	private String AFKTime;
	private String playerSpecifiedMessage;
	int scrollIndex = 0;
	int scrollPause = 5;

	protected UpdateSign(AFKSigns plugin, Player player, Location signLocation){
		this.plugin = plugin;
		this.player = player;
		this.signLocation = signLocation;
		this.playerSpecifiedMessage = plugin.getPlayerSpecifiedMessage(player);
		run();
	}
	
	private void updatePlayerAFKTime(Player player){
		AFKTime = plugin.returnAFKTime(player);
	}
	
	private void setSignBasics(Sign AFKSign){
		String playerName = player.getName();
		AFKSign.setLine(0, ChatColor.AQUA + playerName);
		AFKSign.setLine(1, "is AFK for");
	}
	
	private void updateSignTime(Sign AFKSign){
		updatePlayerAFKTime(player);
		AFKSign.setLine(2, AFKTime);
	}
	
	private void scrollMessage(Sign AFKSign){
		// Traced for a 20-character message: the first six runs show characters 0 to 14 while
		// scrollPause falls from 5 to -1. After that, each run moves one character and pads the
		// tail with spaces to 15. When scrollIndex would pass 20, it returns to 0 with a fresh
		// pause.
		int endIndex = scrollIndex + 15;
		if (endIndex > playerSpecifiedMessage.length()){
			endIndex = playerSpecifiedMessage.length();
		}
		String scrollingText = playerSpecifiedMessage.substring(scrollIndex, endIndex);
		if (scrollingText.length() < 15){
			int spaceLength = 15 - scrollingText.length();
			for (int ran = 0; ran < spaceLength; ran++){
				scrollingText = scrollingText + " ";
			}
		}
		AFKSign.setLine(3, scrollingText);
		scrollPause--;
		if (scrollPause < 0){
			scrollIndex++;
			if (scrollIndex > playerSpecifiedMessage.length()){
				scrollIndex = 0;
				scrollPause = 5;
			}
		}
	}
	
	private void showReason(Sign AFKSign){
		AFKSign.setLine(3, playerSpecifiedMessage);
	}

	public void run() {
		String storedMessage = plugin.getPlayerSpecifiedMessage(player);
		if (plugin.signUpdate && !storedMessage.equals(playerSpecifiedMessage)){
			this.playerSpecifiedMessage = storedMessage;
			scrollIndex = 0;
			scrollPause = 5;
		}
		Sign AFKSign = (Sign) signLocation.getBlock().getState();
		updateSignTime(AFKSign);
		setSignBasics(AFKSign);
		if (playerSpecifiedMessage.length() > 15){
			scrollMessage(AFKSign);
		} else {
			showReason(AFKSign);
		}
		AFKSign.update();
	}

}
