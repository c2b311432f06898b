package com.gmail.chloepika.plugins.afksigns;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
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
		String AFKTimeString = AFKTime;
		AFKSign.setLine(2, AFKTimeString);
	}
	
	private void scrollMessage(Sign AFKSign){
		String AFKReason = playerSpecifiedMessage;
		int endIndex = scrollIndex + 15;
		if (endIndex > AFKReason.length()){
			endIndex = AFKReason.length();
		}
		String scrollingText = AFKReason.substring(scrollIndex, endIndex);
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
			if (scrollIndex > AFKReason.length()){
				scrollIndex = 0;
				scrollPause = 5;
			}
		}
	}
	
	private void showReason(Sign AFKSign){
		String AFKReason = playerSpecifiedMessage;
		AFKSign.setLine(3, AFKReason);
	}

	public void run() {
		String storedMessage = plugin.getPlayerSpecifiedMessage(player);
		if (plugin.signUpdate && !storedMessage.equals(playerSpecifiedMessage)){
			this.playerSpecifiedMessage = storedMessage;
			scrollIndex = 0;
			scrollPause = 5;
		}
		String AFKReason = playerSpecifiedMessage;
		Block signLocationBlock = signLocation.getBlock();
		Sign AFKSign = ((Sign) signLocationBlock.getState());
		updateSignTime(AFKSign);
		setSignBasics(AFKSign);
		if (AFKReason.length() > 15){
			scrollMessage(AFKSign);
		} else {
			showReason(AFKSign);
		}
		AFKSign.update();
	}

}
