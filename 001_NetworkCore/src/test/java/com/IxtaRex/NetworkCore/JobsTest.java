/*
 * Drives each command and listener of the plugin end to end. Each test starts from an emptied
 * plugins folder with the plugin loaded on the test server, then works through joins, commands,
 * moves, ticks and events. Results are read back from config.yml on disk, from the messages a
 * player was sent, and from the printed server output. Expected texts come from the language file
 * that config.yml names, so a check holds in either language. Alex joins with the flag that the
 * chat test treats as operator and runs the admin commands, while Steve joins without it and gets
 * nodes one at a time through grant.
 */
package com.IxtaRex.NetworkCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Test;

/** One test for each job of this part, in the order of the jobs list. */
public class JobsTest extends PluginTest {

	@Test
	public void startWritesTheFilesKeepsAnEditedConfigAndStopLogs() throws Exception {
		// Reads the bundled defaults from the build output that the plugin system property points
		// at. Every nested path in it must appear in the written config, and a missing key fails
		// with that path as the message.
		YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new File(System.getProperty("plugin"), "config.yml"));
		for (String path : defaults.getKeys(true))
			assertTrue(path, config().contains(path));
		// getKeys keeps the file's order, so this fails if a format is missing and also if the
		// formats are written back in a different order.
		assertEquals(Arrays.asList("Owner", "Admin", "Moderator", "Donator", "Member"),
				new ArrayList<>(config().getConfigurationSection("ChatFormats").getKeys(false)));
		assertTrue(new File("plugins/NetworkCore/Langs/English.yml").isFile() && new File("plugins/NetworkCore/Langs/Spanish.yml").isFile());
		// restartWith edits config.yml while the server is stopped, so this checks that start
		// keeps an admin's edit rather than rewriting the defaults. The join then shows that the
		// loaded value, and not only the file, is the edited one.
		restartWith("JoinMsg", "Edited");
		server.join("Steve", false);
		assertEquals("Edited", config().getString("JoinMsg"));
		// println adds the newline, so the match runs to the end of the printed line and a longer
		// join text would not pass.
		assertTrue(printed().contains("[join message] Edited\n"));
		server.stop();
		// The save lines are printed during stop, so they can only be checked after it.
		assertTrue(printed().contains("Saving Data...\n") && printed().contains("Data Saved !\n"));
	}

	@Test
	public void languageSpanish() throws Exception {
		restartWith("Language", "Spanish");
		assertSaid("NoPermission", cmd(server.join("Steve", false), "Core"));
		// assertSaid passes in whichever language config.yml names, because lang follows that
		// setting, so this line is what proves the Spanish file was really chosen.
		assertTrue(lang("NoPermission").startsWith("No tienes"));
	}

	@Test
	public void coreShowsHelpAndGates() {
		Player steve = server.join("Steve", false);
		// Without the NetworkCore node, even the bare command with no subcommand is refused.
		assertSaid("NoPermission", cmd(steve, "Core"));
		steve.grant("NetworkCore");
		// assertHelp wants more than two lines, with the SetLobby help text on the second line.
		assertHelp(cmd(steve, "Core"));
		// An unknown subcommand, and a known one with an extra word, both fall back to the help
		// page rather than an error.
		assertHelp(cmd(steve, "Core Nothing"));
		assertHelp(cmd(steve, "Core SetLobby here"));
		// The base node opens only the help page, because SetLobby is refused until its own node
		// is granted.
		assertSaid("NoPermission", cmd(steve, "Core SetLobby"));
		server.command(server.console, "Core SetLobby");
		// The console gets a fixed English refusal that does not come from the language file, and
		// it must be the only message sent.
		assertEquals(Arrays.asList("Only a Player can execute this Command"), server.console.messages);
	}

	@Test
	public void setLobbyStoresTheSendersLocation() {
		Player alex = server.join("Alex", true);
		server.move(alex, world, 10, 70, -5);
		assertSaid("SetLobby", cmd(alex, "Core SetLobby"));
		// The lobby is stored as world name, x, y, z, yaw and pitch joined by commas. Nothing here
		// sets the facing, so yaw and pitch stay 0.0.
		assertEquals("world,10.0,70.0,-5.0,0.0,0.0", config().getString("Lobby"));
	}

	@Test
	public void tpLobbyMovesTheSenderOrTheNamedPlayer() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false);
		server.move(alex, world, 10, 70, -5);
		server.move(steve, world, 20, 70, 20);
		// With no name the sender is the one moved. LOBBY is the default lobby as Location prints
		// it, world 0.5 64.0 0.5.
		assertSaid("TpLobby.ITpToLobby", cmd(alex, "Core TpLobby"));
		assertEquals(LOBBY, alex.getLocation().toString());
		// Steve's messages are cleared so that the later check sees only what the teleport sent
		// him.
		steve.messages.clear();
		// The lookup ignores case, so "steve" finds Steve, and the reply fills <PLAYER> with the
		// stored name rather than the typed one.
		assertSaid("TpLobby.ITpHimToLobby", cmd(alex, "Core TpLobby steve"), "<PLAYER>", "Steve");
		assertSaid("TpLobby.PlayerTpToLobby", steve.messages, "<TELEPORTER>", "Alex");
		assertEquals(LOBBY, steve.getLocation().toString());
		assertSaid("PlayerDoesntExists", cmd(alex, "Core TpLobby Nobody"));
	}

	@Test
	public void setNode() {
		Player alex = server.join("Alex", true);
		assertSaid("SetNode", cmd(alex, "Core SetNode JoinMsg Hi<PLAYER>"));
		assertSaid("SetNode", cmd(alex, "Core SetNode QuitMsg Bye"));
		assertSaid("SetNode", cmd(alex, "Core SetNode Player.PvP true"));
		// Text values are stored with single quotes inside the string itself. For example,
		// Hi<PLAYER> reads back as 'Hi<PLAYER>'.
		assertEquals("'Hi<PLAYER>'", config().getString("JoinMsg"));
		assertEquals("'Bye'", config().getString("QuitMsg"));
		// A switch node such as Player.PvP is stored as a real boolean, not as quoted text.
		assertTrue(config().getBoolean("Player.PvP"));
		// OpenDoors is a switch, so any word other than true or false is refused.
		assertSaid("NodeOnlyAcceptsTrueOrFalse", cmd(alex, "Core SetNode OpenDoors yes"));
		assertSaid("NodeDoesntExists", cmd(alex, "Core SetNode Nothing true"));
		// Language exists in the config but SetNode refuses it, and the check below shows the
		// value stays English.
		assertSaid("SetNodeWrong", cmd(alex, "Core SetNode Language Spanish"));
		assertEquals("English", config().getString("Language"));
	}

	@Test
	public void addAndRemoveWorldIgnoringCase() {
		Player alex = server.join("Alex", true);
		assertSaid("AddWorld", cmd(alex, "Core AddWorld Hub"));
		// Names are compared ignoring case, so HUB counts as the Hub already in the list, and the
		// list keeps only the first spelling.
		assertSaid("WorldExists", cmd(alex, "Core AddWorld HUB"));
		assertEquals(Arrays.asList("Hub"), config().getStringList("OtherProtectedWorlds"));
		// Removal also ignores case, so "hub" deletes the stored "Hub".
		assertSaid("RemoveWorld", cmd(alex, "Core RemoveWorld hub"));
		assertEquals(Collections.emptyList(), config().getStringList("OtherProtectedWorlds"));
		assertSaid("WorldDoesntExists", cmd(alex, "Core RemoveWorld Hub"));
	}

	@Test
	public void addAndRemoveChatFormat() {
		Player alex = server.join("Alex", true);
		// The arguments are name, permission, chat format and tab format. In the chat format <//>
		// becomes a space, so &6VIP<//><PLAYER>&f is stored as '&6VIP <PLAYER>&f', quotes
		// included. The reply fills <NAME> with VIP.
		assertSaid("AddChatFormat", cmd(alex, "Core AddChatFormat VIP vip.chat &6VIP<//><PLAYER>&f &6<PLAYER>"), "<NAME>", "VIP");
		assertEquals("vip.chat", config().getString("ChatFormats.VIP.Permission"));
		assertEquals("'&6VIP <PLAYER>&f'", config().getString("ChatFormats.VIP.ChatFormat"));
		// The name check comes first, so a name that already exists is refused even when the other
		// three words are fine.
		assertSaid("ChatFormatNameExists", cmd(alex, "Core AddChatFormat VIP a b c"));
		assertSaid("RemoveChatFormat", cmd(alex, "Core RemoveChatFormat VIP"), "<NAME>", "VIP");
		assertFalse(config().contains("ChatFormats.VIP"));
		assertSaid("ChatFormatNameDoesntExists", cmd(alex, "Core RemoveChatFormat VIP"));
	}

	@Test
	public void reloadConfigRestoresTheDefaultChatFormatsAndKeepsEditsOnDisk() throws Exception {
		Player alex = server.join("Alex", true);
		// Removing Member through the command, and then editing the file directly, sets up both
		// halves of the check below.
		cmd(alex, "Core RemoveChatFormat Member");
		YamlConfiguration edited = config();
		edited.set("JoinMsg", "Edited");
		edited.save(CONFIG);
		assertSaid("ReloadConfig", cmd(alex, "Core ReloadConfig"));
		// ReloadConfig brings the removed default format back with its DEFAULT permission while
		// keeping the JoinMsg edited on disk, which the next join proves.
		assertEquals("DEFAULT", config().getString("ChatFormats.Member.Permission"));
		server.join("Steve", false);
		assertTrue(printed().contains("[join message] Edited\n"));
	}

	@Test
	public void joinGoesToTheLobbyWithJoinMsgAndQuitShowsQuitMsg() throws Exception {
		Player alex = server.join("Alex", true);
		cmd(alex, "Core SetNode JoinMsg &aHi<PLAYER>");
		cmd(alex, "Core SetNode QuitMsg Bye<PLAYER>");
		Player steve = server.join("Steve", false);
		assertEquals(LOBBY, steve.getLocation().toString());
		server.quit(steve);
		// &a becomes the section sign and a, and <PLAYER> becomes the name, so &aHi<PLAYER> prints
		// as §aHiSteve.
		assertTrue(printed().contains("[join message] \u00a7aHiSteve\n"));
		assertTrue(printed().contains("[quit message] ByeSteve\n"));
	}

	@Test
	public void theVoidOfAProtectedWorldLeadsToTheLobby() {
		Player steve = server.join("Steve", false);
		// A move to y 0.5 in the lobby's world counts as falling into the void and sends the
		// player back to the lobby.
		server.move(steve, world, 5, 0.5, 5);
		assertEquals(LOBBY, steve.getLocation().toString());
		World other = server.addWorld("other");
		server.move(steve, other, 5, -3, 5);
		// In a world that is not listed, even y -3 leaves the player where the move put him.
		assertEquals("other 5.0 -3.0 5.0", steve.getLocation().toString());
		// AddWorld Other protects the world named other, so the stored name matches the world's
		// name ignoring case.
		cmd(server.join("Alex", true), "Core AddWorld Other");
		server.move(steve, other, 5, -3, 5);
		assertEquals(LOBBY, steve.getLocation().toString());
	}

	@Test
	public void respawnInAProtectedWorldIsAtTheLobby() {
		Player steve = server.join("Steve", false);
		server.respawn(steve);
		// A respawn in the lobby's world is sent to the lobby.
		assertEquals(LOBBY, steve.getLocation().toString());
		server.move(steve, server.addWorld("other"), 5, 70, 5);
		server.respawn(steve);
		// Outside protected worlds the respawn is left to the server, which here puts him at 0 64
		// 0 of that world.
		assertEquals("other 0.0 64.0 0.0", steve.getLocation().toString());
	}

	@Test
	public void breakingEverywhereAndBuildingInProtectedWorlds() {
		Player steve = server.join("Steve", false);
		// Placing a block in the lobby's world is cancelled until the Build node is granted.
		assertTrue(server.place(steve).isCancelled());
		steve.grant("NetworkCore.World.Build");
		assertFalse(server.place(steve).isCancelled());
		server.move(steve, server.addWorld("other"), 0, 70, 0);
		// Breaking is cancelled even in an unprotected world, and the cancelled break drops no
		// experience.
		BlockBreakEvent e = server.breakBlock(steve);
		assertTrue(e.isCancelled());
		assertEquals(0, e.getExpToDrop());
		steve.grant("NetworkCore.World.Break");
		assertFalse(server.breakBlock(steve).isCancelled());
	}

	@Test
	public void rightClicksOnChestsDoorsLeversAndButtons() {
		Player steve = server.join("Steve", false);
		// Each pair is a block material and the suffix of the node that allows right-clicking that
		// block.
		String[][] blocks = { { "TRAPPED_CHEST", "Chests" }, { "FENCE_GATE", "Doors" }, { "LEVER", "Levers" }, { "WOOD_BUTTON", "Buttons" } };
		for (String[] b : blocks) {
			assertTrue(b[0], server.click(steve, Material.valueOf(b[0])).isCancelled());
			steve.grant("NetworkCore.World." + b[1]);
			assertFalse(b[0], server.click(steve, Material.valueOf(b[0])).isCancelled());
		}
		Player alex = server.join("Alex", false);
		// A click on no block is never cancelled.
		assertFalse(server.click(alex, null).isCancelled());
		// Turning UseLevers on lets everyone use levers, so Alex, who has no Levers node, is no
		// longer stopped.
		cmd(server.join("Admin", true), "Core SetNode UseLevers true");
		assertFalse(server.click(alex, Material.LEVER).isCancelled());
	}

	@Test
	public void noPvpDamageOrHungerInProtectedWorlds() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false);
		// Damage with no attacker is cancelled, and a food change to 5 leaves the level at 20.
		assertTrue(server.damage(steve, 3).isCancelled());
		assertEquals(20, server.food(steve, 5).getFoodLevel());
		cmd(alex, "Core SetNode Player.TakesDmg true");
		assertFalse(server.damage(steve, 3).isCancelled());
		// With TakesDmg on, a hit from another player is still cancelled and its damage set to 0
		// until PvP is turned on.
		EntityDamageEvent hit = server.hit(alex, steve);
		assertTrue(hit.isCancelled());
		assertEquals(0, hit.getDamage(), 0);
		cmd(alex, "Core SetNode Player.PvP true");
		assertFalse(server.hit(alex, steve).isCancelled());
		server.move(steve, server.addWorld("other"), 0, 70, 0);
		// Outside protected worlds the food level changes normally.
		assertEquals(5, server.food(steve, 5).getFoodLevel());
	}

	@Test
	public void itemsStayPutInProtectedWorlds() {
		Player steve = server.join("Steve", false);
		// Without their nodes, picking up and dropping items are both cancelled in the lobby's
		// world.
		assertTrue(server.pickup(steve).isCancelled());
		assertTrue(server.drop(steve).isCancelled());
		steve.grant("NetworkCore.World.PickUpItems");
		steve.grant("NetworkCore.World.DropItems");
		assertFalse(server.pickup(steve).isCancelled());
		assertFalse(server.drop(steve).isCancelled());
		server.move(server.join("Alex", false), server.addWorld("other"), 0, 70, 0);
		// In an unprotected world, dropping an item needs no node.
		assertFalse(server.drop(server.getPlayer("Alex")).isCancelled());
	}

	@Test
	public void chatShowsTheOperatorsFormatThenTheMessage() {
		// The line must end with a space and the raw message. The percent sign in "100% sure"
		// would break if the message were used as a format pattern.
		String line = server.chat(server.join("Alex", true), "100% sure");
		assertTrue(line, line.contains("Owner") && line.contains("Alex") && line.endsWith(" 100% sure"));
	}

	@Test
	public void tabListEvery100Ticks() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false), bob = server.join("Bob", false);
		steve.grant("ChatFormat.Donator");
		// With Member removed, Bob has no matching format, so his tab name falls back to his plain
		// name in white, §f.
		cmd(alex, "Core RemoveChatFormat Member");
		// Tab names change only on the hundredth tick, so after 99 ticks Steve's name is still
		// unchanged.
		server.tick(99);
		assertEquals("Steve", steve.getPlayerListName());
		server.tick(1);
		assertEquals("\u00a75Alex", alex.getPlayerListName());
		assertEquals("\u00a76Steve", steve.getPlayerListName());
		assertEquals("\u00a7fBob", bob.getPlayerListName());
		bob.grant("ChatFormat.Admin");
		steve.grant("ChatFormat.Admin");
		// After his move, Steve keeps his earlier tab name despite the Admin grant, while Bob in
		// the lobby's world takes the Admin colour.
		server.move(steve, server.addWorld("other"), 0, 70, 0);
		server.tick(99);
		assertEquals("\u00a7fBob", bob.getPlayerListName());
		server.tick(1);
		assertEquals("\u00a74Bob", bob.getPlayerListName());
		assertEquals("\u00a76Steve", steve.getPlayerListName());
	}

	@Test
	public void dayAndSunEvery40TicksInProtectedWorlds() {
		// The Hub entry is added before the world exists, and the later world named hub is matched
		// ignoring case.
		cmd(server.join("Alex", true), "Core AddWorld Hub");
		World hub = server.addWorld("hub"), other = server.addWorld("other");
		for (World w : Arrays.asList(world, hub, other)) {
			w.setStorm(true);
			w.setThundering(true);
		}
		server.tick(39);
		assertEquals(0, world.getTime());
		server.tick(1);
		for (World w : Arrays.asList(world, hub)) {
			// On the fortieth tick, each protected world is set to time 6000 and both storm and
			// thunder are cleared.
			assertEquals(6000, w.getTime());
			assertFalse(w.hasStorm() || w.isThundering());
		}
		// A world that is not listed keeps its time and its storm.
		assertTrue(other.getTime() == 0 && other.hasStorm());
		world.setStorm(true);
		server.tick(40);
		// The reset repeats every 40 ticks, so a storm started after the first reset is cleared on
		// the next one.
		assertFalse(world.hasStorm());
	}

	@Test
	public void noCreaturesInTheLobbysWorld() {
		CreatureSpawnEvent e = server.spawn(world);
		// A creature spawn in the lobby's world is cancelled and the entity removed, while other
		// worlds allow spawns.
		assertTrue(e.isCancelled() && e.getEntity().isRemoved());
		assertFalse(server.spawn(server.addWorld("other")).isCancelled());
	}
}
