// Stand-in for the Minecraft server: its players, world, log, scheduler, plugins and commands.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final World world = new World();
	private final Logger logger = Logger.getAnonymousLogger();
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final PluginManager pluginManager = new PluginManager(this);
	private final CommandSender consoleSender;

	public Server(PrintStream out) {
		consoleSender = out::println;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public void addPlayer(Player player) {
		players.put(player.getName(), player);
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
	}

	/**
	 * Returns nothing in this stub, while Bukkit's broadcastMessage returns the number of
	 * recipients.
	 */
	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		consoleSender.sendMessage(message);
	}

	public Logger getLogger() {
		return logger;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld() {
		return world;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	/** One tick: the world's time grows by one and the tasks that fall due run. */
	public void tick() {
		world.time++;
		scheduler.tick();
	}

	/** Hands a command line to the plugin whose plugin.yml declares the command; shows its usage when it returns false. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		String name = words[0].toLowerCase();
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			// Commands are matched only by their declared name in this stub, not by aliases as in
			// Bukkit, and dispatchCommand returns nothing, where Bukkit returns whether a command
			// was found.
			Map<String, Object> command = plugin.getDescription().getCommands().get(name);
			if (command != null) {
				if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)) && command.get("usage") != null) {
					sender.sendMessage(command.get("usage").toString().replace("<command>", words[0]));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
