/*
 * Runs a Bukkit plugin that lets players toggle an AFK state: a sign post is placed where the
 * player stands, and the block it replaced is restored when they return. All per-player state
 * lives in public static maps keyed by player name, which the other plugin classes can reach.
 * becomeAFK fills the AFK, time, sign and original-block maps together, and cancelAFK with
 * stopUpdateSign empties them again. onEnable loads saved god-mode and message maps and schedules
 * an IdleTimer for each online player; onDisable ends every open AFK session before saving those
 * maps and cancelling all tasks. The /AFK handler dispatches on its first argument to toggle AFK,
 * manage custom messages, set the god-mode preference, report how long a player has been away, or
 * print help.
 */
package com.gmail.chloepika.plugins.afksigns;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates one instance of the plugin class, but the maps below are static, so state is
 * shared through the class rather than through that instance.
 */
public class AFKSigns extends JavaPlugin{
	
	/**
	 * Maps a player name to the player list name captured on going AFK; the presence of the key
	 * alone is what isPlayerAFK tests.
	 */
	public static HashMap<String, String> afkPlayerListMap = new HashMap<String, String>();
	
	/**
	 * Maps a player name to the player time recorded at the start of AFK, which is the base that
	 * returnAFKTime subtracts from.
	 */
	public static HashMap<String, Long> afkTimeListMap = new HashMap<String, Long>();
	
	/**
	 * Maps a player name to the scheduler id of that player's repeating UpdateSign task; the
	 * presence of the key is the guard in stopUpdateSign.
	 */
	public static HashMap<String, Integer> updateSignMap = new HashMap<String, Integer>();
	
	/**
	 * Maps a player name to the location where the sign was placed; it is also the key into the
	 * two original-block maps.
	 */
	public static HashMap<String, Location> signLocationMap = new HashMap<String, Location>();
	
	/**
	 * Holds the custom AFK message per player name; onEnable replaces it with
	 * Save.readPlayerMessage when that returns a map.
	 */
	public static HashMap<String, String> playerSpecifiedMessageMap = new HashMap<String, String>();
	
	/**
	 * Holds the type id of the block replaced by a sign, keyed by sign location; it is filled in
	 * becomeAFK and consumed in stopUpdateSign.
	 */
	public static HashMap<Location, Integer> originalBlockMap = new HashMap<Location, Integer>();
	
	/**
	 * Holds the data byte of the replaced block under the same location key as originalBlockMap;
	 * the two are always written and removed together.
	 */
	public static HashMap<Location, Byte> originalBlockDataMap = new HashMap<Location, Byte>();
	
	/**
	 * Holds the god-mode-when-AFK choice per player name; a missing name counts as false in
	 * isPlayerGod.
	 */
	public static HashMap<String, Boolean> playerGodMap = new HashMap<String, Boolean>();
	
	/**
	 * Is raised by every change to a stored message in onCommand; nothing in this class sets it
	 * back to false.
	 */
	public boolean signUpdate = false;
	
	/**
	 * These reply texts are reused across the onCommand branches.
	 */
	protected String playeronly = ChatColor.RED  + "This command can only be run by a player.";
	protected String notarget =  ChatColor.RED + "Please include more arguments!";
	protected String manytarget =  ChatColor.RED + "Too many arguments!";
	protected String invalidtarget = ChatColor.RED + "Invalid arguments!";
	protected String invalidmessage = ChatColor.RED + "You have entered an invalid ";
	protected String noperm = ChatColor.RED + "Sorry, I'm afraid you do not have the permission to do so.";
	
