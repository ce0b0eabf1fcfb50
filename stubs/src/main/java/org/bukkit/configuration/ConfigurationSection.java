/* Stand-in for the Bukkit API, written from the calls the plugins make; not the real API. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values by key in insertion order; a dotted path reaches into nested sections. */
public class ConfigurationSection {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0)
			return values.get(path);
		Object child = values.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null)
				values.remove(path);
			else
				values.put(path, value);
			return;
		}
		String key = path.substring(0, dot);
		Object child = values.get(key);
		if (!(child instanceof ConfigurationSection)) {
			if (value == null)
				return;
			child = new ConfigurationSection();
			values.put(key, child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object o : (List<?>) value)
				list.add(String.valueOf(o));
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** The keys in file order; deep adds the dotted paths inside nested sections. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection)
				for (String k : ((ConfigurationSection) e.getValue()).getKeys(true))
					keys.add(e.getKey() + "." + k);
		}
		return keys;
	}
}
