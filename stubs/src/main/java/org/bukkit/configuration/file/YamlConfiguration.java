/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes the values as YAML through SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	/** The file's values; a missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile())
			try (InputStream in = new FileInputStream(file)) {
				config.load(in);
			} catch (Exception e) {
				// Bukkit logs this failure at SEVERE through its own logger, while this stub
				// prints it to standard error.
				System.err.println("Cannot load " + file + ": " + e);
			}
		return config;
	}

	public void load(InputStream in) {
		Object root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		// A top level that is not a map is ignored silently here, where Bukkit throws
		// InvalidConfigurationException.
		if (root instanceof Map)
			fill(this, (Map<?, ?>) root);
	}

	private static void fill(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object value = e.getValue();
			if (value instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				fill(child, (Map<?, ?>) value);
				value = child;
			}
			section.set(String.valueOf(e.getKey()), value);
		}
	}

	private static Map<String, Object> toMap(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return map;
	}

	@Override
	protected void write(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toMap(this), out);
		}
	}
}
