package com.IxtaRex.NetworkCore.Cmds;

import com.IxtaRex.NetworkCore.Main;
import com.IxtaRex.NetworkCore.Utils;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class ReloadConfigArg implements CommandInterface{
	
	public boolean onCommand(Player p, Command cmd, String label, String[] args, Main pl) {
		
		// The path is relative to the server's working directory.
		File configFile = new File("plugins/NetworkCore/config.yml");
		// The file is read again first, so edits made on disk are kept. Both branches end the same
		// way. copyDefaults(true) adds missing default keys to the config, which is written back.
		pl.reloadConfig();
		if (configFile.exists()) {
			configFile.delete();
			pl.getConfig().options().copyDefaults(true);
			pl.saveConfig();
			Utils.SetDefaultChatFormats();
		} else {
			pl.getConfig().options().copyDefaults(true);
			pl.saveConfig();
			Utils.SetDefaultChatFormats();
		}
		p.sendMessage(Utils.Title(pl.langs.Node("ReloadConfig")));
		return false;
		
	}

}
