/*
 * Drives the AFKSigns plugin end to end through a scripted console. Each string either acts on the
 * server (join, tick, move, setblock, block) or runs a command as a player, and run returns
 * everything printed, which the tests compare whole. Before each test the plugin folder is wiped
 * and the news address points at port 1 on this machine, where nothing is expected to answer, so
 * startup logs only the activation line. Tests that need another start stop the server, change
 * files or properties, and call start again, which builds a fresh console.
 */
package com.gmail.chloepika.plugins.afksigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.Console;

/** Loads the plugin from target/classes, through its plugin.yml, on the stand-in server in target/. */
public class AFKSignsTest {
	/**
	 * The usage line printed after argument errors; expected outputs append it after each "Please
	 * include more arguments!" line.
	 */
	private static final String USAGE = "/afk [help | where <player> | message ... | god [player] true|false|current]\n";
	/**
	 * Lines a player receives are recorded with the player's name in brackets; console replies
	 * have no prefix.
	 */
	private static final String NOW_AFK = "[Alice] §cYou are now AFK.\n";
	private static final String NOT_AFK = "[Alice] §cYou are now not AFK.\n";
	private Console console;

	@Before
	public void clean() throws Exception {
		// Set before start because the news address is read when the plugin enables, as the news
		// test shows by restarting after changing it.
		System.setProperty("afksigns.news-url", "http://127.0.0.1:1/afksigns/motd.yml");
		// Wiping the folder means each test starts with the default config and no saved messages
		// or god settings.
		delete(new File("plugins"));
		start();
	}

	/** Starts the server with the plugin; returns what it logged. */
	private String start() throws Exception {
		console = new Console(new File("classes"));
		return console.run();
	}

