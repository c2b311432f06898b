/*
 * Fetches a remote YAML file on each loadConfig call and serves its latest-version and
 * message.server-startup entries. The address comes from the afksigns.news-url system property,
 * with a built-in default. A malformed address or I/O error is swallowed and leaves config
 * unchanged, so before any successful load isConfigActivated is false and both getters return
 * null.
 */
package com.gmail.chloepika.plugins.afksigns;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class RecieveNews {

	private static FileConfiguration config;

	public static void loadConfig() {
		BufferedInputStream versionConfigStream = null;
		try {
			URL URL = new URL(System.getProperty("afksigns.news-url", "https://updates.example/afksigns/motd.yml"));
			versionConfigStream = new BufferedInputStream(URL.openStream());
			// config is assigned only after the stream opened, so a failed later refresh keeps the
			// last loaded values.
			config = YamlConfiguration.loadConfiguration(versionConfigStream);
			versionConfigStream.close();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
	}

	public static boolean isConfigActivated() {
		if (config != null) {
			return true;
		} else {
			return false;
		}
	}

	public static List<String> getStartupMessageList() {
		if (config != null) {
			// With a loaded config, a missing key yields an empty list rather than null.
			return config.getStringList("message.server-startup");
		} else {
			return null;
		}
	}

	public static String getLatestVersion() {
		if (config != null) {
			return config.getString("latest-version");
		} else {
			return null;
		}
	}
}
