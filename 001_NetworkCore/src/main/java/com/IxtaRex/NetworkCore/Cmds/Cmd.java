/*
 * Chat helpers for the command classes. Colorate turns '&' codes into Bukkit color codes, and
 * Title puts the plugin's colored tag before a message. SendHelpPage sends each /Core subcommand's
 * usage, each with a localized description from pl.langs.
 */
package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Cmd {
	
	/**
	 * Example: Title("Saved") colors "&8[&5&lNetwork&7&lCore&8] &bSaved", so the text after the
	 * tag shows in aqua.
	 */
	public static String Title(String msg) {
		return Colorate("&8[&5&lNetwork&7&lCore&8] &b" + msg);
	}
	
	/**
	 * Only an '&' followed by a valid color or format code character is replaced; any other '&'
	 * stays as typed.
	 */
	public static String Colorate(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	public static void SendHelpPage(Player p) {
		// Gets the plugin from Main.getMain(), so callers only need the player.
		Main pl = Main.getMain();
		p.sendMessage(Utils.Colorate("&8(---------------"+"&5&lNetwork&7&lCore&8"+"---------------)"));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetLobby &8- &a" + pl.langs.Node("SetLobbyHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eTpLobby &8(&bPlayer&8(&bOptional&8)) &8- &a" + pl.langs.Node("TpLobbyHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eSetNode &8(&bNode&8) (&bValue&8) - &a" + pl.langs.Node("SetNodeHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eAddWorld &8(&bWorld&8) - &a" + pl.langs.Node("AddWorldHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eRemoveWorld &8(&bWorld&8) - &a" + pl.langs.Node("RemoveWorldHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eAddChatFormat &8(&bName&8) (&bPermission&8) (&bChatFormat&8) (&bTabFormat&8) - &a"
		+ pl.langs.Node("AddChatFormatHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eRemoveChatFormat &8(&bName&8) - &a" + pl.langs.Node("RemoveChatFormatHelp")));
		p.sendMessage(Utils.Colorate("&8(&5/Core &eReloadConfig &8- &a" + pl.langs.Node("ReloadConfigHelp")));
		p.sendMessage(Utils.Colorate("&8(---------------"+"&5&lNetwork&7&lCore&8"+"---------------)"));
	}
}
