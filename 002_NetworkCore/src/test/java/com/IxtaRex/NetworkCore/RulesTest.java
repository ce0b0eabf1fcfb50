/*
 * Checks that a wrong number of words after a subcommand shows help and changes nothing, and how a
 * tab name falls back when no format matches.
 */
package com.IxtaRex.NetworkCore;

import static org.junit.Assert.assertEquals;

import org.bukkit.entity.Player;
import org.junit.Test;

/** The rules and error paths that the jobs rest on. */
public class RulesTest extends PluginTest {

	@Test
	public void aWrongWordCountShowsTheHelpPage() {
		Player alex = server.join("Alex", true);
		assertHelp(cmd(alex, "Core SetLobby here"));
		assertHelp(cmd(alex, "Core SetJoinMsg two words"));
		assertHelp(cmd(alex, "Core AddChatFormat a b c"));
		assertHelp(cmd(alex, "Core AddChatFormat a b c d e"));
		// The refused SetLobby left the stored lobby at its default.
		assertEquals("world,0.5,64.0,0.5,0.0,0.0", config().getString("Lobby"));
	}

	@Test
	public void tabListFallsBackToDefaultThenToTheNameInWhite() {
		Player alex = server.join("Alex", true), steve = server.join("Steve", false);
		cmd(alex, "Core RemoveChatFormat Member");
		// Guest takes the DEFAULT permission, so Steve, who has no nodes, gets its tab format
		// &7<PLAYER>. Once Guest is removed, his name falls back to white, §f.
		cmd(alex, "Core AddChatFormat Guest DEFAULT x &7<PLAYER>");
		server.tick(100);
		assertEquals("\u00a77Steve", steve.getPlayerListName());
		cmd(alex, "Core RemoveChatFormat Guest");
		server.tick(100);
		assertEquals("\u00a7fSteve", steve.getPlayerListName());
	}
}
