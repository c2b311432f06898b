/*
 * Implements an AFK toggle: while a player is away, the block at their feet becomes a sign post
 * that a repeating UpdateSign task keeps up to date, and the original block comes back when they
 * return. Static maps keyed by player name hold AFK status, the player time at the moment of going
 * AFK, the sign task id, the sign location and an optional custom message. Two maps keyed by
 * Location hold the replaced block's id and data. becomeAFK must fill the time map and place the
 * sign before startUpdateSign runs, and stopUpdateSign undoes that work. onCommand parses the /AFK
 * subcommands that toggle status, report AFK time and manage messages.
 */
package com.gmail.wkahwai.plugins.afksigns;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AFKSigns extends JavaPlugin {
	
	/**
	 * Maps a player name to their player-list name at the time they went AFK; isPlayerAFK only
	 * tests whether the key is present.
	 */
	public static HashMap<String, String> afkPlayerListMap = new HashMap<String, String>();
	/**
	 * Player time captured when going AFK; returnAFKTime subtracts it from the current player time
	 * to get the elapsed ticks.
	 */
	public static HashMap<String, Long> afkTimeListMap = new HashMap<String, Long>();
	/**
	 * Scheduler task id of each AFK player's sign updater, kept so stopUpdateSign can cancel it;
	 * an entry here is also what tells stopUpdateSign that a sign exists to remove.
	 */
	public static HashMap<String, Integer> updateSignMap = new HashMap<String, Integer>();
	/**
	 * Where each AFK player's sign was placed; the same Location object is the key into the two
	 * original-block maps below.
	 */
	public static HashMap<String, Location> signLocationMap = new HashMap<String, Location>();
	
	/**
	 * Custom AFK message per player name; a missing entry means no message, which
	 * getPlayerSpecifiedMessage turns into an empty string.
	 */
	public static HashMap<String, String> playerSpecifiedMessageMap = new HashMap<String, String>();
	
	/**
	 * Block type id (and, in the next map, data byte) that stood at the sign's location before it
	 * was replaced, so stopUpdateSign can put it back.
	 */
	public static HashMap<Location, Integer> originalBlockMap = new HashMap<Location, Integer>();
	public static HashMap<Location, Byte> originalBlockDataMap = new HashMap<Location, Byte>();
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new AFKSignsListener(this), this);
		super.saveDefaultConfig();
		ChatMessage.info("Plugin is now Activated.");
	}

	@Override
	public void onDisable() {
		// Each online player is taken out of AFK first, so their sign task is cancelled and the
		// replaced block restored before the plugin stops; cancelAFK also messages each player.
		for (Player player : Bukkit.getOnlinePlayers()){
			this.cancelAFK(player);
		}
		// Cancels any tasks this plugin still has scheduled after the per-player cleanup.
		Bukkit.getServer().getScheduler().cancelTasks(this);
		saveConfig();
		ChatMessage.info("Plugin is now deactivated.");
	}
	
	public static boolean isPlayerAFK(Player player) {
		String playerName = player.getName();
		if (afkPlayerListMap.containsKey(playerName)){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the player time stored by addPlayerToTimeMap; only call it for players in the time
	 * map, because the stored Long is unboxed and a missing entry would throw.
	 */
	public static long getPlayerAFKTime(Player player) {
		String playerName = player.getName();
		return afkTimeListMap.get(playerName);
	}
	
	protected static String getAFKPlayerName(Player player) {
		String playerName = player.getName();
		return afkPlayerListMap.get(playerName);
	}

	protected static void addPlayerToAFKMap(Player player) {
		String playerName = player.getName();
		// Looks the player up again by name to read the list name; this is the value
		// getAFKPlayerName later returns.
		afkPlayerListMap.put(playerName, Bukkit.getPlayer(playerName).getPlayerListName());
	}

	protected static void removePlayerFromAFKMap(Player player) {
		String playerName = player.getName();
		afkPlayerListMap.remove(playerName);
	}

	protected static void addPlayerToTimeMap(Player player) {
		String playerName = player.getName();
		// The time is read before resetPlayerTime is called, so the stored value is the player's
		// time from before the reset.
		afkTimeListMap.put(playerName, Bukkit.getPlayer(playerName).getPlayerTime());
		Bukkit.getPlayer(playerName).resetPlayerTime();
	}

	protected static void removePlayerFromTimeMap(Player player) {
		String playerName = player.getName();
		afkTimeListMap.remove(playerName);
	}

	/**
	 * Order matters: the AFK and time maps are filled and the block becomes a sign post before
	 * startUpdateSign. The UpdateSign constructor runs once straight away, reads the AFK time and
	 * casts the block state at this location to a Sign.
	 */
	protected void becomeAFK(Player player) {
		addPlayerToAFKMap(player);
		addPlayerToTimeMap(player);
		Location location = player.getLocation();
		Block locationBlock = location.getBlock();
		int blockID = locationBlock.getTypeId();
		byte blockData = locationBlock.getData();
		// The block's id and data are saved under the player's Location before setType overwrites
		// them; stopUpdateSign reads them back through the same Location object.
		originalBlockMap.put(location, blockID);
		originalBlockDataMap.put(location, blockData);
		locationBlock.setType(Material.SIGN_POST);
		startUpdateSign(player, location);
		player.sendMessage(ChatColor.RED +"You are now AFK.");
	}
	
	/**
	 * Removes the player from both status maps, then takes down the sign; stopUpdateSign does
	 * nothing if no updater task was recorded for the name.
	 */
	protected void cancelAFK(Player player) {
		removePlayerFromAFKMap(player);
		removePlayerFromTimeMap(player);
		stopUpdateSign(player);
		player.sendMessage(ChatColor.RED +"You are now not AFK.");
	}
	
	/**
	 * Never returns null: a player with no stored message gets an empty string, which UpdateSign
	 * measures with length() and compares with equals().
	 */
	public String getPlayerSpecifiedMessage(Player player) {
		String playerName = player.getName();
		String playerSpecifiedMessage = "";
		if (playerSpecifiedMessageMap.containsKey(playerName)){
			playerSpecifiedMessage = playerSpecifiedMessageMap.get(playerName);
		}
		return playerSpecifiedMessage;
	}
	
	protected void startUpdateSign(Player player, Location signLocation) {
		String playerName = player.getName();
		// The UpdateSign constructor already runs one update synchronously; the scheduler then
		// repeats it with no delay every 10 ticks, and the returned id is kept for cancelling.
		int taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new UpdateSign(this, player, signLocation), 0, 10);
		updateSignMap.put(playerName, taskID);
		signLocationMap.put(playerName, signLocation);
	}
	
	protected void stopUpdateSign(Player player) {
		String playerName = player.getName();
		// The task id map acts as the guard: with no entry nothing is restored, so a second call
		// or a call for a player who is not AFK changes nothing.
		if (updateSignMap.containsKey(playerName)){
			int taskID = updateSignMap.get(playerName);
			Bukkit.getServer().getScheduler().cancelTask(taskID);
			updateSignMap.remove(playerName);
			Location signLocation = signLocationMap.get(playerName);
			// The sign is first cleared to air, then the saved id and data are written back, and
			// the location-keyed entries are removed along the way.
			signLocation.getBlock().setType(Material.AIR);
			signLocationMap.remove(playerName);
			int originalBlockID = originalBlockMap.get(signLocation);
			originalBlockMap.remove(signLocation);
			byte originalBlockData = originalBlockDataMap.get(signLocation);
			originalBlockDataMap.remove(signLocation);
			signLocation.getBlock().setTypeId(originalBlockID);
			signLocation.getBlock().setData(originalBlockData);
		}
	}
	
	public String returnAFKTime(Player player) {
		//Formatting of the player AFK time -- "h m s" from the stored player time
		long oldTime = this.getPlayerAFKTime(player);
		long newTime = player.getPlayerTime();
		String time;
		// Player time counts in ticks at 20 per second, so the difference becomes whole seconds
		// and is then split; for example 75000 ticks is 3750 s, giving minutes 62 and seconds 30,
		// which the branch below turns into "1h 2m 30s".
		long minutes = (((newTime - oldTime) / 20) / 60);
		long seconds = (((newTime - oldTime) / 20) % 60);
		long hours;
		// Under one minute only seconds are shown (900 ticks gives "45s"), and hours appear only
		// from 60 minutes up.
		if (minutes != 0){
			if (minutes < 60){
				time = minutes + "m " + seconds + "s";
			} else {
				hours = (minutes / 60);
				minutes = minutes - (hours * 60);
				time = hours + "h " + minutes + "m " + seconds + "s";
			}
		} else {
			time = seconds + "s";
		}
		return time;
	}
	
	public long AFKTime() {
		// Reads the "afk-time" value from the config that saveDefaultConfig writes out in
		// onEnable; Bukkit's getLong yields 0 if the key is absent.
		return this.getConfig().getLong("afk-time");
	}
	
	
	/**
	 * 
	 * Unvulgar text method
	 *
	 */
	
	public String unvulgar(String originalMessage){
		// Replaces three fixed lowercase words with the same number of asterisks; replaceAll
		// treats each word as a regex and matches case-sensitively, so other capitalisations pass
		// through unchanged.
		String message = originalMessage;
		message = message.replaceAll("fuck", "****");
		message = message.replaceAll("nigga", "*****");
		message = message.replaceAll("bitch", "*****");
		return message;
	}

	
	/**
	 * 
	 * AFK Command management
	 *
	 */

	public boolean signUpdate = false;

	/**
	 * Red-prefixed replies shared by the command branches below.
	 */
	protected String playeronly = (ChatColor.RED + "This command can only be run by a player.");
	protected String notarget = ChatColor.RED + "Please include more arguments!";
	protected String manytarget = ChatColor.RED + "Too many arguments!";
	protected String invalidtarget = ChatColor.RED + "Invalid arguments!";
	protected String invalidmessage = ChatColor.RED + "You have entered an invalid ";
	protected String noperm = (ChatColor.RED + "Sorry, I'm afraid you do not have the permission to do so.");

	/**
	 * Dispatches on args. A first word of message or m with at least two words goes to the message
	 * handlers; two words go to god or where; no words toggles AFK; a lone help prints usage;
	 * longer input is rejected. Returning false makes Bukkit report a usage error, and input that
	 * matches no branch, such as a lone "where", ends in false at the bottom.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("AFK")){
			if ((args.length != 0) && (args[0].equalsIgnoreCase("message") || args[0].equalsIgnoreCase("m")) && (args.length >= 2)){
				
				// The others form is args[1] other, args[2] target name, args[3] action, and for
				// set the message words from index 4 on. A player needs one of three permissions,
				// while the console branch below skips that check.
				if (args[1].equalsIgnoreCase("other") || args[1].equalsIgnoreCase("others") || args[1].equalsIgnoreCase("o")){
					if (sender instanceof Player){
						Player player = (Player)sender;
						String playerName = player.getName();
						if (player.hasPermission("afksigns.message.others") || player.hasPermission("afksigns.*") || player.hasPermission("afksigns.message.*")){
							if (args.length < 4){
								player.sendMessage(notarget);
								return false;
							}
							// Bukkit resolves the name among online players and returns null when
							// none matches.
							Player target = Bukkit.getServer().getPlayer(args[2]);
							if (target == null){
								player.sendMessage(ChatColor.AQUA + args[2] + ChatColor.RED + " is not online.");
								return true;
							} else {
								String targetName = target.getName();
								String message;
								if ((args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("s"))){
									//Set other player's AFK message
									if (args.length == 4){
										player.sendMessage(notarget);
										return false;
									}
									message = "";
									// Each word is appended after a space and substring(1) drops
									// the leading one; for example args m o Bob s gone fishing
									// yields "gone fishing".
									for (int messageInt = 4; messageInt < args.length; messageInt++){
										message = message + " " + args[messageInt];
									}
									String submessage = message.substring(1);
									if (playerSpecifiedMessageMap.containsKey(targetName)){
										playerSpecifiedMessageMap.remove(targetName);
									}
									playerSpecifiedMessageMap.put(targetName, submessage);
									// signUpdate tells every running UpdateSign to reload its
									// message, and to restart scrolling, when the stored text
									// differs from the one it holds.
									signUpdate = true;
									player.sendMessage(ChatColor.RED + "You have set " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message as : " + ChatColor.BOLD + submessage);
									target.sendMessage(ChatColor.RED + "Your message have been set to '" + ChatColor.BOLD + submessage + ChatColor.RESET + ChatColor.RED + "' by " + ChatColor.AQUA + playerName);
									return true;
								} else if (args.length == 4){
									if (args[3].equalsIgnoreCase("d") || args[3].equalsIgnoreCase("del") || args[3].equalsIgnoreCase("delete")){
										//Delete other player's AFK message
										if (playerSpecifiedMessageMap.containsKey(targetName)){
											String targetMessage = playerSpecifiedMessageMap.get(targetName);
											playerSpecifiedMessageMap.remove(targetName);
											signUpdate = true;
											player.sendMessage(ChatColor.RED + "You have removed " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message.");
											target.sendMessage(ChatColor.RED + "Your message '" + ChatColor.BOLD + targetMessage + ChatColor.RESET + ChatColor.RED + "' have been removed by " + ChatColor.AQUA + playerName + ChatColor.RED + ".");
										} else {
											player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
										}
										return true;
									} else if (args[3].equalsIgnoreCase("c") || args[3].equalsIgnoreCase("cur") || args[3].equalsIgnoreCase("current")){
										if (playerSpecifiedMessageMap.containsKey(targetName)){
											String targetMessage = playerSpecifiedMessageMap.get(targetName);
											player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + "'s current message : " + ChatColor.BOLD + targetMessage);
										} else {
											player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
										}
										return true;
									}
								}
							}
						} else {
							player.sendMessage(noperm);
							return true;
						}
					} else {
						// The console path repeats the player path without a permission check and
						// names the console as the actor in the target's message.
						if (args.length < 4){
							sender.sendMessage(notarget);
							return false;
						}
						Player target = Bukkit.getServer().getPlayer(args[2]);
						if (target == null){
							sender.sendMessage(ChatColor.AQUA + args[2] + ChatColor.RED + " is not online.");
							return true;
						} else {
							String targetName = target.getName();
							String message;
							if ((args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("s"))){
								//Set other player's AFK message
								if (args.length == 4){
									sender.sendMessage(notarget);
									return false;
								}
								message = "";
								for (int messageInt = 4; messageInt < args.length; messageInt++){
									message = message + " " + args[messageInt];
								}
								String submessage = message.substring(1);
								if (playerSpecifiedMessageMap.containsKey(targetName)){
									playerSpecifiedMessageMap.remove(targetName);
								}
								playerSpecifiedMessageMap.put(targetName, submessage);
								signUpdate = true;
								sender.sendMessage(ChatColor.RED + "You have set " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message as : " + ChatColor.BOLD + submessage);
								target.sendMessage(ChatColor.RED + "Your message have been set to '" + ChatColor.BOLD + submessage + ChatColor.RESET + ChatColor.RED + "' by " + ChatColor.AQUA + "console" + ChatColor.RED + ".");
								return true;
							} else if (args.length == 4){
								if (args[3].equalsIgnoreCase("d") || args[3].equalsIgnoreCase("del") || args[3].equalsIgnoreCase("delete")){
									//Delete other player's AFK message
									if (playerSpecifiedMessageMap.containsKey(targetName)){
										String targetMessage = playerSpecifiedMessageMap.get(targetName);
										playerSpecifiedMessageMap.remove(targetName);
										signUpdate = true;
										sender.sendMessage(ChatColor.RED + "You have removed " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message.");
										target.sendMessage(ChatColor.RED + "Your message '" + ChatColor.BOLD + targetMessage + ChatColor.RESET + ChatColor.RED + "' have been removed by " + ChatColor.AQUA + "console" + ChatColor.RED + ".");
									} else {
										sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
									}
									return true;
								} else if (args[3].equalsIgnoreCase("c") || args[3].equalsIgnoreCase("cur") || args[3].equalsIgnoreCase("current")){
									if (playerSpecifiedMessageMap.containsKey(targetName)){
										String targetMessage = playerSpecifiedMessageMap.get(targetName);
										sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + "'s current message : " + ChatColor.BOLD + targetMessage);
									} else {
										sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
									}
									return true;
								}
							}
						}
					}
				}

				// Personal handlers need a player sender holding one of three permissions; args[1]
				// picks set, delete or current.
				if (sender instanceof Player){
					Player player = (Player)sender;
					String playerName = player.getName();
					if (player.hasPermission("afksigns.message.*") || player.hasPermission("afksigns.*") || player.hasPermission("afksigns.message.personal")){
						if ((args[1].equalsIgnoreCase("set") || args[1].equalsIgnoreCase("s"))){
							if (args.length > 2){
								String message = "";
								for (int messageInt = 2; messageInt < args.length; messageInt++){
									message = message + " " + args[messageInt];
								}
								// Here the text goes through unvulgar before the leading space is
								// stripped. signUpdate is not set, so a running sign picks up the
								// change only if signUpdate is already true.
								message = unvulgar(message);
								String submessage = message.substring(1);
								if (playerSpecifiedMessageMap.containsKey(playerName)){
									playerSpecifiedMessageMap.remove(playerName);
								}
								playerSpecifiedMessageMap.put(playerName, submessage);
								player.sendMessage(ChatColor.RED + "You have set your message as : " + ChatColor.AQUA + submessage);
								return true;
							} else {
								player.sendMessage(ChatColor.RED + "Please specify your message.");
								return true;
							}
						} else if ((args[1].equalsIgnoreCase("del") || args[1].equalsIgnoreCase("delete") || args[1].equalsIgnoreCase("d"))){
							if (playerSpecifiedMessageMap.containsKey(playerName)){
								playerSpecifiedMessageMap.remove(playerName);
								player.sendMessage(ChatColor.RED + "Successfully deleted your custom message.");
							} else {
								player.sendMessage(ChatColor.RED + "You do not have any message stored.");
							}
							return true;
						} else if ((args[1].equalsIgnoreCase("current") || args[1].equalsIgnoreCase("cur") || args[1].equalsIgnoreCase("c"))){
							if (playerSpecifiedMessageMap.containsKey(playerName)){
								String playerMessage = playerSpecifiedMessageMap.get(playerName);
								player.sendMessage(ChatColor.RED + "Your current message : " + ChatColor.BOLD + playerMessage);
							} else {
								player.sendMessage(ChatColor.RED + "You do not have any message stored.");
							}
							return true;
						} else {
							player.sendMessage(invalidtarget);
							return false;
						}
					} else {
						player.sendMessage(noperm);
						return true;
					}
				} else {
					sender.sendMessage(playeronly);
					return true;
				}
				
				
			} else if (args.length == 2){
				if (args[0].equalsIgnoreCase("god")){
					//Announce whether players are in god-mode when they are AFK; nothing is stored
					if (args[1].equalsIgnoreCase("true")){
						Bukkit.broadcastMessage(ChatColor.RED + "Players will be in god-mode when they are AFK.");
						return true;
					} else if (args[1].equalsIgnoreCase("false")){
						Bukkit.broadcastMessage(ChatColor.RED + "Players will not be in god-mode when they are AFK.");
						return true;
					} else {
						sender.sendMessage(invalidtarget);
						return false;
					}
				} else if (args[0].equalsIgnoreCase("where")){
					// The target must be online; the elapsed time comes from returnAFKTime, and
					// the reason line is sent only when a custom message is stored.
					Player target = Bukkit.getServer().getPlayer(args[1]);
					if (target != null){
						String targetName = target.getName();
						if (isPlayerAFK(target)){
							//Send AFK time and reason of AFK Player
							String AFKTime = returnAFKTime(target);
							sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " has been AFK for " + ChatColor.ITALIC + AFKTime + ".");
							if (playerSpecifiedMessageMap.containsKey(targetName)){
								String playerSpecifiedMessage = playerSpecifiedMessageMap.get(targetName);
								sender.sendMessage(ChatColor.RED + "AFK reason : " + ChatColor.BLUE + playerSpecifiedMessage);
							}
							return true;
						} else {
							//Tell player target is not AFK
							sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " is not AFK.");
							return true;
						}
					} else {
						sender.sendMessage(ChatColor.AQUA + args[1] + ChatColor.RED + " is not online.");
						return true;
					}
				}
				
			} else if (args.length == 0){
				if (sender instanceof Player){
					Player player = (Player)sender;
					//Usage of just typing AFK
					if (isPlayerAFK(player)){
						//If player is AFK, change back to not AFK
						//Check if player is already AFK
						cancelAFK(player);
						return true;
					} else {
						//If player is not AFK, change to AFK
						becomeAFK(player);
						return true;
					}
				} else {
					sender.sendMessage(playeronly);
					return true;
				}
			} else if (args.length == 1 && args[0].equalsIgnoreCase("help")){
				// Players see the message lines only if they hold afksigns.message.personal or
				// afksigns.message.others exactly, while the console always sees the others forms.
				if (sender instanceof Player){
					Player player = (Player)sender;
					sender.sendMessage(ChatColor.RED + "*** AFK Signs Help ***");
					sender.sendMessage(ChatColor.AQUA + "/AFK" + ChatColor.RED + " : Toggle your AFK status.");
					sender.sendMessage(ChatColor.AQUA + "/AFK where <player>" + ChatColor.RED + " : Check if a player is AFK, if so, how long have they been away.");
					if (player.hasPermission("afksigns.message.personal")){
					sender.sendMessage(ChatColor.AQUA + "/AFK message set <message>" + ChatColor.RED + " : Set your AFK custom message.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message delete" + ChatColor.RED + " : Delete your AFK custom message.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message current" + ChatColor.RED + " : Shows your AFK custom message.");
					}
					if (player.hasPermission("afksigns.message.others")){
					sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> set <message>" + ChatColor.RED + " : Sets another player's message.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> delete" + ChatColor.RED + " : Delete another player's message.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> current" + ChatColor.RED + " : Shows another player's message.");
					}
					sender.sendMessage(ChatColor.AQUA + "/AFK god <true/false>" + ChatColor.RED + " : -removed for improvements-");
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "*** AFK Signs Help ***");
					sender.sendMessage(ChatColor.AQUA + "/AFK where <player>" + ChatColor.RED + " : Check if a player is AFK, if so, how long have they been away.");
					sender.sendMessage(ChatColor.AQUA + "/AFK god <true/false>" + ChatColor.RED + " : Sets whether godmode is on when players are AFK.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> set <message>" + ChatColor.RED + " : Sets another player's message.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> delete" + ChatColor.RED + " : Delete another player's message.");
					sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> current" + ChatColor.RED + " : Shows another player's message.");
					return true;
				}
			} else if (args.length > 2){
				sender.sendMessage(manytarget);
				return false;
			}
		}
		return false;
	}
}
