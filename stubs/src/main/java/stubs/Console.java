// Stand-in for the Minecraft server's console: starts the stand-in server with one plugin and reads lines
// that join players, run commands, fire the game's events and let ticks pass (see README.md).
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Console {
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private final PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
	private final Server server = new Server(out);

	/** Starts a server in the working directory, with the plugin in this jar or folder loaded and enabled. */
	public Console(File plugin) throws Exception {
		server.getPluginManager().loadPlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.print(console.run());
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			System.out.print(console.run(line));
		}
		System.out.print(console.run("stop"));
	}

	/** Runs the lines and returns what the server printed since the last call. */
	public String run(String... lines) {
		for (String line : lines) {
			try {
				runLine(line.trim().split("\\s+"), line);
			} catch (Exception e) {
				out.println("Error: " + e);
			}
		}
		String printed = buffer.toString(StandardCharsets.UTF_8);
		buffer.reset();
		return printed;
	}

	private void runLine(String[] words, String line) throws Exception {
		switch (words[0]) {
			case "" -> {
			}
			case "join" -> {
				Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), new Location(server.getWorld(), 0.5, 64, 0.5), out);
				server.addPlayer(player);
				call(new PlayerJoinEvent(player));
			}
			case "as" -> server.dispatchCommand(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			case "move" -> {
				Player player = player(words[1]);
				Location to = new Location(server.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]));
				if (!call(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled()) {
					player.teleport(to);
				}
			}
			// No chat line goes out to the players afterwards, as it would in the game; only the
			// listeners see the event.
			case "chat" -> call(new AsyncPlayerChatEvent(player(words[1])));
			case "place" -> {
				Block block = block(words, 2);
				BlockState replaced = block.getState();
				block.setTypeId(Integer.parseInt(words[5]));
				if (call(new BlockPlaceEvent(block, player(words[1]))).isCancelled()) {
					replaced.update();
				}
			}
			case "break" -> {
				Block block = block(words, 2);
				if (!call(new BlockBreakEvent(block, player(words[1]))).isCancelled()) {
					block.setTypeId(0);
				}
			}
			// Nothing is set alight when no listener cancels, unlike in the game.
			case "ignite" -> call(new BlockIgniteEvent(block(words, 2), BlockIgniteEvent.IgniteCause.FLINT_AND_STEEL, player(words[1])));
			// The damage is never dealt; only whether a listener cancelled it is printed.
			case "damage" -> out.println("damage cancelled: " + call(new EntityDamageEvent(player(words[1]), Double.parseDouble(words[2]))).isCancelled());
			case "quit", "kick" -> {
				Player player = player(words[1]);
				// The player is removed even when a listener cancels the kick, whereas Bukkit
				// keeps a player whose PlayerKickEvent is cancelled.
				call(words[0].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
				server.removePlayer(player);
			}
			case "setblock" -> {
				Block block = block(words, 1);
				block.setTypeId(Integer.parseInt(words[4]));
				block.setData(words.length > 5 ? Byte.parseByte(words[5]) : 0);
			}
			case "block" -> {
				Block block = block(words, 1);
				BlockState state = block.getState();
				String lines = state instanceof Sign ? " | " + String.join(" | ", ((Sign) state).getLines()) : "";
				out.println(block.getTypeId() + " " + block.getData() + lines);
			}
			case "tick" -> {
				for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
					server.tick();
				}
			}
			case "reload" -> server.getPluginManager().reload();
			// Stop only disables the plugins here; the real server also saves its worlds and shuts
			// down.
			case "stop" -> server.getPluginManager().disablePlugins();
			default -> server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return player;
	}

	private Block block(String[] words, int from) {
		return server.getWorld().getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}
}
