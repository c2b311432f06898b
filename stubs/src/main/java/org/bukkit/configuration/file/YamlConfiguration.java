// Stand-in for the Bukkit API: a configuration read from and written as YAML, with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		Object loaded = new Yaml().load(stream);
		if (loaded instanceof Map) {
			config.root = (Map<?, ?>) loaded;
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Missing parent folders make this throw, unlike Bukkit, which creates them.
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
