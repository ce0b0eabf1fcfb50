/*
 * Drives each command and listener of the plugin end to end on an emptied plugins folder. Results
 * are read back from config.yml on disk, from the messages a player was sent, and from the printed
 * server output. Expected texts come from the language file that config.yml names. Alex joins with
 * the flag that the chat test treats as operator and runs the admin commands, while Steve joins
 * without it.
 */
package com.IxtaRex.NetworkCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.junit.Test;

/** One test for each job of this part, in the order of the jobs list. */
public class JobsTest extends PluginTest {

	@Test
	public void startWritesTheFilesKeepsAnEditedConfigAndStopLogs() throws Exception {
		// Every nested path in the bundled defaults must appear in the written config, and the
		// failure message names any missing path.
		YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new File(System.getProperty("plugin"), "config.yml"));
		for (String path : defaults.getKeys(true))
			assertTrue(path, config().contains(path));
		assertEquals(Arrays.asList("Owner", "Admin", "Moderator", "Donator", "Member"),
				new ArrayList<>(config().getConfigurationSection("ChatFormats").getKeys(false)));
		assertTrue(new File("plugins/NetworkCore/Langs/English.yml").isFile() && new File("plugins/NetworkCore/Langs/Spanish.yml").isFile());
		// The edit is made while the server is stopped, so the join afterwards shows that start
		// keeps it rather than rewriting the default.
		restartWith("JoinMsg", "Edited");
		server.join("Steve", false);
		assertEquals("Edited", config().getString("JoinMsg"));
		assertTrue(printed().contains("[join message] Edited\n"));
		server.stop();
		assertTrue(printed().contains("Saving Data...\n") && printed().contains("Data Saved !\n"));
	}

	@Test
	public void languageSpanish() throws Exception {
		restartWith("Language", "Spanish");
		assertSaid("NoPermission", cmd(server.join("Steve", false), "Core"));
		// lang follows config.yml, so this line is what proves the Spanish file was really picked.
		assertTrue(lang("NoPermission").startsWith("No tienes"));
	}

	@Test
	public void coreShowsHelpBehindItsGate() {
		Player steve = server.join("Steve", false);
		assertSaid("NoPermission", cmd(steve, "Core"));
		// The single NetworkCore.Admin node opens the help page.
		steve.grant("NetworkCore.Admin");
		assertHelp(cmd(steve, "Core"));
		assertHelp(cmd(steve, "Core Nothing"));
		server.command(server.console, "Core SetLobby");
		// The console's refusal is fixed English text, not a language-file entry.
		assertEquals(Arrays.asList("You cant execute this command !"), server.console.messages);
	}

	@Test
	public void setLobbyStoresTheSendersLocation() {
		Player alex = server.join("Alex", true);
		server.move(alex, world, 10, 70, -5);
		assertSaid("SetLobby", cmd(alex, "Core SetLobby"));
		// Stored as world, x, y, z, yaw, pitch, and yaw and pitch stay 0.0 because nothing here
		// sets them.
		assertEquals("world,10.0,70.0,-5.0,0.0,0.0", config().getString("Lobby"));
	}

	@Test
	public void setJoinMsgAndSetQuitMsgStoreTheWordQuoted() {
		Player alex = server.join("Alex", true);
		assertSaid("SetJoinMsg", cmd(alex, "Core SetJoinMsg Hi<PLAYER>"));
		assertSaid("SetQuitMsg", cmd(alex, "Core SetQuitMsg Bye"));
		// The value is stored with single quotes inside the string, so Bye reads back as 'Bye'.
		assertEquals("'Hi<PLAYER>'", config().getString("JoinMsg"));
		assertEquals("'Bye'", config().getString("QuitMsg"));
	}

	@Test
	public void switchesTakeOnlyTrueOrFalse() {
		Player alex = server.join("Alex", true);
		// Each switch has its own Set command. A word other than true or false shows help and
		// leaves the value as it was, then the value is flipped and restored, so the test leaves
		// the config as it found it.
		for (String node : new String[] { "SpawnEntitys", "PermanentSunWeather", "PermanentDayTime", "TeleportOnVoid" }) {
			boolean was = config().getBoolean(node);
			assertHelp(cmd(alex, "Core Set" + node + " maybe"));
			assertEquals(was, config().getBoolean(node));
			assertSaid("Set" + node, cmd(alex, "Core Set" + node + " " + !was));
			assertEquals(node, !was, config().getBoolean(node));
			cmd(alex, "Core Set" + node + " " + was);
			assertEquals(node, was, config().getBoolean(node));
		}
	}

	@Test
	public void addAndRemoveChatFormat() {
		Player alex = server.join("Alex", true);
		// The arguments are name, permission, chat format and tab format, and <//> becomes a space
		// in the stored chat format.
		assertSaid("AddChatFormat", cmd(alex, "Core AddChatFormat VIP vip.chat &6VIP<//><PLAYER>&f &6<PLAYER>"), "<NAME>", "VIP");
		assertEquals("vip.chat", config().getString("ChatFormats.VIP.Permission"));
		assertEquals("'&6VIP <PLAYER>&f'", config().getString("ChatFormats.VIP.ChatFormat"));
		assertSaid("ChatFormatNameExists", cmd(alex, "Core AddChatFormat VIP a b c"));
		assertSaid("RemoveChatFormat", cmd(alex, "Core RemoveChatFormat VIP"), "<NAME>", "VIP");
		assertFalse(config().contains("ChatFormats.VIP"));
		assertSaid("ChatFormatNameDoesntExists", cmd(alex, "Core RemoveChatFormat VIP"));
	}

	@Test
	public void reloadConfigRestoresTheDefaultChatFormatsAndKeepsEditsOnDisk() throws Exception {
		Player alex = server.join("Alex", true);
		cmd(alex, "Core RemoveChatFormat Member");
		YamlConfiguration edited = config();
		edited.set("JoinMsg", "Edited");
		edited.save(CONFIG);
		assertSaid("ReloadConfig", cmd(alex, "Core ReloadConfig"));
		// ReloadConfig restores the removed default format while keeping the JoinMsg edited on
		// disk, which the next join shows.
		assertEquals("DEFAULT", config().getString("ChatFormats.Member.Permission"));
		server.join("Steve", false);
		assertTrue(printed().contains("[join message] Edited\n"));
	}

	@Test
	public void joinGoesToTheLobbyWithJoinMsgAndQuitShowsQuitMsg() throws Exception {
		Player alex = server.join("Alex", true);
		cmd(alex, "Core SetJoinMsg &aHi<PLAYER>");
		cmd(alex, "Core SetQuitMsg Bye<PLAYER>");
		Player steve = server.join("Steve", false);
		assertEquals(LOBBY, steve.getLocation().toString());
		server.quit(steve);
		// &a becomes the section sign and a, and <PLAYER> becomes the name.
		assertTrue(printed().contains("[join message] \u00a7aHiSteve\n"));
		assertTrue(printed().contains("[quit message] ByeSteve\n"));
	}

	@Test
	public void theVoidOfAnyWorldLeadsToTheLobby() {
		Player steve = server.join("Steve", false);
		// The void of any world, not only a listed one, leads back to the lobby.
		server.move(steve, server.addWorld("other"), 5, 0.5, 5);
		assertEquals(LOBBY, steve.getLocation().toString());
	}

	@Test
	public void respawnIsAtTheLobby() {
		Player steve = server.join("Steve", false);
		server.move(steve, server.addWorld("other"), 5, 70, 5);
		server.respawn(steve);
		// Respawn goes to the lobby even from another world.
		assertEquals(LOBBY, steve.getLocation().toString());
	}

	@Test
	public void chatFormatsGoOperatorThenPermissionThenDefaultAndTheMessageFollows() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false), bob = server.join("Bob", false);
		cmd(alex, "Core RemoveChatFormat Owner");
		// Both <//> become spaces, so the format reads §5Owner Alex§f followed by a space, and the
		// message follows it directly: §5Owner Alex§f hello.
		cmd(alex, "Core AddChatFormat Owner op &5Owner<//><PLAYER>&f<//> &5<PLAYER>");
		assertEquals("\u00a75Owner Alex\u00a7f hello", server.chat(alex, "hello"));
		steve.grant("ChatFormat.Moderator");
		String line = server.chat(steve, "b");
		assertTrue(line, line.contains("Mod") && line.endsWith(" \u00a7fb"));
		assertTrue(server.chat(bob, "c").contains("Member"));
	}

	@Test
	public void tabListEvery100TicksInEveryWorld() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false);
		steve.grant("ChatFormat.Donator");
		// Steve is in another world, yet his tab name still changes, because the tab list covers
		// every world.
		server.move(steve, server.addWorld("other"), 0, 70, 0);
		server.tick(99);
		assertEquals("Steve", steve.getPlayerListName());
		server.tick(1);
		assertEquals("\u00a75Alex", alex.getPlayerListName());
		assertEquals("\u00a76Steve", steve.getPlayerListName());
		steve.grant("ChatFormat.Admin");
		// The Admin colour replaces Donator only on the next hundredth tick.
		server.tick(99);
		assertEquals("\u00a76Steve", steve.getPlayerListName());
		server.tick(1);
		assertEquals("\u00a74Steve", steve.getPlayerListName());
	}

	@Test
	public void dayAndSunEvery40TicksInTheLobbysWorld() {
		World other = server.addWorld("other");
		for (World w : Arrays.asList(world, other)) {
			w.setStorm(true);
			w.setThundering(true);
		}
		server.tick(39);
		assertEquals(0, world.getTime());
		// On the fortieth tick the lobby's world is set to time 6000 with storm and thunder
		// cleared, while the other world keeps its time and storm.
		server.tick(1);
		assertEquals(6000, world.getTime());
		assertFalse(world.hasStorm() || world.isThundering());
		assertTrue(other.getTime() == 0 && other.hasStorm());
		world.setStorm(true);
		// The reset repeats every 40 ticks.
		server.tick(40);
		assertFalse(world.hasStorm());
	}

	@Test
	public void noCreaturesInTheLobbysWorld() throws Exception {
		CreatureSpawnEvent e = server.spawn(world);
		assertTrue(e.isCancelled() && e.getEntity().isRemoved());
		assertFalse(server.spawn(server.addWorld("other")).isCancelled());
		// Once the lobby names a world that is not loaded, spawns in the main world are allowed
		// and no listener failure is printed.
		restartWith("Lobby", "gone,1.0,64.0,1.0,0.0,0.0");
		assertFalse(server.spawn(world).isCancelled());
		assertFalse(printed(), printed().contains("Could not pass"));
	}
}
