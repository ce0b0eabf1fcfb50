/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

/** Values over a set of defaults: a path missing here reads its default. */
public abstract class FileConfiguration extends ConfigurationSection {
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** Writes the values, with the missing defaults copied in first once copyDefaults(true) was set. */
	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null)
			for (String path : defaults.getKeys(true)) {
				Object value = defaults.get(path);
				if (!(value instanceof ConfigurationSection) && super.get(path) == null)
					set(path, value);
			}
		write(file);
	}

	protected abstract void write(File file) throws IOException;
}
