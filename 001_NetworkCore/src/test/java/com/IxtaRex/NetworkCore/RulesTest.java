/*
 * Covers the permission and validation rules behind the commands, the order in which a chat format
 * is chosen, and what happens when the configured lobby names a world that is not loaded. It uses
 * the same helpers as the job tests, reading config.yml and the printed output back after each
 * step.
 */
package com.IxtaRex.NetworkCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends PluginTest {

	@Test
	public void eachSubcommandHasItsOwnNode() {
		Player steve = server.join("Steve", false);
		server.join("Alex", false);
		steve.grant("NetworkCore");
		steve.grant("NetworkCore.TpLobby");
		assertSaid("TpLobby.ITpToLobby", cmd(steve, "Core TpLobby"));
		// The TpLobby node covers only moving oneself, so naming another player is refused.
		assertSaid("NoPermission", cmd(steve, "Core TpLobby Alex"));
		// Steve has no AddChatFormat node yet gets the help page, because a wrong word count is
		// answered before the node is checked.
		assertHelp(cmd(steve, "Core AddChatFormat a b c"));
	}

	@Test
	public void setNodeRefusesTheReservedNodes() {
		Player alex = server.join("Alex", true);
		for (String node : new String[] { "OtherProtectedWorlds", "ChatFormats.Owner.Permission", "Player", "Lobby" })
			assertSaid("SetNodeWrong", cmd(alex, "Core SetNode " + node + " true"));
		assertEquals("OP", config().getString("ChatFormats.Owner.Permission"));
		assertEquals("world,0.5,64.0,0.5,0.0,0.0", config().getString("Lobby"));
	}

	@Test
	public void chatFormatsGoOperatorThenPermissionThenDefault() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false), bob = server.join("Bob", false);
		cmd(alex, "Core RemoveChatFormat Owner");
		// The recreated Owner format uses the permission "op" in lower case, and the operator Alex
		// still gets it.
		cmd(alex, "Core AddChatFormat Owner op &5Owner<//><PLAYER> &5<PLAYER>");
		assertTrue(server.chat(alex, "a").contains("Owner Alex"));
		steve.grant("ChatFormat.Moderator");
		assertTrue(server.chat(steve, "b").contains("Mod"));
		assertTrue(server.chat(bob, "c").contains("Member"));
		cmd(alex, "Core RemoveChatFormat Member");
		// When no format matches, chat falls back to the plain <name> message form.
		assertEquals("<Bob> d", server.chat(bob, "d"));
		server.move(steve, server.addWorld("other"), 0, 70, 0);
		// Outside protected worlds no format is applied, even for Steve with his Moderator node.
		assertEquals("<Steve> e", server.chat(steve, "e"));
	}

	@Test
	public void aLobbyWhoseWorldIsNotLoadedMovesNobodyAndTheOtherWorldsStayProtected() throws Exception {
		// "gone" is not a loaded world, so there is no lobby to go to.
		restartWith("Lobby", "gone,1.0,64.0,1.0,0.0,0.0");
		Player alex = server.join("Alex", true), steve = server.join("Steve", false);
		cmd(alex, "Core TpLobby");
		cmd(alex, "Core TpLobby Steve");
		assertTrue(printed().contains(lang("LobbyWorldDoesntExists")));
		// Neither player moves from world 0 64 0, and the output shows the LobbyWorldDoesntExists
		// text rather than a failure.
		assertEquals("world 0.0 64.0 0.0", alex.getLocation().toString());
		assertEquals("world 0.0 64.0 0.0", server.getPlayer("Steve").getLocation().toString());
		cmd(alex, "Core AddWorld Hub");
		server.move(steve, server.addWorld("hub"), 0, 70, 0);
		// A listed world stays protected even though the lobby's world is missing.
		assertTrue(server.place(steve).isCancelled());
		// With the lobby in an unloaded world, the spawn block does not apply to the main world.
		assertFalse(server.spawn(world).isCancelled());
		assertFalse(printed(), printed().contains("Could not pass"));
		// "world" with no coordinates still lets the plugin start. The daily reset still runs, and
		// TpLobby reports the lobby world as missing without a listener failure.
		restartWith("Lobby", "world");
		World hub = server.addWorld("hub");
		server.tick(40);
		assertEquals(6000, hub.getTime());
		cmd(server.join("Alex", true), "Core TpLobby");
		assertTrue(printed(), printed().contains(lang("LobbyWorldDoesntExists")) && !printed().contains("Could not pass"));
	}
}