	@Override
	public void onEnable(){
		// Register listener
		getServer().getPluginManager().registerEvents(new AFKSignsListener(this), this);
		// This must come before any getConfig read, so keys such as use-notification and afk-time
		// exist on first start.
		this.saveDefaultConfig();
		if(isNotificationOn()==true){
			RecieveNews.loadConfig();
			if(RecieveNews.isConfigActivated()){
				Bukkit.getServer().getLogger().info("**********AFKSign**********");
				List<String> startupNews = RecieveNews.getStartupMessageList();		
				// The update notice compares the plugin.yml version text with
				// RecieveNews.getLatestVersion by exact content, so any difference in the text,
				// not only a newer number, prints it.
				if(!this.getDescription().getVersion().contentEquals(RecieveNews.getLatestVersion())){
					Bukkit.getServer().getLogger().info(this + " <Update> " + "There is a newer version available !");
					Bukkit.getServer().getLogger().info(this + " <Update> " + "Current version is '" + this.getDescription().getVersion() + "'.");
					Bukkit.getServer().getLogger().info(this + " <Update> " + "The latest version is '" + RecieveNews.getLatestVersion() + "'.");
				}
				for (String news : startupNews){
					Bukkit.getServer().getLogger().info(this + " " + news);
				}
				Bukkit.getServer().getLogger().info("**********AFKSign**********");
			}
		}
		// A null result keeps the empty static map, so every player then reads as not god; the
		// message map below follows the same rule.
		HashMap<String, Boolean> godMap = Save.readPlayerGod();
		if(godMap!=null){
			playerGodMap = godMap;
		}
		HashMap<String, String> messageMap = Save.readPlayerMessage();
		if(messageMap!=null){
			playerSpecifiedMessageMap = messageMap;
		}
		// Players already online at enable time get an idle timer too, and hasTask keeps one
		// player from getting a second repeating task. Both the delay and the period are 20 ticks
		// times afk-time, so afk-time 300 gives 6000 ticks, five minutes at the normal 20 ticks
		// per second.
		for(Player player : Bukkit.getServer().getOnlinePlayers()){
			if(AFKSignsListener.hasTask(player)==false){
			int id = getServer().getScheduler().scheduleSyncRepeatingTask(this, new IdleTimer(player, this), 20L*AFKTime(), 20L*AFKTime());
			AFKSignsListener.addTask(player, id);
			}
		}
		ChatMessage.info(this + " is now activated.");
	}
	
