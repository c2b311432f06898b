// Stand-in for the Bukkit API: the base of a plugin's main class, with its description and its config.yml in plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		// The folder is plugins/<name> under the working directory, not, as in Bukkit, beside the
		// plugin's jar.
		this.configFile = new File(new File("plugins", description.getName()), "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** plugins/<name>/config.yml, over the defaults in the plugin's own config.yml. */
	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : InputStream.nullInputStream();
					InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				config = YamlConfiguration.loadConfiguration(in);
				if (defaults != null) {
					config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Writes the plugin's own config.yml to plugins/<name> when none is there. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			// A plugin with no config.yml of its own gets a NullPointerException from Files.copy
			// here, where Bukkit's saveResource throws IllegalArgumentException.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}

	@Override
	public String toString() {
		return description.getName() + " v" + description.getVersion();
	}
}
