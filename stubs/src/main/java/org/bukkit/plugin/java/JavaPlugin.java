/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** Its config is plugins/NAME/config.yml, over the defaults in the jar's own config.yml. */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private URLClassLoader loader;
	private Map<String, PluginCommand> commands;
	private Logger logger;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server that loads the plugin, before onEnable. */
	public void init(Server server, String name, URLClassLoader loader, Map<String, PluginCommand> commands) {
		this.server = server;
		this.loader = loader;
		this.commands = commands;
		this.logger = server.logger(name);
		this.configFile = new File("plugins/" + name + "/config.yml");
	}

	public void onEnable() {}
	public void onDisable() {}
	public Server getServer() { return server; }
	public Logger getLogger() { return logger; }

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			try (InputStream in = getResource("config.yml")) {
				if (in != null) {
					YamlConfiguration defaults = new YamlConfiguration();
					defaults.load(in);
					config.setDefaults(defaults);
				}
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Cannot read the default config.yml", e);
			}
		}
		return config;
	}

	/** Reads config.yml from disk again, over the same defaults. */
	public void reloadConfig() {
		config = null;
		getConfig();
	}

	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/** That file from the plugin's own jar or classes folder, or null. */
	public InputStream getResource(String name) {
		URL url = loader.findResource(name);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public PluginCommand getCommand(String name) {
		for (Map.Entry<String, PluginCommand> e : commands.entrySet())
			if (e.getKey().equalsIgnoreCase(name))
				return e.getValue();
		return null;
	}
}