	@Override
	public void onDisable(){
		// Each open session is ended first so every sign is replaced by its stored block before
		// shutdown; the block maps are not saved here, so without this step the signs would stay
		// in the world.
		for(Player player : Bukkit.getOnlinePlayers()){
			if(isPlayerAFK(player)==true){
				cancelAFK(player);
			}
		}
		// Custom messages are kept only when save-message is true, while god-mode choices are
		// saved every time.
		boolean saveMessage = this.getConfig().getBoolean("save-message");
		if(saveMessage==true){
			Save.savePlayerMessage(playerSpecifiedMessageMap);
		}
		Save.savePlayerGod(playerGodMap);
		// cancelTasks removes every task this plugin scheduled, both the idle timers and any
		// remaining sign updaters, so none of them runs after disable.
		Bukkit.getServer().getScheduler().cancelTasks(this);
		this.saveConfig();
		ChatMessage.info("Plugin is now deactivated.");
	}

	
	/**
	 * The stored value is never consulted; only the name key counts.
	 */
	public static boolean isPlayerAFK(Player player){
		String playerName = player.getName();
        if(afkPlayerListMap.containsKey(playerName)){
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Precondition: the player must be AFK. The map holds Long objects and the return type is
	 * primitive, so a missing name unboxes null and throws NullPointerException.
	 */
	public static long getPlayerAFKTime(Player player){
		String playerName = player.getName();
		return afkTimeListMap.get(playerName);
	}
	
	/**
	 * Returns the list name recorded when the player went AFK, or null when the player is not AFK.
	 */
	protected static String getAFKPlayerName(Player player){
		String playerName = player.getName();
        return afkPlayerListMap.get(playerName);
    }
	
	protected static void addPlayerToAFKMap(Player player){
		String playerName = player.getName();
        // The list name is read from the online player found again by name.
        afkPlayerListMap.put(playerName, Bukkit.getPlayer(playerName).getPlayerListName());
    }
	
	protected static void removePlayerFromAFKMap(Player player){
		String playerName = player.getName();
        afkPlayerListMap.remove(playerName);
    }
	
	/**
	 * The current player time must be stored before resetPlayerTime runs; storing it afterwards
	 * would record the reset value instead of the start point returnAFKTime needs.
	 */
	protected static void addPlayerToTimeMap(Player player){
		String playerName = player.getName();
        afkTimeListMap.put(playerName, Bukkit.getPlayer(playerName).getPlayerTime());
        Bukkit.getPlayer(playerName).resetPlayerTime();
    }
	
	protected static void removePlayerFromTimeMap(Player player){
		String playerName = player.getName();
        afkTimeListMap.remove(playerName);
    }
	
	/**
	 * The AFK and time maps are filled first, then the replaced block is recorded and swapped for
	 * a sign. The UpdateSign task then starts with the same location object, which stopUpdateSign
	 * later uses as the key to restore the block.
	 */
	protected void becomeAFK(Player player){
		addPlayerToAFKMap(player);
		addPlayerToTimeMap(player);
		Location location = player.getLocation();
		Block locationBlock = null;
		// When the block at the player's position has type id 54, the sign goes one block higher.
		// Location.add changes the location object itself and returns it, so location now points
		// at the raised block, and the map keys and the sign location all refer to the block
		// actually replaced.
		if(location.getBlock().getTypeId()==54){
			Location newLocation = location.add(0, 1, 0);
			locationBlock = newLocation.getBlock();
		} else {
			locationBlock = location.getBlock();
		}
		// The type id and data are captured before setType overwrites them; stopUpdateSign writes
		// both back.
		int blockID = locationBlock.getTypeId();
		byte blockData = locationBlock.getData();
		originalBlockMap.put(location, blockID);
		originalBlockDataMap.put(location, blockData);
		locationBlock.setType(Material.SIGN_POST);
		startUpdateSign(player, location);
		player.sendMessage(ChatColor.RED + "You are now AFK.");
	}
	
	/**
	 * This clears the AFK and time entries, then restores the block. stopUpdateSign does nothing
	 * when no sign task is recorded, so for a player with no sign this only clears the maps and
	 * sends the message.
	 */
	protected void cancelAFK(Player player){
		removePlayerFromAFKMap(player);
		removePlayerFromTimeMap(player);
		stopUpdateSign(player);
		player.sendMessage(ChatColor.RED + "You are now not AFK.");
	}
	
	/**
	 * Returns an empty string when the name has no entry, so callers can use the result without a
	 * null check.
	 */
	public String getPlayerSpecifiedMessage(Player player){
		String playerName = player.getName();
		if(playerSpecifiedMessageMap.containsKey(playerName)){
			return playerSpecifiedMessageMap.get(playerName);
		} else {
			return "";
		}
	}
	
	protected void startUpdateSign(Player player, Location signLocation){
		String playerName = player.getName();
		// The delay is 0 and the period 10 ticks, so the sign is refreshed about twice a second
		// from the moment it is placed.
		int taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new UpdateSign(this, player, signLocation), 0, 10);
		updateSignMap.put(playerName, taskID);
		signLocationMap.put(playerName, signLocation);
	}
	
	/**
	 * This acts only when a sign task is recorded, so a second call for the same player does
	 * nothing.
	 */
	protected void stopUpdateSign(Player player){
		String playerName = player.getName();
		if(updateSignMap.containsKey(playerName)){
			int taskID = updateSignMap.get(playerName);
			// The task is cancelled before the block is touched, so UpdateSign cannot work on the
			// sign after it has been restored.
			Bukkit.getServer().getScheduler().cancelTask(taskID);
			updateSignMap.remove(playerName);
			Location signLocation = signLocationMap.get(playerName);
			signLocation.getBlock().setType(Material.AIR);
			signLocationMap.remove(playerName);
			// Both original-block maps must hold this location; a missing entry unboxes null and
			// throws.
			int originalBlockID = originalBlockMap.get(signLocation);
			originalBlockMap.remove(signLocation);
			byte originalBlockData = originalBlockDataMap.get(signLocation);
			originalBlockDataMap.remove(signLocation);
			// The type id is written first and the data byte after it, so the data is applied to
			// the restored block type.
			signLocation.getBlock().setTypeId(originalBlockID);
			signLocation.getBlock().setData(originalBlockData);
		}
	}
	
	/**
	 * Treats the gap between the current player time and the stored start time as ticks at 20 per
	 * second. A gap of 1500 ticks is 75 seconds: minutes 1, seconds 15, giving "1m 15s". A gap of
	 * 78000 ticks is 3900 seconds: minutes 65, seconds 0, so hours 1 and newMinutes 5 give "1h 5m
	 * 0s". Any gap under 1200 ticks shows only seconds. The player must be AFK, as
	 * getPlayerAFKTime requires.
	 */
	public String returnAFKTime(Player player){
		long oldTime = getPlayerAFKTime(player);
		long newTime = player.getPlayerTime();
		long minutes = (((newTime-oldTime)/20)/60);
		long seconds = (((newTime-oldTime)/20)%60);
        String time = null;
		if(minutes!=0){
			if(minutes<60){
				time = minutes + "m " + seconds + "s";
			} else {
				long hours = minutes/60;
				long newMinutes = minutes-60*hours;
				time = hours + "h " + newMinutes + "m " + seconds + "s";
			}
		} else {
			time = seconds + "s";
		}
        return time;
	}
	
	public boolean isNotificationOn(){
		// A missing key reads as false in the Bukkit configuration API.
		return this.getConfig().getBoolean("use-notification");
	}
	
	public long AFKTime(){
		// onEnable multiplies this by 20 to get ticks, so the value is treated as seconds; a
		// missing key reads as 0.
		return this.getConfig().getLong("afk-time");
	}
	
	/**
	 * A name with no entry counts as not god.
	 */
	public boolean isPlayerGod(Player player){
		String playerName = player.getName();
		if(playerGodMap.containsKey(playerName)){
			return playerGodMap.get(playerName);
		} else {
			return false;
		}
	}
	
	/**
	 * Handles only /AFK and dispatches on args[0]: message or m, god or g, where or w, no argument
	 * to toggle, h or help, then anything else. Returning false makes Bukkit show the command's
	 * usage text; returning true means the reply was already sent here.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
			if(command.getName().equalsIgnoreCase("AFK")){
				// The message branch needs a subcommand in args[1]. An args[1] of other, others or
				// o selects the form that acts on another player, where args[2] is the target name
				// and args[3] the action.
				if((args.length!=0)&&(args[0].equalsIgnoreCase("message")||args[0].equalsIgnoreCase("m"))&&args.length>=2){
					if(args[1].equalsIgnoreCase("other")||args[1].equalsIgnoreCase("others")||args[1].equalsIgnoreCase("o")){
						if(sender instanceof Player){
							Player player = (Player) sender;
							String playerName = player.getName();
							// Any one of these three nodes is enough to allow the action.
							if(player.hasPermission("afksigns.message.others")==false&&player.hasPermission("afksigns.*")==false&&player.hasPermission("afksigns.message.*")==false){
								player.sendMessage(noperm);
								return true;
							}
							if(args.length<4){
								player.sendMessage(notarget);
								return false;
							}
							// Only online players are found, so null means the named player is not
							// online.
							Player target = Bukkit.getServer().getPlayer(args[2]);
							if(target==null){
								player.sendMessage(ChatColor.AQUA + args[2] + ChatColor.RED + " is not online.");
								return true;
							}
							String targetName = target.getName();
							if(args[3].equalsIgnoreCase("set")||args[3].equalsIgnoreCase("s")){
								if(args.length==4){
									player.sendMessage(notarget);
									return false;
								}
								// Joins args[4] onward with a space before each word, and
								// substring(1) drops the first space; "set gone fishing" stores
								// "gone fishing".
								String message = "";
								for(int messageInt = 4; messageInt < args.length; messageInt++){
					        		message = message + " " + args[messageInt];
					        	}
								String submessage = message.substring(1);
								// Set replaces any earlier message for the target and notifies
								// both sender and target.
								if(playerSpecifiedMessageMap.containsKey(targetName)){
									playerSpecifiedMessageMap.remove(targetName);
								}
								playerSpecifiedMessageMap.put(targetName, submessage);
								signUpdate = true;
								player.sendMessage(ChatColor.RED + "You have set " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message as : " + ChatColor.BOLD + submessage);
								target.sendMessage(ChatColor.RED + "Your message have been set to '" + ChatColor.BOLD + submessage + ChatColor.RESET + ChatColor.RED + "' by " + ChatColor.AQUA + playerName);
								return true;
							}
							// Delete and current take no further words. With more than four
							// arguments, or an unknown action, control leaves this block and
							// reaches the personal branch below. After its permission check,
							// args[1] ("other") is not a personal action there, so the player gets
							// invalidtarget and false.
							if(args.length==4){
								if(args[3].equalsIgnoreCase("d")||args[3].equalsIgnoreCase("del")||args[3].equalsIgnoreCase("delete")){
									if(playerSpecifiedMessageMap.containsKey(targetName)){
										String targetMessage = playerSpecifiedMessageMap.get(targetName);
										playerSpecifiedMessageMap.remove(targetName);
										signUpdate = true;
										player.sendMessage(ChatColor.RED + "You have removed " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message.");
										target.sendMessage(ChatColor.RED + "Your message '" + ChatColor.BOLD + targetMessage + ChatColor.RESET + ChatColor.RED + "' have been removed by " + ChatColor.AQUA + playerName + ChatColor.RED + ".");
					        		} else {
						        		player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
					        		}
									return true;
								}
								if(args[3].equalsIgnoreCase("c")||args[3].equalsIgnoreCase("cur")||args[3].equalsIgnoreCase("current")){
									if(playerSpecifiedMessageMap.containsKey(targetName)){
										String targetMessage = playerSpecifiedMessageMap.get(targetName);
										player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + "'s current message : " + ChatColor.BOLD + targetMessage);
					        		} else {
					        			player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
					        		}
									return true;
								}
							}
						} else {//End of Player
							// The console path mirrors the player path but has no permission
							// check, and it names the console as the source in the target's
							// message. Fall-through cases here end at the personal branch, which
							// answers the console with playeronly.
							if(args.length<4){
								sender.sendMessage(notarget);
								return false;
							}
							Player target = Bukkit.getServer().getPlayer(args[2]);
							if(target==null){
								sender.sendMessage(ChatColor.AQUA + args[2] + ChatColor.RED + " is not online.");
								return true;
							}
							String targetName = target.getName();
							if(args[3].equalsIgnoreCase("set")||args[3].equalsIgnoreCase("s")){
								if(args.length==4){
									sender.sendMessage(notarget);
									return false;
								}
								String message = "";
								for(int messageInt = 4; messageInt < args.length; messageInt++){
					        		message = message + " " + args[messageInt];
					        	}
								String submessage = message.substring(1);
								if(playerSpecifiedMessageMap.containsKey(targetName)){
									playerSpecifiedMessageMap.remove(targetName);
								}
								playerSpecifiedMessageMap.put(targetName, submessage);
								signUpdate = true;
								sender.sendMessage(ChatColor.RED + "You have set " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message as : " + ChatColor.BOLD + submessage);
								target.sendMessage(ChatColor.RED + "Your message have been set to '" + ChatColor.BOLD + submessage + ChatColor.RESET + ChatColor.RED + "' by " + ChatColor.AQUA + "console" + ChatColor.RED + ".");
								return true;
							}
							if(args.length==4){
								if(args[3].equalsIgnoreCase("d")||args[3].equalsIgnoreCase("del")||args[3].equalsIgnoreCase("delete")){
									if(playerSpecifiedMessageMap.containsKey(targetName)){
										String targetMessage = playerSpecifiedMessageMap.get(targetName);
										playerSpecifiedMessageMap.remove(targetName);
										signUpdate = true;
										sender.sendMessage(ChatColor.RED + "You have removed " + ChatColor.AQUA + targetName + ChatColor.RED + "'s message.");
										target.sendMessage(ChatColor.RED + "Your message '" + ChatColor.BOLD + targetMessage + ChatColor.RESET + ChatColor.RED + "' have been removed by " + ChatColor.AQUA + "console" + ChatColor.RED + ".");
					        		} else {
						        		sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
					        		}
									return true;
								}
								if(args[3].equalsIgnoreCase("c")||args[3].equalsIgnoreCase("cur")||args[3].equalsIgnoreCase("current")){
									if(playerSpecifiedMessageMap.containsKey(targetName)){
										String targetMessage = playerSpecifiedMessageMap.get(targetName);
										sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + "'s current message : " + ChatColor.BOLD + targetMessage);
					        		} else {
					        			sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " do not have any message stored.");
					        		}
									return true;
								}
							}
						}//End of console
					}
					// Personal message actions use the sender's own name, so a console sender is
					// refused with playeronly.
					if(sender instanceof Player){
						Player player = (Player) sender;
						String playerName = player.getName();
						if(player.hasPermission("afksigns.message.*")==false&&player.hasPermission("afksigns.*")==false&&player.hasPermission("afksigns.message.personal")==false){
							player.sendMessage(noperm);
							return true;
						}
						if(args[1].equalsIgnoreCase("set")||args[1].equalsIgnoreCase("s")){
				        	if(args.length>2){
				        		String message = "";
				        		// Joins args[2] onward the same way; "set be right back" stores
				        		// "be right back".
				        		for(int messageInt = 2; messageInt < args.length; messageInt++){
				        			message = message + " " + args[messageInt];
				        		}
				        		signUpdate = true;
				        		String submessage = message.substring(1);
				        		if(playerSpecifiedMessageMap.containsKey(playerName)){
				        			playerSpecifiedMessageMap.remove(playerName);
				        		}
				        		playerSpecifiedMessageMap.put(playerName, submessage);
				        		player.sendMessage(ChatColor.RED + "You have set your message as : " + ChatColor.AQUA + submessage);
				        		return true;
				        	} else {
				        		player.sendMessage(ChatColor.RED + "Please specify your message.");
				        		return true;
				        	}
				        }
						else if(args[1].equalsIgnoreCase("del")||args[1].equalsIgnoreCase("delete")||args[1].equalsIgnoreCase("d")){
							if(playerSpecifiedMessageMap.containsKey(playerName)){
				        		playerSpecifiedMessageMap.remove(playerName);
				        		signUpdate = true;
				        		player.sendMessage(ChatColor.RED + "Successfully deleted your custom message.");
				        	} else {
				        		player.sendMessage(ChatColor.RED + "You do not have any message stored.");
				        	}
				        	return true;
						}
						else if(args[1].equalsIgnoreCase("current")||args[1].equalsIgnoreCase("cur")||args[1].equalsIgnoreCase("c")){
							if(playerSpecifiedMessageMap.containsKey(playerName)){
				        		String playerMessage = playerSpecifiedMessageMap.get(playerName);
				        		player.sendMessage(ChatColor.RED + "Your current message : " + ChatColor.BOLD + playerMessage);
				        	} else {
				        		player.sendMessage(ChatColor.RED + "You do not have any message stored.");
				        	}
				        	return true;
						}
						else {
							player.sendMessage(invalidtarget);
							return false;
						}
					} else {
						sender.sendMessage(playeronly);
						return true;
					}
				} else
				//God
				if((args.length!=0)&&(args[0].equalsIgnoreCase("god")||args[0].equalsIgnoreCase("g"))){
					if(args.length==2){
						if(sender instanceof Player){
							Player player = (Player) sender;
							String playerName = player.getName();
							if(player.hasPermission("afksigns.god.personal")==false&&player.hasPermission("afksigns.god.*")==false&&player.hasPermission("afksigns.*")==false){
								player.sendMessage(noperm);
								return true;
							}
							if(args[1].equalsIgnoreCase("current")||args[1].equalsIgnoreCase("c")||args[1].equalsIgnoreCase("cur")){
								boolean god = isPlayerGod(player);
								if(god){
				        			player.sendMessage(ChatColor.RED + "You are currently set to god-mode when AFK.");
				        		} else {
				        			player.sendMessage(ChatColor.RED + "You are currently not set to god-mode when AFK.");
				        		}
								return true;
							}
							// Only true and false, in any letter case, are accepted, and each
							// overwrites the stored choice.
							if(args[1].equalsIgnoreCase("true")){
								playerGodMap.put(playerName, true);
								player.sendMessage(ChatColor.RED + "You will be in god-mode when you are AFK.");
								return true;
							}
							if(args[1].equalsIgnoreCase("false")){
								playerGodMap.put(playerName, false);
								player.sendMessage(ChatColor.RED + "You will not be in god-mode when you are AFK.");
								return true;
							}
							else {
								sender.sendMessage(invalidtarget);
								return false;
							}
						} else {
							sender.sendMessage(playeronly);
							return true;
						}
					} else
					if(args.length==3){
						// The target is looked up before the permission check but is used only
						// after it passes.
						Player target = Bukkit.getServer().getPlayer(args[1]);
						if(sender instanceof Player){
							Player player = (Player) sender;
							if(player.hasPermission("afksigns.god.others")==false&&player.hasPermission("afksigns.god.*")==false&&player.hasPermission("afksigns.*")==false){
								sender.sendMessage(noperm);
								return true;
							}
							if(target!=null){
								String targetName = target.getName();
								if(args[2].equalsIgnoreCase("true")){
									playerGodMap.put(targetName, true);
									player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " will be in god-mode when AFK.");
									target.sendMessage(ChatColor.RED + "You will be in god-mode when AFK.");
									return true;
								} else
								if(args[2].equalsIgnoreCase("false")){
									playerGodMap.put(targetName, false);
									player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " will not be in god-mode when AFK.");
									target.sendMessage(ChatColor.RED + "You will not be in god-mode when AFK.");
									return true;
								}
								// This check is separate from the true/false chain, but both of
								// those return first, so the else here catches any other word.
								if(args[2].equalsIgnoreCase("c")||args[2].equalsIgnoreCase("cur")||args[2].equalsIgnoreCase("current")){
									boolean god = isPlayerGod(target);
									if(god){
					        			player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " is currently set to god-mode when AFK.");
					        		} else {
					        			player.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " is currently not set to god-mode when AFK.");
					        		}
									return true;
								} else {
									player.sendMessage(invalidtarget);
									return false;
								}
							} else {
								player.sendMessage(ChatColor.AQUA + args[1] + ChatColor.RED + " is not online.");
								return true;
							}
						} else {//End of player
							// The console may change or read any online player's choice without a
							// permission check.
							if(target!=null){
								String targetName = target.getName();
								if(args[2].equalsIgnoreCase("true")){
									playerGodMap.put(targetName, true);
									sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " will be in god-mode when AFK.");
									target.sendMessage(ChatColor.RED + "You will be in god-mode when AFK.");
									return true;
								} else
								if(args[2].equalsIgnoreCase("false")){
									playerGodMap.put(targetName, false);
									sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " will not be in god-mode when AFK.");
									target.sendMessage(ChatColor.RED + "You will not be in god-mode when AFK.");
									return true;
								}
								if(args[2].equalsIgnoreCase("c")||args[2].equalsIgnoreCase("cur")||args[2].equalsIgnoreCase("current")){
									boolean god = isPlayerGod(target);
									if(god){
					        			sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " is currently set to god-mode when AFK.");
					        		} else {
					        			sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " is currently not set to god-mode when AFK.");
					        		}
									return true;
								} else {
									sender.sendMessage(invalidtarget);
									return false;
								}
							} else {
								sender.sendMessage(ChatColor.AQUA + args[1] + ChatColor.RED + " is not online.");
								return true;
							}
						}//End of console
					}
				}
					
					//Where?
				if((args.length!=0)&&(args[0].equalsIgnoreCase("where")||args[0].equalsIgnoreCase("w"))){
					if(args.length<2){
						sender.sendMessage(notarget);
						return false;
					}
					Player target = Bukkit.getServer().getPlayer(args[1]);
					if(target!=null){
						String targetName = target.getName();
						if(isPlayerAFK(target)){
							// The time comes from the target's current player time against the
							// stored start. The reason line appears only when the target has a
							// custom message stored.
							String AFKTime = returnAFKTime(target);
							sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " has been AFK for " + ChatColor.ITALIC + AFKTime + ".");
							if(playerSpecifiedMessageMap.containsKey(targetName)){
								String playerSpecifiedMessage = playerSpecifiedMessageMap.get(targetName);
								sender.sendMessage(ChatColor.RED + "AFK reason : " + ChatColor.BLUE + playerSpecifiedMessage);
							}
						} else {
							sender.sendMessage(ChatColor.AQUA + targetName + ChatColor.RED + " is not AFK.");
						}
					} else {
						sender.sendMessage(ChatColor.AQUA + args[1] + ChatColor.RED + " is not online.");
					}
					return true;
				} else
				if(args.length==0){
					if(sender instanceof Player){
						Player player = (Player) sender;
						if(isPlayerAFK(player)){
							cancelAFK(player);
							return true;
						} else {
							becomeAFK(player);
							return true;
						}
					} else {//Console
						sender.sendMessage(playeronly);
						return true;
					}
				} else
				if(args.length==1&&(args[0].equalsIgnoreCase("h")||args[0].equalsIgnoreCase("help"))){
					if(sender instanceof Player){
						Player player = (Player) sender;
						sender.sendMessage(ChatColor.RED + "*** AFK Signs Help ***");
						sender.sendMessage(ChatColor.AQUA + "/AFK" + ChatColor.RED + " : Toggle your AFK status.");
						sender.sendMessage(ChatColor.AQUA + "/AFK where <player>" + ChatColor.RED + " : Check if a player is AFK, if so, how long have they been away.");
						if(player.hasPermission("afksigns.message.personal")||player.hasPermission("afksigns.message.*")||player.hasPermission("afksigns.*")){
							sender.sendMessage(ChatColor.AQUA + "/AFK message set <message>" + ChatColor.RED + " : Set your AFK custom message.");
							sender.sendMessage(ChatColor.AQUA + "/AFK message delete" + ChatColor.RED + " : Delete your AFK custom message.");
							sender.sendMessage(ChatColor.AQUA + "/AFK message current" + ChatColor.RED + " : Shows your AFK custom message.");
						}
						if(player.hasPermission("afksigns.message.others")||player.hasPermission("afksigns.message.*")||player.hasPermission("afksigns.*")){
							sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> set <message>"  + ChatColor.RED + " : Sets another player's message.");
							sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> delete" + ChatColor.RED + " : Delete another player's message.");
							sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> current" + ChatColor.RED + " : Shows another player's message.");
						}
						if(player.hasPermission("afksigns.god.personal")||player.hasPermission("afksigns.god.*")||player.hasPermission("afksigns.*")){
							sender.sendMessage(ChatColor.AQUA + "/AFK god <true/false>" + ChatColor.RED + " : Sets god-mode when you are AFK.");
							sender.sendMessage(ChatColor.AQUA + "/AFK god current" + ChatColor.RED + " : Checks if you have god-mode capability when you are AFK.");
						}
						if(player.hasPermission("afksigns.god.others")||player.hasPermission("afksigns.god.*")||player.hasPermission("afksigns.*")){
							sender.sendMessage(ChatColor.AQUA + "/AFK god <player> <true/false>" + ChatColor.RED + " : Sets god-mode for the player when AFK.");
							sender.sendMessage(ChatColor.AQUA + "/AFK god <player> current" + ChatColor.RED + " : Checks if the player have god-mode capability when AFK.");
						}
						return true;
						
					} else {//Console
						sender.sendMessage(ChatColor.RED + "*** AFK Signs Help ***");
						sender.sendMessage(ChatColor.AQUA + "/AFK where <player>" + ChatColor.RED + " : Check if a player is AFK, if so, how long have they been away.");
						sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> set <message>"  + ChatColor.RED + " : Sets another player's message.");
						sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> delete" + ChatColor.RED + " : Delete another player's message.");
						sender.sendMessage(ChatColor.AQUA + "/AFK message others <player> current" + ChatColor.RED + " : Shows another player's message.");
						sender.sendMessage(ChatColor.AQUA + "/AFK god <player> <true/false>" + ChatColor.RED + " : Sets god-mode for the player when AFK.");
						sender.sendMessage(ChatColor.AQUA + "/AFK god <player> current" + ChatColor.RED + " : Checks if the player have god-mode capability when AFK.");
						return true;
					}
				} else
				{
					// Any other first word lands here. This includes god forms with the wrong
					// count, message with no subcommand, and unknown words; more than two
					// arguments also gets manytarget.
					if(args.length>2){//Too much arguments
						sender.sendMessage(manytarget);
						return false;
					} else {
						return false;
					}
				}
			}
			// This is reached only for commands other than AFK, since every path inside the AFK
			// block returns.
			return false;
	}
}//EOF
