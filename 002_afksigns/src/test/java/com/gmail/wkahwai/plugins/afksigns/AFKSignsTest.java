/*
 * Drives the second AFKSigns plugin through the scripted console, comparing all printed output.
 * Each test starts from a wiped plugin folder, and the startup log is kept for the first test.
 * Unlike the first plugin's tests, god mode is one setting for everyone and announced to all,
 * stored messages are filtered, and the help and usage lines differ.
 */
package com.gmail.wkahwai.plugins.afksigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import stubs.Console;

/** Loads the plugin from target/classes, through its plugin.yml, on the stand-in server in target/. */
public class AFKSignsTest {
	/**
	 * The god command here takes only true or false, with no player name.
	 */
	private static final String USAGE = "/afk [help | where <player> | message ... | god true|false]\n";
	private static final String NOW_AFK = "[Alice] §cYou are now AFK.\n";
	private static final String NOT_AFK = "[Alice] §cYou are now not AFK.\n";
	/**
	 * Has no player prefix, so tests add "[Bob] " when a player receives it.
	 */
	private static final String NO_PERMISSION = "§cSorry, I'm afraid you do not have the permission to do so.\n";
	private Console console;
	private String started;

	@Before
	public void start() throws Exception {
		// Wiping first means config.yml and stored messages start from their defaults.
		delete(new File("plugins"));
		console = new Console(new File("classes"));
		started = console.run();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int child = 0; children != null && child < children.length; child++) {
			delete(children[child]);
		}
		file.delete();
	}

	@Test
	public void enablesAndStopEndsEveryAfk() {
		assertEquals("[INFO] [AFK Signs] Plugin is now Activated.\n", started);
		assertTrue(new File("plugins/AFKSigns/config.yml").exists());
		console.run("join Alice", "as Alice afk");
		// Stop ends Alice's AFK before the deactivation line, and 20 ticks later her sign's block
		// is air.
		assertEquals(NOT_AFK + "[INFO] [AFK Signs] Plugin is now deactivated.\n0 0\n", console.run("stop", "tick 20", "block 0 64 0"));
	}

	@Test
	public void afkPutsUpASignAndTakesItDown() {
		assertEquals(NOW_AFK + "63 0 | §bAlice | is AFK for | 0s | \n63 0 | §bAlice | is AFK for | 2s | \n" + NOT_AFK + "78 2\n",
				console.run("join Alice", "setblock 0 64 0 78 2", "as Alice afk", "block 0 64 0", "tick 41", "block 0 64 0", "as Alice afk", "block 0 64 0"));
		assertEquals("§cThis command can only be run by a player.\n", console.run("afk"));
	}

	@Test
	public void personalMessageIsFilteredAndScrolledOnTheSign() {
		console.run("join Alice afksigns.message.personal", "join Bob");
		// The swear word is starred out when the message is stored, so "current" shows the
		// filtered text too. The 15-character window moves from "**** this, gone" to "*** this,
		// gone " after 60 ticks.
		assertEquals("[Alice] §cYou have set your message as : §b**** this, gone fishing\n" + NOW_AFK + "63 0 | §bAlice | is AFK for | 0s | **** this, gone\n"
				+ "63 0 | §bAlice | is AFK for | 2s | *** this, gone \n[Alice] §cYour current message : §l**** this, gone fishing\n",
				console.run("as Alice afk message set fuck this, gone fishing", "as Alice afk", "block 0 64 0", "tick 60", "block 0 64 0", "as Alice afk message current"));
		// After the delete, "current" reports that no message is stored.
		assertEquals("[Alice] §cSuccessfully deleted your custom message.\n[Alice] §cYou do not have any message stored.\n[Alice] §cPlease specify your message.\n[Bob] " + NO_PERMISSION,
				console.run("as Alice afk message delete", "as Alice afk message current", "as Alice afk message set", "as Bob afk message set hi"));
	}

	@Test
	public void messagesOfOthersAreSetFromAPlayerOrTheConsole() {
		console.run("join Alice afksigns.message.others", "join Bob");
		assertEquals("[Alice] §cYou have set §bBob§c's message as : §lback soon\n[Bob] §cYour message have been set to '§lback soon§r§c' by §bAlice\n"
				+ "[Alice] §bBob§c's current message : §lback soon\n§bBob§c's current message : §lback soon\n",
				console.run("as Alice afk message others Bob set back soon", "as Alice afk message others Bob current", "afk message others Bob current"));
		assertEquals("§cYou have removed §bBob§c's message.\n[Bob] §cYour message '§lback soon§r§c' have been removed by §bconsole§c.\n§bCarl§c is not online.\n",
				console.run("afk message others Bob delete", "afk message others Carl current"));
		// Six cases in order: the console twice and Alice once with too few words after "others",
		// then the console and Alice with "set" but no message, and Bob without
		// afksigns.message.others.
		assertEquals("§cPlease include more arguments!\n" + USAGE + "§cPlease include more arguments!\n" + USAGE + "[Alice] §cPlease include more arguments!\n[Alice] " + USAGE
				+ "§cPlease include more arguments!\n" + USAGE + "[Alice] §cPlease include more arguments!\n[Alice] " + USAGE + "[Bob] " + NO_PERMISSION, console.run("afk message others",
				"afk message others Bob", "as Alice afk message others Bob", "afk message others Bob set", "as Alice afk message others Bob set", "as Bob afk message others Alice current"));
		// Bob stands at 3.5 64 0.5 so his sign, at 3 64 0, is apart from Alice's. The new message
		// restarts the scroll, so at 410 ticks the sign shows 20s and its first 15 characters.
		console.run("move Bob 3.5 64 0.5 0 0", "afk message others Bob set the quick brown fox jumps over the lazy dog", "as Alice afk", "as Bob afk", "tick 400",
				"afk message others Bob set back in a minute!");
		assertEquals("63 0 | §bBob | is AFK for | 20s | back in a minut\n", console.run("tick 10", "block 3 64 0"));
	}

	@Test
	public void godIsAnnouncedToEveryone() {
		console.run("join Alice", "join Bob");
		// Any player or the console switches god mode without a permission check, and each player
		// and the console receives the announcement. "maybe" is neither true nor false, so it is
		// rejected.
		assertEquals("[Alice] §cPlayers will be in god-mode when they are AFK.\n[Bob] §cPlayers will be in god-mode when they are AFK.\n§cPlayers will be in god-mode when they are AFK.\n"
				+ "[Alice] §cPlayers will not be in god-mode when they are AFK.\n[Bob] §cPlayers will not be in god-mode when they are AFK.\n§cPlayers will not be in god-mode when they are AFK.\n"
				+ "[Alice] §cInvalid arguments!\n[Alice] " + USAGE, console.run("as Alice afk god true", "afk god false", "as Alice afk god maybe"));
	}

	@Test
	public void whereTellsHowLongAndWhy() {
		console.run("join Alice afksigns.message.personal", "join Bob", "as Alice afk message set lunch", "as Alice afk", "tick 1300");
		// 1300 ticks at 20 a second is 65 s, reported as 1m 5s.
		assertEquals("§bAlice§c has been AFK for §o1m 5s.\n§cAFK reason : §9lunch\n§bBob§c is not AFK.\n§bCarl§c is not online.\n",
				console.run("afk where Alice", "afk where Bob", "afk where Carl"));
	}

	@Test
	public void helpListsWhatThePermissionsAllow() {
		console.run("join Alice", "join Bob afksigns.message.personal afksigns.message.others");
		// Help lines: 4 with no permissions, 10 with both message permissions, and 6 for the
		// console.
		assertEquals(4, console.run("as Alice afk help").split("\n").length);
		String bob = console.run("as Bob afk help");
		assertEquals(10, bob.split("\n").length);
		assertTrue(bob.contains("/AFK message others <player> set <message>"));
		assertEquals(6, console.run("afk help").split("\n").length);
		assertEquals("§cToo many arguments!\n" + USAGE, console.run("afk a b c"));
	}

	@Test
	public void activityEndsAfk() {
		console.run("join Alice", "join Bob");
		assertEquals(NOW_AFK + "[Bob] §cYou cannot break that sign.\n63 0 | §bAlice | is AFK for | 0s | \n" + NOT_AFK,
				console.run("as Alice afk", "break Bob 0 64 0", "block 0 64 0", "as Alice afk"));
		for (String activity : new String[] {"move Alice 1.5 64 0.5 90 0", "chat Alice hello", "place Alice 5 64 5 1", "break Alice 5 64 5", "ignite Alice 5 64 5"}) {
			assertEquals(activity, NOW_AFK + NOT_AFK, console.run("as Alice afk", activity));
		}
		assertEquals(NOW_AFK, console.run("as Alice afk", "move Alice 1.9 64 0.9 45 0", "move Alice 2.5 64 0.5 45 0"));
		// AFK lines are stripped because only the refused sign placement and the sign still at 2
		// 64 2 are checked.
		assertEquals("[Bob] §cYou cannot break that sign.\n63 0 | §bAlice | is AFK for | 0s | \n", console.run("move Bob 2 64 2 0 0", "as Alice afk", "move Alice 2 64 2 0 0",
				"as Alice afk", "place Bob 2 64 2 63", "block 2 64 2").replace(NOW_AFK, "").replace(NOT_AFK, ""));
	}

	@Test
	public void quittingOrAKickEndsAfk() {
		// Quitting or a kick ends AFK and leaves the player's block as air.
		assertEquals(NOW_AFK + NOT_AFK + "0 0\n", console.run("join Alice", "as Alice afk", "quit Alice", "block 0 64 0"));
		assertEquals(NOW_AFK.replace("Alice", "Bob") + NOT_AFK.replace("Alice", "Bob") + "0 0\n", console.run("join Bob", "as Bob afk", "kick Bob", "block 0 64 0"));
	}
}
