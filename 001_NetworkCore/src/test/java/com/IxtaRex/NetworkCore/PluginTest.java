package com.IxtaRex.NetworkCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;

import stubs.StandInServer;

/** Loads the plugin from the build output on the stand-in server, in a fresh plugins/ folder. */
public abstract class PluginTest {
	static final File CONFIG = new File("plugins/NetworkCore/config.yml");
	static final String LOBBY = "world 0.5 64.0 0.5";
	ByteArrayOutputStream output;
	StandInServer server;
	World world;

	@Before
	public void fresh() throws Exception {
		delete(new File("plugins"));
		start();
	}

	@After
	public void stop() {
		server.stop();
	}

	void start() throws Exception {
		output = new ByteArrayOutputStream();
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
		world = server.getWorld("world");
		server.load(new File(System.getProperty("plugin")));
	}

	/** Stops, writes the value into config.yml as an admin would, and starts again. */
	void restartWith(String path, Object value) throws Exception {
		server.stop();
		YamlConfiguration c = config();
		c.set(path, value);
		c.save(CONFIG);
		start();
	}

	static YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(CONFIG);
	}

	/** The text under the key in the language file that config.yml names. */
	static String lang(String key) {
		return YamlConfiguration.loadConfiguration(new File("plugins/NetworkCore/Langs/" + config().getString("Language") + ".yml")).getString(key);
	}

	/** What the player was sent for the command. */
	List<String> cmd(Player p, String line) {
		p.messages.clear();
		server.command(p, line);
		return p.messages;
	}

	/** Just the language text of the key was sent, its placeholder (if given) filled in. */
	static void assertSaid(String key, List<String> messages, String... placeholder) {
		String text = lang(key);
		if (placeholder.length == 2)
			text = text.replace(placeholder[0], placeholder[1]);
		assertEquals(1, messages.size());
		assertTrue(messages.get(0), messages.get(0).endsWith(text));
	}

	static void assertHelp(List<String> messages) {
		assertTrue(messages.toString(), messages.size() > 2 && messages.get(1).endsWith(lang("SetLobbyHelp")));
	}

	String printed() throws Exception {
		return output.toString("UTF-8");
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