	/**
	 * Deletes depth first, because File.delete cannot remove a folder that still has entries.
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int child = 0; children != null && child < children.length; child++) {
			delete(children[child]);
		}
		file.delete();
	}

	@Test
	public void enablesQuietlyWithoutNewsAndStopEndsEveryAfk() throws Exception {
		console.run("stop");
		delete(new File("plugins"));
		// After a stop and a wipe, start logs only the activation line and writes config.yml
		// again.
		assertEquals("[INFO] [AFK Signs] AFKSigns v1.0 is now activated.\n", start());
		assertTrue(new File("plugins/AFKSigns/config.yml").exists());
		console.run("join Alice", "as Alice afk");
		// The 6000 ticks make an idle player AFK in idleTimerMakesOnlyAnIdlePlayerAfk, so block 0
		// 64 0 still reading "0 0" shows that stop also ended the idle timers.
		assertEquals(NOT_AFK + "[INFO] [AFK Signs] Plugin is now deactivated.\n0 0\n", console.run("stop", "tick 6000", "block 0 64 0"));
	}

	@Test
	public void afkPutsUpASignAndTakesItDown() {
		// Block output is "id data | line | line | line | line". The sign takes the place of block
		// 78 with data 2 and puts it back when AFK ends. 41 ticks is just over two seconds at 20 a
		// second, so the time reads 2s.
		assertEquals(NOW_AFK + "63 0 | §bAlice | is AFK for | 0s | \n63 0 | §bAlice | is AFK for | 2s | \n" + NOT_AFK + "78 2\n",
				console.run("join Alice", "setblock 0 64 0 78 2", "as Alice afk", "block 0 64 0", "tick 41", "block 0 64 0", "as Alice afk", "block 0 64 0"));
		assertEquals("§cThis command can only be run by a player.\n", console.run("afk"));
	}

	@Test
	public void signGoesAboveAChest() {
		// A chest (54) at the player's block is left alone: the sign goes one block up, at 65, and
		// that block goes back to air afterwards.
		assertEquals(NOW_AFK + "54 0\n63 0 | §bAlice | is AFK for | 0s | \n" + NOT_AFK + "0 0\n",
				console.run("setblock 0 64 0 54", "join Alice", "as Alice afk", "block 0 64 0", "block 0 65 0", "as Alice afk", "block 0 65 0"));
	}

	@Test
	public void personalMessageIsShownAndScrolledOnTheSign() {
		console.run("join Alice afksigns.message.personal", "join Bob");
		// The message is over 15 characters, so the sign first shows characters 0 to 14, "gone
		// fishing at". After 60 ticks the window has moved one place and is padded to "one fishing
		// at ".
		assertEquals("[Alice] §cYou have set your message as : §bgone fishing at the lake\n" + NOW_AFK + "63 0 | §bAlice | is AFK for | 0s | gone fishing at\n"
				+ "63 0 | §bAlice | is AFK for | 2s | one fishing at \n[Alice] §cYour current message : §lgone fishing at the lake\n",
				console.run("as Alice afk message set gone fishing at the lake", "as Alice afk", "block 0 64 0", "tick 60", "block 0 64 0", "as Alice afk message current"));
		// After the delete, the fourth line is blank. "set" with no words asks for a message, and
		// Bob lacks afksigns.message.personal.
		assertEquals("[Alice] §cSuccessfully deleted your custom message.\n63 0 | §bAlice | is AFK for | 3s | \n[Alice] §cPlease specify your message.\n"
				+ "[Bob] §cSorry, I'm afraid you do not have the permission to do so.\n",
				console.run("as Alice afk message delete", "tick 10", "block 0 64 0", "as Alice afk message set", "as Bob afk message set hi"));
	}

	@Test
	public void messagesOfOthersAreSetFromAPlayerOrTheConsole() {
		console.run("join Alice afksigns.message.others", "join Bob");
		assertEquals("[Alice] §cYou have set §bBob§c's message as : §lback soon\n[Bob] §cYour message have been set to '§lback soon§r§c' by §bAlice\n"
				+ "[Alice] §bBob§c's current message : §lback soon\n§bBob§c's current message : §lback soon\n",
				console.run("as Alice afk message others Bob set back soon", "as Alice afk message others Bob current", "afk message others Bob current"));
		// Order of cases: removal by the console, an offline name, two calls with too few
		// arguments, one from a player, and Bob without afksigns.message.others.
		assertEquals("§cYou have removed §bBob§c's message.\n[Bob] §cYour message '§lback soon§r§c' have been removed by §bconsole§c.\n"
				+ "§bCarl§c is not online.\n§cPlease include more arguments!\n" + USAGE + "§cPlease include more arguments!\n" + USAGE + "[Alice] §cPlease include more arguments!\n[Alice] " + USAGE
				+ "[Bob] §cSorry, I'm afraid you do not have the permission to do so.\n", console.run("afk message others Bob delete", "afk message others Carl current", "afk message others Bob",
				"afk message others Bob set", "as Alice afk message others Bob set", "as Bob afk message others Alice current"));
		// Bob stands at 3.5 64 0.5 so that his sign, at 3 64 0, is apart from Alice's. Changing
		// his message while he is AFK restarts the scroll, so 410 ticks in (20.5 s) the sign reads
		// "20s" and the first 15 characters of the new text.
		console.run("move Bob 3.5 64 0.5 0 0", "afk message others Bob set the quick brown fox jumps over the lazy dog", "as Alice afk", "as Bob afk", "tick 400",
				"afk message others Bob set back in a minute!");
		assertEquals("63 0 | §bBob | is AFK for | 20s | back in a minut\n", console.run("tick 10", "block 3 64 0"));
	}

	@Test
	public void godModeCancelsDamageOnlyWhileAfk() {
		console.run("join Alice afksigns.god.personal", "join Bob");
		// Damage is cancelled only while Alice is both AFK and set to god mode.
		assertEquals("[Alice] §cYou will be in god-mode when you are AFK.\ndamage cancelled: false\n" + NOW_AFK + "damage cancelled: true\n"
				+ "[Alice] §cYou will not be in god-mode when you are AFK.\ndamage cancelled: false\n",
				console.run("as Alice afk god true", "damage Alice 4", "as Alice afk", "damage Alice 4", "as Alice afk god false", "damage Alice 4"));
		// The console may set another player's god mode. Without a player name, it is refused as
		// the console is not a player.
		assertEquals("§bBob§c will be in god-mode when AFK.\n[Bob] §cYou will be in god-mode when AFK.\n§bBob§c is currently set to god-mode when AFK.\n"
				+ "[Alice] §cSorry, I'm afraid you do not have the permission to do so.\n§cThis command can only be run by a player.\n",
				console.run("afk god Bob true", "afk god Bob current", "as Alice afk god Bob false", "afk god true"));
	}

	@Test
	public void whereTellsHowLongAndWhy() {
		// 1300 ticks is 65 s, reported as 1m 5s. Adding 72000 ticks (3600 s) at 200 gives 1h 1m
		// 5s.
		console.run("join Alice afksigns.message.personal", "join Bob", "as Alice afk message set lunch", "as Alice afk", "tick 1300");
		assertEquals("§bAlice§c has been AFK for §o1m 5s.\n§cAFK reason : §9lunch\n§bBob§c is not AFK.\n§bCarl§c is not online.\n§cPlease include more arguments!\n" + USAGE,
				console.run("afk where Alice", "afk where Bob", "afk where Carl", "afk where"));
		console.run("tick 72000");
		assertEquals("§bAlice§c has been AFK for §o1h 1m 5s.\n§cAFK reason : §9lunch\n", console.run("afk where Alice"));
	}

	@Test
	public void helpListsWhatThePermissionsAllow() {
		console.run("join Alice", "join Root afksigns.*");
		// The number of help lines depends on permissions: 3 with none, 13 with afksigns.*, and 7
		// for the console.
		assertEquals(3, console.run("as Alice afk help").split("\n").length);
		assertEquals(13, console.run("as Root afk help").split("\n").length);
		assertEquals(7, console.run("afk help").split("\n").length);
		assertEquals("§cToo many arguments!\n" + USAGE, console.run("afk a b c"));
	}

	@Test
	public void idleTimerMakesOnlyAnIdlePlayerAfk() {
		// Bob's move at tick 3000 restarts his idle time, so at tick 6000 only Alice, idle since
		// joining, turns AFK.
		console.run("join Alice", "join Bob", "tick 3000", "move Bob 3.5 64 0.5 0 0");
		assertEquals(NOW_AFK, console.run("tick 3000"));
		// She reads 5m 0s (6000 ticks) at the moment she turns AFK, so the time counts from her
		// last activity, not from when AFK began.
		assertEquals("§bAlice§c has been AFK for §o5m 0s.\n", console.run("afk where Alice"));
	}

	@Test
	public void activityEndsAfk() {
		console.run("join Alice", "join Bob");
		assertEquals(NOW_AFK + "[Bob] §cYou cannot break that sign.\n63 0 | §bAlice | is AFK for | 0s | \n" + NOT_AFK,
				console.run("as Alice afk", "break Bob 0 64 0", "block 0 64 0", "as Alice afk"));
		for (String activity : new String[] {"move Alice 1.5 64 0.5 90 0", "chat Alice hello", "place Alice 5 64 5 1", "break Alice 5 64 5", "ignite Alice 5 64 5"}) {
			assertEquals(activity, NOW_AFK + NOT_AFK, console.run("as Alice afk", activity));
		}
		// Same path traced in the listener's move handler: a turn without changing block, then a
		// block change without turning, leaves her AFK.
		assertEquals(NOW_AFK, console.run("as Alice afk", "move Alice 1.9 64 0.9 45 0", "move Alice 2.5 64 0.5 45 0"));
		// AFK lines are stripped because only the refused placement at 2 64 2 and the sign still
		// standing there are checked.
		assertEquals("[Bob] §cYou cannot break that sign.\n63 0 | §bAlice | is AFK for | 0s | \n", console.run("move Bob 2 64 2 0 0", "as Alice afk", "move Alice 2 64 2 0 0",
				"as Alice afk", "place Bob 2 64 2 63", "block 2 64 2").replace(NOW_AFK, "").replace(NOT_AFK, ""));
	}

	@Test
	public void quittingOrAKickEndsAfkAndTheIdleTimer() {
		// Quitting ends AFK and puts back the air. No AFK line follows the 6000 ticks, so her idle
		// timer ended too.
		assertEquals(NOW_AFK + NOT_AFK + "0 0\n", console.run("join Alice", "as Alice afk", "quit Alice", "block 0 64 0", "tick 6000"));
		assertEquals(NOW_AFK.replace("Alice", "Bob") + NOT_AFK.replace("Alice", "Bob") + "0 0\n", console.run("join Bob", "as Bob afk", "kick Bob", "block 0 64 0", "tick 6000"));
	}

	@Test
	public void settingsAndIdleTimersComeBackOnReload() {
		console.run("join Alice afksigns.god.personal afksigns.message.personal", "as Alice afk god true", "as Alice afk message set brb", "reload");
		assertEquals("[Alice] §cYou are currently set to god-mode when AFK.\n[Alice] §cYour current message : §lbrb\n", console.run("as Alice afk god current", "as Alice afk message current"));
		// After the reload her idle timer runs again and makes her AFK after 6000 ticks.
		assertEquals(NOW_AFK, console.run("tick 6000"));
	}

	@Test
	public void messagesAreNotKeptWhenSaveMessageIsOff() throws Exception {
		console.run("stop");
		// Written while the server is stopped, so the next start reads this setting.
		Files.writeString(Paths.get("plugins/AFKSigns/config.yml"), "save-message: false\n");
		start();
		console.run("join Alice afksigns.god.personal afksigns.message.personal", "as Alice afk god true", "as Alice afk message set brb", "reload");
		// With save-message false, the message is lost over the reload while the god setting is
		// kept.
		assertEquals("[Alice] §cYou are currently set to god-mode when AFK.\n[Alice] §cYou do not have any message stored.\n", console.run("as Alice afk god current", "as Alice afk message current"));
	}

	@Test
	public void newsIsLoggedAtStartAndToldToPlayersAllowedToKnow() throws Exception {
		HttpServer news = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		news.createContext("/afksigns/motd.yml", exchange -> {
			byte[] motd = "latest-version: '1.1'\nmessage:\n  server-startup:\n  - Welcome to AFKSigns\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, motd.length);
			exchange.getResponseBody().write(motd);
			exchange.close();
		});
		news.start();
		try {
			System.setProperty("afksigns.news-url", "http://127.0.0.1:" + news.getAddress().getPort() + "/afksigns/motd.yml");
			console.run("stop");
			// The startup log compares the running 1.0 with the served 1.1 and prints the
			// server-startup lines between two banners.
			assertEquals("[INFO] **********AFKSign**********\n[INFO] AFKSigns v1.0 <Update> There is a newer version available !\n"
					+ "[INFO] AFKSigns v1.0 <Update> Current version is '1.0'.\n[INFO] AFKSigns v1.0 <Update> The latest version is '1.1'.\n"
					+ "[INFO] AFKSigns v1.0 Welcome to AFKSigns\n[INFO] **********AFKSign**********\n[INFO] [AFK Signs] AFKSigns v1.0 is now activated.\n", start());
			// Only a joining player with afksigns.update-notification is told; Bob gets nothing.
			assertEquals("[Alice] §b[AFKSigns] §6<Update> §cThere is a newer version available !\n[Alice] §b[AFKSigns] §6<Update> §cCurrent version is '§d1.0§c'.\n"
					+ "[Alice] §b[AFKSigns] §6<Update> §cThe latest version is '§d1.1§c'.\n", console.run("join Alice afksigns.update-notification", "join Bob"));
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			news.stop(0);
		}
	}
}
